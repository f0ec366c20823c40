/*
 * Models one entry in the store list. The JSON constructor fills id, cover, designer, favourite
 * count, hot words and title, and the no-argument constructor leaves every field at its default
 * for filling through the setters.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrollItem extends WZBaseItem {
    
    private String title;
    
    private int id;
    
    /**
     * Starts as an empty list so it is non-null even when the JSON has no hotWords.
     */
    private List<HotwordItem> hotwordItems = new ArrayList<HotwordItem>();
    
    private int favCount;
    
    private String cover;
    
    private DesignerItem designerItem;

    public StrollItem() {
        
    }
    
    public StrollItem(JSONObject json) throws JSONException {
        super(json);
        // A missing id becomes -1 and a missing cover the empty string.
        setId(json.optInt("id", -1));
        setCover(json.optString("cover", ""));
        // favCount is read only inside this branch, so an entry without a designer keeps favCount
        // at 0.
        if (json.has("designer")) {
            setDesignerItem(new DesignerItem(json.optJSONObject("designer")));
            setFavCount(json.optInt("favCount"));
        }
        if (json.has("hotWords")) {
            hotwordItems.clear();
            // A hotWords value that is not an array, or an element that is not an object, throws
            // JSONException out of the constructor.
            JSONArray jsonArray = json.getJSONArray("hotWords");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HotwordItem hotwordItem = new HotwordItem(jsonObject);
                hotwordItems.add(hotwordItem);
            }
        }
        // optString without a fallback yields the empty string when title is absent.
        setTitle(json.optString("title"));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<HotwordItem> getHotwordItems() {
        return hotwordItems;
    }

    public void setHotwordItems(List<HotwordItem> hotwordItems) {
        this.hotwordItems = hotwordItems;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public DesignerItem getDesignerItem() {
        return designerItem;
    }

    public void setDesignerItem(DesignerItem designerItem) {
        this.designerItem = designerItem;
    }
    
    
    
}
