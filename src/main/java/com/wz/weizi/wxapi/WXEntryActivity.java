/*
 * Inherits its callback screen unchanged from the Umeng social library's WXCallbackActivity.
 */
package com.wz.weizi.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
