/*
 * Inherits its share-callback screen unchanged from the Umeng social library.
 */
package com.wz.weizi.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
