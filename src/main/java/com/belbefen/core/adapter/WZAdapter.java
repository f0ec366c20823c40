/*
 * List adapter over an ArrayList that groups items into rows of column entries. setContentDataes
 * caches the item count and the derived row count, getCount reports rows, and getItemWithColumn
 * maps a row and slot back to a list index. getView returns null here, so a subclass supplies the
 * row views using getInflater and viewQuery, which only the data-taking constructors create.
 */
package com.belbefen.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZVQ;

import java.util.ArrayList;

/**
 * 基础Adapter，使用ArrayList<T>列表集合，实现OnClickListener来添加事件监听.
 * 提供context,container,viewQuery等基础参数.
 */
public class WZAdapter<T> extends BaseAdapter implements View.OnClickListener {

    public Context context;
    private LayoutInflater container;
    protected WZVQ viewQuery;
    private ArrayList<T> contentDataes; // List的内容容器.

    protected int column = 1; // 每行显示列数.默认为1.
    protected int totalCount = 0; // 总数为传入数据数量.
    protected int totalRows = 0; // 总行数按列数而设定.

    public WZAdapter() {}

    /**
     * This constructor and the empty one leave container, viewQuery and contentDataes null, so
     * getInflater returns null after them.
     */
    public WZAdapter(final Context context) {
        this.context = context;
    }

    public WZAdapter(final Context context, final ArrayList<T> dataes, final int column) {

        // setContentDataes reads column to compute totalRows, so column has to be set first.
        setColumn(column); // 必须在设置数据之前设置.
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        container = mInflater.cloneInContext(context); // 提供给子类重用的LayoutInflater.
        viewQuery = new WZVQ();
        viewQuery.setClickListener(this); // 加载自监听事件.
        setContentDataes(dataes);
    }

    public WZAdapter(final Context context, final ArrayList<T> dataes) {
        this(context, dataes, 1);
    }

    public ArrayList<T> getContentDataes() {
        if (contentDataes == null) {
            contentDataes = new ArrayList<T>();
        }
        return contentDataes;
    }

    public void setContentDataes(final ArrayList<T> dataes) {
        contentDataes = dataes;
        // 自动计算显示内容数量.
        totalCount = dataes.size();
        if (0 == totalCount) {
            totalRows = 0;
        }
        else {
            // Rounds up: 7 items in 3 columns give (7 + 3 - 1) / 3 = 3 rows, with the last row
            // holding one item.
            totalRows = 1 == column ? totalCount : (totalCount + column - 1) / column;
        }
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(final int column) {
        // Values below 1, such as 0 or negatives, become 1, which keeps the row division in
        // setContentDataes well defined.
        this.column = (1 > column) ? 1 : column;
    }

    // 提供给子类，用于创建自定义布局的视图.
    public LayoutInflater getInflater() {
        return container;
    }

    public Context getContext() {
        return context;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalRows() {
        return totalRows;
    }

    /* 重写父类实现 */
    @Override
    public int getCount() {
        return (null == getContentDataes()) ? 0 : getTotalRows();
    }

    @Override
    public Object getItem(final int position) {
        return getItemWithColumn(position, 0);
    }

    public Object getItemWithColumn(final int position, final int column) {
        // Row-major index: with 3 columns, row 2 slot 1 gives 3 * 2 + 1 = 7. With 7 items that is
        // past the end, so null is returned instead of throwing.
        int index = getColumn() * position + column;
        return (null != getContentDataes() && index < getTotalCount()) ? getContentDataes().get(index) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return null;
    }

    /**通知数据更新*/
    public void postEventWith(Object notificationName, Object notificateObject) {
        // Forwards the name and payload to the shared EventBus instance.
        EventBus.getInstance().notifiDataUpdate(notificationName, notificateObject);
    }
    
    /* 重写父类实现 */
    @Override
    public void onClick(final View v) {
    }

}
