/*
 * Lists goods in one of three cell styles chosen by itemType: a single image, two goods side by
 * side, or a classic cell with a title and a like control. getView picks the holder class and
 * layout for the current style, or reuses the holder from a recycled row's tag. It then hands that
 * holder either one item or a list of up to two items. getTotalRows counts rows to match the same
 * style, pairing items in the two-column style.
 */
package com.wz.weizi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belbefen.core.adapter.WZAdapter;
import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.api.WZBaseItem;
import com.wz.weizi.R;
import com.wz.weizi.beans.GoodsItem;

import java.util.ArrayList;

/**
 * 
 * 列表适配器
 *
 */
public class ListContentsAdapter extends WZAdapter<WZBaseItem> {

	public ListContentsAdapter(Context context, ArrayList<WZBaseItem> contentDataes) {
		super(context, contentDataes);
	}

	public static final int COLUMN_TYPE_ONE = 0;
	public static final int COLUMN_TYPE_TWO = 1;
	public static final int COLUMN_TYPE_THREE = 2;

	/**
	 * Starts in the two-column style.
	 */
	private int itemType = COLUMN_TYPE_TWO;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WZBaseHolder holder = null;
		switch (getItemType()) {
		case COLUMN_TYPE_ONE:
			if (convertView == null) {
				holder = new ListContentsAdapterOne();
				convertView = getInflater().inflate(R.layout.cell_goods_one, null);
				// The holders read context for image loading and for starting BrowserActivity, so
				// it is handed over when each holder is created.
				holder.context = context;
				convertView.setTag(holder);
				holder.initViews(convertView);
			} else {
				holder = (WZBaseHolder) convertView.getTag();
			}
			break;
		case COLUMN_TYPE_TWO:
			if (convertView == null) {
				holder = new ListContentsAdapterTwo();
				convertView = getInflater().inflate(R.layout.cell_goods_two, null);
				holder.context = context;
				convertView.setTag(holder);
				holder.initViews(convertView);
			} else {
				holder = (WZBaseHolder) convertView.getTag();
			}
			break;
		case COLUMN_TYPE_THREE:
			if (convertView == null) {
				holder = new ListContentsAdapterClassic();
				convertView = getInflater().inflate(R.layout.cell_goods_classic, null);
				holder.context = context;
				convertView.setTag(holder);
				holder.initViews(convertView);
			} else {
				holder = (WZBaseHolder) convertView.getTag();
			}
			break;
		default:
			break;
		}

		if (this.getItemType() == COLUMN_TYPE_ONE) {
			holder.setBaseItem(this.getItem(position));
		} else if (COLUMN_TYPE_TWO == this.getItemType()) {
			// Gathers the pair for this row and skips any position past the last item. With 5
			// items, row 2 covers positions 4 and 5; only 4 passes the 4 <= 4 check, so the holder
			// gets a list of one.
			ArrayList<WZBaseItem> array = new ArrayList<WZBaseItem>();
			for (int i = 0; i < 2; i++) {
				int itemPosition = position * 2 + i;
				if (itemPosition <= getTotalCount() - 1) {
					GoodsItem item = (GoodsItem) this.getItem(itemPosition);
					array.add(item);
				}
			}
			holder.setBaseItem(array);
		} else if (COLUMN_TYPE_THREE == this.getItemType()) {
			holder.setBaseItem(this.getItem(position));
		}
		return convertView;
	}

	@Override
	public int getTotalRows() {
		int size = 0;
		switch (getItemType()) {
		case COLUMN_TYPE_ONE:
			// The one-column style has one item per row, so the base adapter's row count is used
			// unchanged.
			size = super.getTotalRows();
			break;
		case COLUMN_TYPE_TWO:
			if (this.totalCount > 0) {
				// Uses the same rounding up as the pairing in getView: 3 items give 2 rows.
				size = (totalCount + 1) / 2;
			}
			break;
		case COLUMN_TYPE_THREE:
			// The classic style also has one item per row.
			size = super.getTotalRows();
			break;
		default:
			break;

		}

		return size;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

}
