/*
 * Extends ProgressDialog with setCustomView, which replaces the dialog's content with the
 * progress_loading layout.
 */
package com.belbefen.core.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belbefen.core.R;

public class WZPD extends ProgressDialog {

    public WZPD(Context context) {
        super(context);
    }

    public void setCustomView() {
        // The layout is inflated with no parent, so any layout params on its root are not applied
        // to it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_loading, null);
        setContentView(view);
    }
}
