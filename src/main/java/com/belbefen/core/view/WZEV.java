/*
 * Builds an empty-state panel from its own layout and exposes its text, image button and image as
 * public fields for callers to fill. It reads no XML attributes, so all three constructors share
 * one init.
 */
package com.belbefen.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.core.R;
import com.belbefen.core.internal.WZVQ;

public class WZEV extends RelativeLayout {

    public ImageButton imageButton;
    public ImageView imageView;
    public TextView titleView;

    private WZVQ viewQuery = new WZVQ();

    public WZEV(Context context) {
        super(context);
        init(context);
    }

    public WZEV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WZEV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater = mInflater.cloneInContext(context);
        // The layout's children are attached to this view, and viewQuery is then pointed at this
        // view so the three children can be fetched by id.
        mInflater.inflate(R.layout.wz_empty_layout, this, true);
        viewQuery.setView(this);

        titleView = viewQuery.findTextView(R.id.empty_text_view);
        imageButton = viewQuery.findImageButton(R.id.empty_button);
        imageView = viewQuery.findImageView(R.id.empty_image_view);
    }
}
