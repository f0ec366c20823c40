/*
 * Adapter for the left category list. Each row shows a CategoryItem's name, and the row at
 * currentPosition gets a grey background while all others are transparent. Rows are recycled
 * through a holder stored in each view's tag.
 */
package com.wz.weizi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbefen.core.adapter.WZAdapter;
import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.api.WZBaseItem;
import com.wz.weizi.R;
import com.wz.weizi.beans.CategoryItem;

import java.util.ArrayList;

public class CategoryLeftAdapter extends WZAdapter<WZBaseItem> {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted.
     * FloatViewAdapter changes it and then refreshes the list so the highlight moves.
     */
    public int currentPosition = 0;

    public class CategoryLeftAdapterHolder extends WZBaseHolder {
        @Override
        public void setBaseItem(Object baseItem) {
            super.setBaseItem(baseItem);
            // Every item must be a CategoryItem; any other WZBaseItem throws ClassCastException
            // here.
            CategoryItem cat = (CategoryItem) baseItem;
            textView.setText(cat.getName());
        }

        @Override
        public void initViews(View convertView) {
            super.initViews(convertView);
            textView = (TextView) convertView.findViewById(R.id.tv_title);
        }
    }

    public CategoryLeftAdapter(Context context,
                               ArrayList<WZBaseItem> contentDataes) {
        super(context, contentDataes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WZBaseHolder adapterHolder = null;
        // A row layout is inflated only when no recycled view is offered. Its holder is stored as
        // the tag and fetched again on later reuse.
        if (null == convertView) {
            adapterHolder = new CategoryLeftAdapterHolder();
            adapterHolder.context = context;
            convertView = getInflater().inflate(R.layout.cell_category_item,
                    null);
            convertView.setTag(adapterHolder);
            adapterHolder.initViews(convertView);
        } else {
            adapterHolder = (CategoryLeftAdapterHolder) convertView.getTag();
        }

        // Both branches set the background because a recycled view may still carry the grey
        // highlight of the position it showed before.
        if (position == currentPosition) {
            adapterHolder.textView.setBackgroundColor(Color.rgb(175, 175, 175));
        } else {
            adapterHolder.textView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The name is bound after the background, using the item at this position.
        adapterHolder.setBaseItem(getItem(position));

        return convertView;
    }
}
