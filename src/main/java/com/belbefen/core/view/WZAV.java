/*
 * Builds a compound view that inflates its layout into itself and sets a background image, a left
 * image and a text from XML attributes of the custom styleable. The three public child views stay
 * exposed so callers can change them after construction.
 */
package com.belbefen.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.core.R;
import com.belbefen.core.internal.WZVQ;

public class WZAV extends RelativeLayout {
    public ImageView parentLayout;
    public ImageView imageView;
    public TextView titleView;

    private WZVQ viewQuery = new WZVQ();

    public WZAV(Context context) {
        super(context);
        init(context, null, 0);
    }


    public WZAV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WZAV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflates with attachToRoot true, so the children become children of this layout. viewQuery
     * is then pointed at this view, and the three children are fetched by resource id.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater = mInflater.cloneInContext(context);
        mInflater.inflate(R.layout.wz_av_layout, this, true);
        viewQuery.setView(this);
        parentLayout = viewQuery.findImageView(R.id.actionrootview);
        titleView = viewQuery.findTextView(R.id.rightTextView);
        imageView = viewQuery.findImageView(R.id.leftImageView);


        // The one-argument constructor passes a null attribute set; the styled attributes then
        // hold no values from XML, so each read below falls back to its default.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.custom);


        // When an image attribute is absent, the view gets a transparent colour as its background;
        // a missing text attribute sets null text.
        parentLayout.setBackgroundResource(a.getResourceId(R.styleable.custom_bottomImage, android.R.color.transparent));
        imageView.setBackgroundResource(a.getResourceId(R.styleable.custom_leftImage, android.R.color.transparent));
        titleView.setText(a.getString(R.styleable.custom_text));


        // Must come after the last attribute read, because the TypedArray must not be used once it
        // has been recycled.
        a.recycle();

    }

}
