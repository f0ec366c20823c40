/*
 * Shows a web page inside the app. The WebView is found in doInitSubViews with JavaScript on, and
 * doInitDataes loads the URL from the WEB_URL extra and titles the header from WEB_TITLE. A tap on
 * the header's left button closes the screen.
 */
package com.wz.weizi.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;

/**
 * Shows the page at WEB_URL under a header titled WEB_TITLE, when one is given.
 */
public class BrowserActivity extends BaseFragmentActivity {
	public static final String WEB_URL = "WEB_URL";
	public static final String WEB_TITLE = "WEB_TITLE";

	private WebView webView;

	@Override
	public int doGetContentViewId() {
		return R.layout.activity_browser;
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView = viewQuery.findHeaderView(R.id.header);
		webView = viewQuery.findWebView(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this WebView instead of in another app.
		webView.setWebViewClient(new WebViewClient());
		viewQuery.addClickListner(headerView.leftButton);
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		String title = getIntent().getStringExtra(WEB_TITLE);
		// An absent extra is skipped, so the title, or the page, stays as it was.
		if (title != null) {
			setHeaderTitle(title);
		}
		String url = getIntent().getStringExtra(WEB_URL);
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_left) {
			finish();
		}
	}
}
