/*
 * Holds one product entry. The no-argument constructor keeps the field defaults. The JSON
 * constructor reads each key through opt calls, so a missing key gives an empty string, false or
 * zero instead of throwing. The category is parsed only when its key is present. Getters return
 * stored values, except the price getter, which adds a currency sign on the way out.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsItem extends WZBaseItem {
	private String docid = "111";
	private String title = "名称";
	private String subTitle = "子名称";
	private String price = "3999.90";
	private String imageUrl;
	private boolean fav = false;
	private String goodsUrl = "http://h5.m.taobao.com/awp/core/detail.htm?spm=a215s.7406091.0.0&locate=guessitem&scm=2027.10987.8952.0&id=43999109355&pvid=2f806d60-410f-4816-a26b-035f1526e871"; 
	private CategoryItem categoryItem;
	private int favCount;
	/**
	 * item_type is public and neither constructor sets it, so it stays 0 unless a caller assigns
	 * it.
	 */
	public int item_type;
	private long endTime;
	
	public GoodsItem(){
		super();
		imageUrl = "http://203.0.113.10/forum/201302/19/144727b4b4zbfbyhbmfv4a.jpg";
	}
	
	public GoodsItem(JSONObject json) throws JSONException{
		super(json);
		setDocid(json.optString("id",""));
		setTitle(json.optString("name", ""));
		setSubTitle(json.optString("introduction", ""));
		setImageUrl(json.optString("pic", ""));
		setPrice(json.optString("price", ""));
		setFav(json.optBoolean("fav", false));
		setFavCount(json.optInt("favCount", 0));
		setGoodsUrl(json.optString("url", ""));
		// optLong without a fallback returns 0 when "endTime" is absent or not a number.
		endTime = json.optLong("endTime");
		// has() only checks that the key exists; if "category" is not an object, optJSONObject
		// returns null and that null is handed to CategoryItem.
		if (json.has("category")){
			setCategoryItem(new CategoryItem(json.optJSONObject("category")));
		}
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getFavCount() {
		return favCount;
	}

	public void setFavCount(int favCount) {
		this.favCount = favCount;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}
	
	public void setCategoryItem(CategoryItem categoryItem) {
		this.categoryItem = categoryItem;
	}
	
	public void setFav(boolean fav){
		this.fav = fav;
	}
	
	public boolean isFav(){
		return fav;
	}
	
	public String getGoodsUrl() {
		return goodsUrl;
	}

	public String getDocid() {
		return docid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * The sign is added on each read and never stored: price "3999.90" reads as "￥3999.90", and an
	 * empty price from the JSON constructor reads as just "￥".
	 */
	public String getPrice() {
		return "￥" + price;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}
	
	public CategoryItem getCategoryItem() {
		return categoryItem;
	}
}
