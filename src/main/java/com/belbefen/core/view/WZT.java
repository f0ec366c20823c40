package com.belbefen.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.core.R;

/**
 * 带图标的短提示；图标为0时不显示图标
 */
public class WZT {

    public static void showShort(Context context, CharSequence text, int iconRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.toaster_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.toast_img);
        if (iconRes == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconRes);
        }
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
