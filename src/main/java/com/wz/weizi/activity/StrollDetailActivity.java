/*
 * Loads one stroll entry by the id passed in the intent and fills the screen with its title,
 * joined hot-word tags, the designer's circular avatar and description, and one full-width image
 * per picture URL. A form below lets the user send the designer a question once the detail has
 * loaded, because the designer id comes from that response. The detail request is built once and
 * started from doAfter, and its handler renders the response. Each question submit builds a fresh
 * request, and a successful submit clears the form.
 */
package com.wz.weizi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZBitmapHelper;
import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.view.WZHV;
import com.squareup.picasso.Picasso;
import com.wz.weizi.R;
import com.wz.weizi.beans.HotwordItem;
import com.wz.weizi.beans.QuestionAskRequest;
import com.wz.weizi.beans.StrollDetailRequest;
import com.wz.weizi.beans.StrollDetailResponse;
import com.wz.weizi.support.CropCircleTransformation;

public class StrollDetailActivity extends BaseFragmentActivity {
	
	/**
	 * The same key is written by getCallingIntent and read in doInitSubViews.
	 */
	private static final String INTENT_DATA_ID = "INTENT_DATA_ID";
	private StrollDetailRequest request;
	private TextView titleTV; 
	private TextView tagsTV; 
	private TextView nameTV; 
	private TextView descriptionTV; 
	private EditText nameET; 
	private EditText mobileET; 
	private EditText cityET; 
	private EditText contentET; 
	private ImageView topAvatarIV;
	private ImageView bottomAvatarIV;
	private Button commitBtn;
	private QuestionAskRequest questionAskRequest;
	private int id;
	
	@Override
	public int doGetContentViewId() {
		return R.layout.activity_stroll_detail;
	}
	
