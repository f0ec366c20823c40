/*
 * Cuts the largest centred square out of the source and paints it through a shader as a filled
 * circle. When border is set, it strokes a white ring inside the edge. The input bitmaps are then
 * recycled, as Picasso expects of a transformation that returns a new bitmap.
 */
package com.wz.weizi.support;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture to the circle in its centre, with a thin white ring when border is true.
 */
public class CropCircleTransformation implements Transformation {
	private final boolean border;

	public CropCircleTransformation(boolean border) {
		this.border = border;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// The offsets centre the square: for a 300×200 source the side is 200 and the crop starts
		// at x 50, y 0.
		Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		float radius = size / 2f;
		canvas.drawCircle(radius, radius, radius, paint);
		if (border) {
			Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
			ring.setStyle(Paint.Style.STROKE);
			ring.setColor(Color.WHITE);
			// The ring width grows with size but is never below 1px: a 64px side gives 2px, a 20px
			// side gives 1px.
			ring.setStrokeWidth(Math.max(1f, size / 32f));
			// The circle is inset by half the stroke so the whole ring stays inside the bitmap.
			canvas.drawCircle(radius, radius, radius - ring.getStrokeWidth() / 2, ring);
		}
		// createBitmap can return the source itself when the crop covers it whole, and recycling
		// it here would then recycle the source twice.
		if (squared != source) {
			squared.recycle();
		}
		source.recycle();
		return result;
	}

	@Override
	public String key() {
		// The key includes the border flag, so Picasso caches bordered and plain results apart.
		return "CropCircleTransformation(border=" + border + ")";
	}
}
