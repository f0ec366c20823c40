/*
 * Renders StrollItem rows from the cell_stroll layout using the view-holder pattern. getView
 * inflates a row only when no recycled view is given, stores its holder in the view tag and
 * rebinds the holder on every call. Binding shows the title, a cover image, a circular designer
 * avatar loaded with Picasso, the favourite count and the hot-word tags. The forward and divider
 * views are always hidden. Items are held as WZBaseItem but are cast to StrollItem during binding,
 * so every item must be a StrollItem.
 */
package com.wz.weizi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.core.adapter.WZAdapter;
import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.internal.WZDisplayHelper;
import com.squareup.picasso.Picasso;
import com.wz.weizi.R;
import com.wz.weizi.beans.HotwordItem;
import com.wz.weizi.beans.StrollItem;
import com.wz.weizi.support.CropCircleTransformation;

import java.util.ArrayList;

public class StrollAdapter extends WZAdapter<WZBaseItem> {

    public StrollAdapter(Context context, ArrayList<WZBaseItem> contentDataes) {
        super(context, contentDataes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StrollAdapterHolder adapterHolder;

        // A new row is inflated only when there is nothing to recycle; the holder travels with the
        // view through its tag.
        if (convertView == null) {
            adapterHolder = new StrollAdapterHolder();
            // The context is set before initViews so that it is already present when the base
            // holder sets itself up.
            adapterHolder.context = context;
            convertView = getInflater().inflate(R.layout.cell_stroll, null);
            convertView.setTag(adapterHolder);
            adapterHolder.initViews(convertView);
        } else {
            adapterHolder = (StrollAdapterHolder) convertView.getTag();
        }

        // Binding runs for recycled rows too, so every field a row shows must be overwritten here
        // to avoid stale data.
        adapterHolder.setBaseItem(getItem(position));

        return convertView;
    }

    public class StrollAdapterHolder extends WZBaseHolder {

        private TextView favoriteTV;
        private TextView forwardTV;
        private TextView tagsTV;
        private TextView divisionTV;
        private ImageView avatarIV;

        @Override
        public void setBaseItem(Object baseItem) {
            super.setBaseItem(baseItem);
            StrollItem strollItem = (StrollItem) baseItem;
            textView.setText(strollItem.getTitle());
            // The cover is requested with the screen width as its width argument.
            downloadImg(strollItem.getCover(), WZDisplayHelper.getScreenWidth(), 0, null);
            
            // With no designer the row's pending avatar load is cancelled and the default avatar
            // shown, so a recycled row does not keep the previous row's avatar.
            if(strollItem.getDesignerItem()!=null){
            	Picasso.with(StrollAdapter.this.getContext()).load(strollItem.getDesignerItem().getIconUrl()).transform(new CropCircleTransformation(true)).into(avatarIV); 
            }else{
            	Picasso.with(StrollAdapter.this.getContext()).cancelRequest(avatarIV);
            	avatarIV.setImageResource(R.drawable.dingbumorentouxiang);
            }
            // A favourite count of 12 shows as "12收藏".
            favoriteTV.setText(new StringBuilder().append(strollItem.getFavCount()).append("收藏").toString());
            
            // INVISIBLE keeps these views' layout space, so the row's spacing stays the same.
            forwardTV.setVisibility(View.INVISIBLE);
            divisionTV.setVisibility(View.INVISIBLE);

            // Words are joined with "  #" between them: "a", "b", "c" give "a  #b  #c". An empty
            // list gives "", which also clears text left by a recycled row.
            String tagString = "";
            for (int i = 0; i < strollItem.getHotwordItems().size(); i++) {
             	HotwordItem hotwordItem = strollItem.getHotwordItems().get(i);
            	tagString += hotwordItem.getWords();
            	if(i < strollItem.getHotwordItems().size()-1){
            		tagString += "  #";
            	}
            }
            tagsTV.setText(tagString);
        }

        @Override
        public void initViews(View convertView) {
            super.initViews(convertView);
            // textView and imageView are fields inherited from the base holder and are assigned
            // here alongside this row's own views.
            textView = (TextView) convertView.findViewById(R.id.titleTV);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            favoriteTV = (TextView) convertView.findViewById(R.id.favoriteTV);
            forwardTV = (TextView) convertView.findViewById(R.id.forwardTV);
            tagsTV = (TextView) convertView.findViewById(R.id.tagsTV);
            divisionTV = (TextView) convertView.findViewById(R.id.divisionTV);
            avatarIV = (ImageView) convertView.findViewById(R.id.avatarIV);
        }
    }
}
