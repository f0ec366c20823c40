/*
 * Builds a row with a left icon, a right icon and a middle text from custom XML attributes.
 * leftImageHeight defaults to 30 and sizes the left icon, leftImage and rightImage have their own
 * default drawables, both icons are shown by default and text sets the label. When XML gives the
 * row no background, a list-item selector drawable is used.
 */
package com.belbefen.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.core.R;
import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.internal.WZVQ;

public class WZSV extends RelativeLayout {
    public ImageView left_imageView;
    public ImageView right_imageView;
    public TextView middle_textView;
    private WZVQ viewQuery = new WZVQ();

    public WZSV(Context context) {
        super(context);
        init(context, null, 0);
    }

    public WZSV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WZSV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.s_view_layout, this, true);
        viewQuery.setView(this);
        left_imageView = viewQuery.findImageView(R.id.leftImageView);
        right_imageView = viewQuery.findImageView(R.id.rightImageView);
        middle_textView = viewQuery.findTextView(R.id.middle_textview);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.custom);

        ViewGroup.LayoutParams leftParames = left_imageView.getLayoutParams();

        // The width and the height get the same converted value, so the left icon is always
        // square; with no attribute, 30 is passed to the conversion.
        leftParames.width = leftParames.height = WZDisplayHelper.getIntDip(a.getInteger(R.styleable.custom_leftImageHeight, 30));

        left_imageView.setLayoutParams(leftParames);

        left_imageView.setBackgroundResource(a.getResourceId(R.styleable.custom_leftImage, android.R.drawable.ic_dialog_info));
        right_imageView.setBackgroundResource(a.getResourceId(R.styleable.custom_rightImage, R.drawable.setting_right_btn_selector));


        // INVISIBLE keeps each icon's space, so the middle text doesn't move when an icon is
        // hidden.
        left_imageView.setVisibility(a
                .getBoolean(R.styleable.custom_showLeft, true) ? VISIBLE
                : INVISIBLE);

        right_imageView.setVisibility(a
                .getBoolean(R.styleable.custom_showRight, true) ? VISIBLE
                : INVISIBLE);

        middle_textView.setText(a.getString(R.styleable.custom_text));

        // The super constructor has already applied any XML background before this check, so an
        // explicit background wins and the selector is only the fallback.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.af_list_item_selector);
        }


        a.recycle();
    }
}
