/*
 * Adapter for the right-hand category grid. It shows each CategoryItem's name in a
 * cell_category_right_item cell and recycles cells through a holder kept in the view's tag. Unlike
 * the left list, it has no selection highlight.
 */
package com.wz.weizi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbefen.core.adapter.WZAdapter;
import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.api.WZBaseItem;
import com.wz.weizi.R;
import com.wz.weizi.beans.CategoryItem;

import java.util.ArrayList;

public class CategoryRightAdapter extends WZAdapter<WZBaseItem> {

    public class CategoryRightAdapterHolder extends WZBaseHolder {
        @Override
        public void setBaseItem(Object baseItem) {
            super.setBaseItem(baseItem);
            // Items must be CategoryItem instances, or the cast throws.
            CategoryItem cat = (CategoryItem) baseItem;
            textView.setText(cat.getName());
        }

        @Override
        public void initViews(View convertView) {
            super.initViews(convertView);
            textView = (TextView) convertView.findViewById(R.id.tv_title);
        }
    }

    public CategoryRightAdapter(Context context,
                                ArrayList<WZBaseItem> contentDataes) {
        super(context, contentDataes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WZBaseHolder adapterHolder = null;
        // Only a missing convertView causes inflation. A recycled cell keeps the holder created
        // here, so lookups happen once per cell.
        if (null == convertView) {
            adapterHolder = new CategoryRightAdapterHolder();
            adapterHolder.context = context;
            convertView = getInflater().inflate(
                    R.layout.cell_category_right_item, null);
            convertView.setTag(adapterHolder);
            adapterHolder.initViews(convertView);
        } else {
            // Assumes any recycled view came from this adapter, so its tag is a
            // CategoryRightAdapterHolder.
            adapterHolder = (CategoryRightAdapterHolder) convertView.getTag();
        }

        // Rebinding the name on every call overwrites whatever a recycled cell showed before.
        adapterHolder.setBaseItem(getItem(position));

        return convertView;
    }
}
