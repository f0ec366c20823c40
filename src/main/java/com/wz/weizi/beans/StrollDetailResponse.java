/*
 * Holds the parsed detail of one store entry. parserAgain copies the scalar fields from the reply
 * JSON with fixed defaults, builds a DesignerItem and refills the hot-word and picture lists, and
 * the getters and setters expose the result.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrollDetailResponse extends WZBaseResponse{
    
    private String title;
    
    /**
     * Created empty so the getter is non-null before parsing; parserAgain clears and refills it
     * only when the reply has a hotWords key.
     */
    private List<HotwordItem> hotWords = new ArrayList<HotwordItem>();
    
    private int id;
    
    private List<String> pics = new ArrayList<String>();
    
    private DesignerItem designerItem;
    
    private boolean faved;
    
    private long modifyTime;
    
    private int priority;
    
    private int status;

    @Override
    public void parserAgain(JSONObject json) throws JSONException {
        // Missing numeric keys fall back to -1, so a reply without "modifyTime" leaves modifyTime
        // at -1 rather than 0; a missing "faved" gives false.
        id = json.optInt("id", -1);
        // Without a "designer" key the previous designerItem is kept, which is null on a fresh
        // response.
        if (json.has("designer")) {
            designerItem = new DesignerItem(json.optJSONObject("designer"));
        }
        faved = json.optBoolean("faved", false);
        modifyTime = json.optLong("modifyTime", -1l);
        priority = json.optInt("priority", -1);
        status = json.optInt("status", -1);
        if (json.has("hotWords")) {
            hotWords.clear();
            // getJSONArray throws JSONException if hotWords is present but not an array, and
            // getJSONObject does the same for an element that is not an object, which ends the
            // parse there.
            JSONArray jsonArray = json.getJSONArray("hotWords");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                hotWords.add(new HotwordItem(jsonArray.getJSONObject(i)));
            }
        }
        if (json.has("pics")) {
            pics.clear();
            JSONArray jsonArray = json.getJSONArray("pics");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Each element is stored through toString, so a number such as 12 is kept as the
                // string "12".
                pics.add(jsonArray.get(i).toString());
            }
        }
        // A missing title becomes the empty string, so title is non-null after parsing.
        title =  json.optString("title", "");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HotwordItem> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<HotwordItem> hotWords) {
        this.hotWords = hotWords;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public DesignerItem getDesignerItem() {
        return designerItem;
    }

    public void setDesignerItem(DesignerItem designerItem) {
        this.designerItem = designerItem;
    }

    public boolean isFaved() {
        return faved;
    }

    public void setFaved(boolean faved) {
        this.faved = faved;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    
}
