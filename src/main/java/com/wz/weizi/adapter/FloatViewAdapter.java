/*
 * Drives a FloatingView's two-level category picker, with top categories in its list and their
 * subcategories in its grid. The constructor attaches an empty left adapter and both click
 * listeners. showData must then supply the categories; it selects the first row and fills the
 * grid. A tap on a left row moves the highlight and refills the grid from that category. A tap on
 * a grid cell opens CategoryNewActivity for that category and posts EN_CHOOSE_CATEGORY. contents,
 * currentIndex and categoryType are the state these paths share.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZActivityHelper;
import com.wz.weizi.activity.CategoryNewActivity;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.widget.floating.FloatingView;

import java.util.ArrayList;

public class FloatViewAdapter {
    private Context context;
    private FloatingView floatingView;

    private CategoryLeftAdapter adapterLeft;
    private CategoryRightAdapter adapterGrid;

    /**
     * Index into contents of the selected left row. A value of -1 makes doSetGridDataes skip
     * refilling and only notify the grid.
     */
    private int currentIndex = 0;
    /**
     * Public setting that is copied into the selected CategoryItem before its subcategories are
     * read for the grid.
     */
    public int categoryType = 0;
    private ArrayList<WZBaseItem> contents;

    public FloatViewAdapter(Context context, FloatingView floatingView) {
        this.context = context;
        this.floatingView = floatingView;

        initDataes();
    }

    /**
     * The left list starts with an empty adapter, so it has no rows and gets no item clicks until
     * showData supplies contents.
     */
    private void initDataes() {
        ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
        adapterLeft = new CategoryLeftAdapter(context, contentDataes);
        floatingView.getLv_listView().setAdapter(adapterLeft);
        floatingView.getLv_listView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapterLeft.notifyDataSetChanged();

        // 响应Click事件
        initListener();
    }

    /**
     * The grid adapter is created on the first showData call, before doSetGridDataes, which uses
     * it. Later calls keep the same adapter and only replace its data.
     */
    private void makeSureGrid() {
        if (null == adapterGrid) {
            ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
            adapterGrid = new CategoryRightAdapter(context, contentDataes);
            floatingView.getGv_gridView().setAdapter(adapterGrid);
        }
    }

    private void doSetGridDataes() {
        if (-1 != currentIndex) {
            // The subcategories are copied into a new list, so the grid never holds the item's own
            // collection.
            CategoryItem cat0 = (CategoryItem) contents.get(currentIndex);
            cat0.categoryType = categoryType;
            ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>(cat0.currentCategories());
            // A category without subcategories shows itself as the only grid cell, so it can still
            // be chosen. For example, an item with 0 children gives a one-cell grid.
            if (contentDataes.size() == 0) {
                contentDataes.add(cat0);
            }
            adapterGrid.setContentDataes(contentDataes);
        }

        adapterGrid.notifyDataSetChanged();
    }

    private void initListener() {
        floatingView.getLv_listView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        currentIndex = position;
                        adapterLeft.currentPosition = position;
                        // Invalidating makes the list redraw every row, so the grey background
                        // moves from the old row to the new one.
                        adapterLeft.notifyDataSetInvalidated();

                        doSetGridDataes();
                    }
                });

        floatingView.getGv_gridView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The grid holds CategoryItem entries: subcategories, or the parent itself
                        // when it has none.
                        CategoryItem item = (CategoryItem) adapterGrid
                                .getItem(position);

                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getName());
                        bundle.putString("categoryId", item.getDocid());
                        bundle.putSerializable("category", item);
                        // context must be an Activity for this cast to succeed.
                        WZActivityHelper.startActivity(
                                (Activity) context, CategoryNewActivity.class,
                                bundle);

                        EventBus.getInstance().notifiDataUpdate(
                                "EN_CHOOSE_CATEGORY", "");
                    }
                });
    }

    /**
     * Replaces the left list's data. With 5 categories, row 0 is highlighted, the list scrolls to
     * it and the grid shows item 0's subcategories. With an empty list, the grid is cleared
     * instead.
     */
    public void showData(ArrayList<WZBaseItem> contents) {
        this.contents = contents;
        adapterLeft.setContentDataes(contents);
        adapterLeft.notifyDataSetChanged();
        makeSureGrid();

        if (contents.size() > 0) {
            currentIndex = 0;
            adapterLeft.currentPosition = 0;
            // setSelection scrolls the list to row 0; the highlight itself comes from
            // currentPosition.
            floatingView.getLv_listView().setSelection(0);

            doSetGridDataes();
        } else {
            adapterGrid.setContentDataes(new ArrayList<WZBaseItem>());
            adapterGrid.notifyDataSetChanged();
        }
    }
}