	@Override
	public void doInitSubViews(View converView) {
		super.doInitSubViews(converView);
		headerView = (WZHV) findViewById(R.id.header);
		topAvatarIV  = (ImageView) findViewById(R.id.topAvatarIV);
		bottomAvatarIV  = (ImageView) findViewById(R.id.bottomAvatarIV);
		headerView.titleView.setText("美装一下");
		headerView.leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// id is read here, before doAfter builds the request with it; a missing extra gives -1.
		id = getIntent().getIntExtra(INTENT_DATA_ID, -1);
		titleTV = (TextView) findViewById(R.id.titleTV);
		tagsTV = (TextView) findViewById(R.id.tagsTV);
		imagesLL = (LinearLayout) findViewById(R.id.imagesLL);
		nameTV = (TextView) findViewById(R.id.nameTV);
		descriptionTV = (TextView) findViewById(R.id.descriptionTV);
		commitBtn = (Button) findViewById(R.id.commitBtn);
		nameET = (EditText) findViewById(R.id.nameET);
		mobileET = (EditText) findViewById(R.id.mobileET);
		cityET = (EditText) findViewById(R.id.cityET);
		contentET = (EditText) findViewById(R.id.contentET);
		
		commitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = nameET.getText().toString();
				String mobile = mobileET.getText().toString();
				String city = cityET.getText().toString();
				String content = contentET.getText().toString();
				
				// Fields are checked in order, and the first one that is empty after trimming
				// shows its message and stops; the untrimmed values are what get sent.
				if(name.trim().length() == 0){
					Toast.makeText(mContext, "请先输入姓名！", Toast.LENGTH_LONG).show();
				}else if(mobile.trim().length() == 0){
					Toast.makeText(mContext, "请先输入移动电话！", Toast.LENGTH_LONG).show();
				}else if(city.trim().length() == 0){
					Toast.makeText(mContext, "请先输入你的所在城市！", Toast.LENGTH_LONG).show();
				}else if(content.trim().length() == 0){
					Toast.makeText(mContext, "请先输入问题的内容！", Toast.LENGTH_LONG).show();
				}else if(request.response.getDesignerItem() == null){
					Toast.makeText(mContext, "设计师信息尚未加载！", Toast.LENGTH_LONG).show();
				}else{
					askQuestion(name, mobile, city, content, request.response.getDesignerItem().getId());
					// Tips are switched on and the request started only after askQuestion has
					// replaced questionAskRequest.
					questionAskRequest.setShowTips(true);
					questionAskRequest.start();
				}
			}
		});
	}
	
	/**
	 * Builds the intent that carries the id read back in doInitSubViews.
	 */
	public static Intent getCallingIntent(Context context, int id) {
		Intent callingIntent = new Intent(context, StrollDetailActivity.class);
		callingIntent.putExtra(INTENT_DATA_ID, id);
		return callingIntent;
	}
	
	@Override
	public void doInitDataes() {
		super.doInitDataes();
	}
	
	@Override
	public void doAfter() {
		super.doAfter();
		// The request is created on the first call only, then started on every call.
		doSendRequestToServer();
		request.start();
	}
	
	private LinearLayout imagesLL;
	
	private void render(StrollDetailResponse response) {
		titleTV.setText(response.getTitle());
		String temp = "";
		// Words are joined with a run of spaces and '#' placed only between them, e.g. [a, b]
		// gives "a" + separator + "b" with nothing trailing.
		for (int i = 0; i < response.getHotWords().size(); i++) {
			HotwordItem item = response.getHotWords().get(i);
			temp += item.getWords();
			if(i < response.getHotWords().size() - 1){
				temp += "         #";
			}
		}
		tagsTV.setText(temp);
		
		// The same avatar URL is loaded into both the top and bottom views, cropped to a circle,
		// with a placeholder shown while it loads.
		Picasso.with(mContext) 
		.load(response.getDesignerItem().getIconUrl()) 
		.placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON) 
		.transform(new CropCircleTransformation(true)) 
		.into(topAvatarIV);
		
		Picasso.with(mContext) 
		.load(response.getDesignerItem().getIconUrl()) 
		.placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON) 
		.transform(new CropCircleTransformation(true)) 
		.into(bottomAvatarIV);
		
		nameTV.setText(response.getDesignerItem().getName());
		descriptionTV.setText(response.getDesignerItem().getDesignerDesc());
		// The old images are removed first, so a repeated render replaces them instead of
		// appending.
		imagesLL.removeAllViews();
		
		for(String url : response.getPics()){
			ImageView iv = new ImageView(mActivity);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(lp);
			// Each picture is sized to the screen width with an 11:15 height using integer math,
			// e.g. a width of 1080 gives 1080*11/15 = 792.
			Picasso.with(mContext) 
			.load(url) 
			.resize(WZDisplayHelper.getScreenWidth(), WZDisplayHelper.getScreenWidth() * 11 / 15)
			.into(iv);
			
			imagesLL.addView(iv);
		}
	}
	
	private void doSendRequestToServer() {

		// The id is captured when the request is built, so later changes to id do not affect it.
		if (request == null) {
			request = new StrollDetailRequest(mActivity, new WZHttpHandler(mActivity) 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					switch (msg.what) {
						case WZHttpHandler.OK: {
							// The screen is rendered only on OK; other codes go to the base
							// handler.
							render(request.response);
							// Dumps the whole response as JSON at error level under the tag "mmm".
							Log.e("mmm", JSON.toJSONString(request.response));
						}break;
						default: {
							super.handleMessage(msg);
						}break;
					}
				}
				
			},id);
		}
	}
	
	private void askQuestion(String name, String mobile, String city, String content, int designerId) {

		// a new request each time so that the current form values are sent
		questionAskRequest = new QuestionAskRequest(mActivity, new WZHttpHandler(mActivity) 
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.what) {
					case WZHttpHandler.OK: {
						// Every input is cleared on success, so the next question starts from an
						// empty form.
						nameET.getEditableText().clear();
						mobileET.getEditableText().clear();
						cityET.getEditableText().clear();
						contentET.getEditableText().clear();
						Toast.makeText(StrollDetailActivity.this.mContext, "提交成功！", Toast.LENGTH_LONG).show();
					}break;
					default: {
						super.handleMessage(msg);
					}break;
				}
			}
			
		},name, mobile, city, content, designerId);
	}

}
