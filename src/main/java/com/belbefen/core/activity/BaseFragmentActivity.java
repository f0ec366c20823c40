/*
 * Base activity that runs a fixed startup sequence through the ActivityInterface hooks. It also
 * adds page tracking, back and home key routing, one lazily created WZPD dialog, fragment
 * transactions into a container the subclass chooses, and cached login values. onCreate registers
 * the activity with WZActivityTaskManager, then calls doBefore, doGetContentViewId,
 * doInitSubViews, doInitDataes and doAfter in that order. Because of that order, the fields set in
 * doBefore (viewQuery, mContext, mFragmentManager) are ready for every later hook. The three user
 * fields are static, so all instances share one cache that is filled from preferences on demand
 * and emptied by resetDataes.
 */
package com.belbefen.core.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.belbefen.core.R;
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZActivityTaskManager;
import com.belbefen.core.internal.WZDataTracker;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZVQ;
import com.belbefen.core.view.WZHV;
import com.belbefen.core.view.WZPD;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends FragmentActivity implements ActivityInterface, View.OnClickListener, EventBus.SubscriberChangeListener {
    /**
     * 获取即将传递过来的title显示到界面
     */
    public static final String HEADERTITLE = "HEADERTITLE";
    
    /**
     * Static and shared by every activity instance. An empty or null value means not yet loaded,
     * and it makes getCurrentUserId read the "user_id" preference.
     */
    private static String currentUserId = "";
    private static String currentUserEmal = "";
    private static String currentAccessToken = "";
    private WZPD progressDialog;
    /**
     * Activity上下文
     */
    public Context mContext;
    
    public Activity mActivity;

    /**
     * 视图查询工具
     */
    protected WZVQ viewQuery;
    protected GestureDetector mGestureDetector;
    protected FragmentManager mFragmentManager;
    /**页面统计标记,每个子类可以重新指定页面的标识*/
    protected String mTrackActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyed by the runtime class name, so two live instances of the same activity class use
        // the same key.
        WZActivityTaskManager.getInstance().putActivity(getComponentName().getClassName(), this);

        // 1.在绑定布局资源之前，处理数据加载动作
        doBefore(savedInstanceState);
        // 2.获取布局文件
        View decors = getLayoutInflater().inflate(doGetContentViewId(), (ViewGroup) findViewById(android.R.id.content), false);
        // The decors tree inflated just above is the one attached to the window, with its root's
        // layout parameters, and it is what doInitSubViews receives.
        setContentView(decors, decors.getLayoutParams());
        // 3.初始化控件视图
        doInitSubViews(decors);
        // 4.初始化数据
        doInitDataes();
        // 5.处理界面Activity显示后的动作
        doAfter();

    }

    /**
     * 设置Headertitle
     */
    public void setHeaderTitle(final String headerTitle) {

        // headerView is never assigned in this class, so while it stays null the title is dropped
        // without error.
        if (headerView != null) {
            headerView.titleView.setText(headerTitle);
        }
    }

    public WZHV headerView;

    @Override
    public void doBefore(Bundle savedInstanceState) {
        // 初始化Activity
        viewQuery = new WZVQ();

        // This runs before setContentView, so viewQuery is rooted at the content frame that
        // setContentView fills afterwards. The activity itself is registered as its click
        // listener.
        viewQuery.setView(this.findViewById(android.R.id.content)).setClickListener(this);
        mContext = this;
        mActivity = this;
        // A subclass that overrides doBefore without calling super leaves viewQuery, mContext and
        // mFragmentManager null. Later hooks, the user getters and the fragment helpers all depend
        // on them.
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void doInitSubViews(View decors) {}

    @Override
    public void doInitDataes() {}

    @Override
    public void doAfter() {}

    /**
     * 返回键的事件处理.
     * 该方法将在OnKeyDown监听中返回执行.
     */
    public boolean doBackEvent() {
        // By default the back key closes the activity and reports the key as consumed. Subclasses
        // override this to intercept it.
        finish();
        return true;
    }
    
    /**
     * Home键的事件监听*/
  public boolean doHomeEvent() {
        return true;
    }

    @Override
    public boolean doBackGesture() {
        return true;
    }
    
    /***
     * 显示进度条
     */
    public BaseFragmentActivity showProgress() {

        // The dialog is created once per activity, and setCustomView runs only on that first call,
        // after show. Later calls show the same instance again, and the method returns this so
        // calls can be chained.
        if (progressDialog == null) {
            progressDialog = new WZPD(this);
            progressDialog.show();
            progressDialog.setCustomView();
        }else {
            progressDialog.show();
        }
        return this;
    }

    public BaseFragmentActivity hideProgress() {

        // Does nothing when no dialog exists yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.hide();
        }
        return this;
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing before the activity is torn down.
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面统计
        WZDataTracker.onPageEnd(mTrackActivity);
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面统计
        WZDataTracker.onPageStart(mTrackActivity);
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WZDataTracker.onStart(this);
    }

    @Override
    protected void onStop() {
        WZDataTracker.onStop(this);
        super.onStop();
    }

    /** 统计自定义事件 */
    public void sendEvent(final String eventId, final String eventLabel) {
        // Sends the same event id and label to both WZDataTracker and MobclickAgent. mContext must
        // already be set by doBefore.
        WZDataTracker.sendEvent(eventId, eventLabel);
        MobclickAgent.onEvent(mContext, eventId, eventLabel);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result;
        // Back and home keys go to the overridable doBackEvent and doHomeEvent, and their boolean
        // becomes the consumed flag. Every other key falls through to the framework.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = doBackEvent();
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME){
            result = doHomeEvent();
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(final View v) {

        // Only android.R.id.home is handled here and other ids are ignored, so subclasses override
        // this to react to their own views.
        if (v == null) return;

        switch (v.getId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    /**Fragment相关处理**/
    /*为ft设置动画*/
    private FragmentTransaction setAnimation(FragmentTransaction ft) {
        // The first pair animates the entering and leaving fragments on commit. The second pair
        // plays when the transaction is popped off the back stack.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        return ft;
    }

    /*为ft添加移除fragment的处理*/
    public void removeFragment(Fragment fragmentToRemove) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        setAnimation(ft);
        ft.remove(fragmentToRemove);
        ft.commit();
    }

    public void replaceFragment(Fragment newFragment, boolean addToBackStack) {
        replaceFragment(newFragment, null, addToBackStack, true);
    }

    public void replaceFragment(Fragment newFragment, String tag, boolean addToBackStack) {
        replaceFragment(newFragment, tag, addToBackStack, true);
    }

    // 实现fragment之间的切换，默认有动画
    public void replaceFragment(Fragment newFragment, String tag, boolean addToBackStack, boolean animate) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (animate) {
            setAnimation(ft);
        }
        ft.replace(getFragmentId(), newFragment, tag);
        if (addToBackStack) {
            // Unnamed back-stack entry, so popBackStack reverses the most recent such transaction.
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void addFragment(Fragment newFragment, boolean addToBackStack) {
        addFragment(newFragment, null, addToBackStack, true);
    }

    public void addFragment(Fragment newFragment, String tag, boolean addToBackStack) {
        addFragment(newFragment, tag, addToBackStack, true);
    }

    // 实现fragment之间的切换，默认有动画
    public void addFragment(Fragment newFragment, String tag, boolean addToBackStack, boolean animate) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (animate) {
            setAnimation(ft);
        }
        ft.add(getFragmentId(), newFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void popBackStack() {
        mFragmentManager.popBackStack();
    }

    /**
     * Container id used by the replace and add helpers. A subclass that uses them overrides this
     * to return the id of its fragment container view.
     */
    public int getFragmentId() {
        return 0;
    }
    
    /**
     * 把缓存的用户数据全部清空 */
    public void resetDataes(){
        // Clears only the in-memory cache. The stored preferences stay, so the next getter call
        // reloads them.
        currentUserId = "";
        currentUserEmal = "";
        currentAccessToken = "";
    }
    /**
     * 当前登录用户的ID*/
    public String getCurrentUserId() {
        // While the cache is empty (before login, or after resetDataes) each call rereads the
        // preference; once it holds a value, that value is returned without rereading. A null read
        // is returned as "". It uses mContext, so it only works after doBefore has run.
        if (currentUserId == null || currentUserId.length() == 0) {
            currentUserId = WZPreferenceHelper.readStringValue(mContext, "user_id");
        }
        return currentUserId == null ? "" : currentUserId;
    }
    /**获取当前用户的手机号*/
    public String getUserEmal() {
        if (currentUserEmal == null || currentUserEmal.length() == 0) {
            // Backed by the "user_phone" preference, with the same reload-while-empty rule as
            // getCurrentUserId.
            currentUserEmal = WZPreferenceHelper.readStringValue(mContext, "user_phone");
        }
        return currentUserEmal == null ? "" : currentUserEmal;
    }
    /**获取用户登录后的Token*/
    public String getcurrentAccessToken() {
        if (currentAccessToken == null || currentAccessToken.length() == 0) {
            // Backed by the "user_token" preference, with the same reload-while-empty rule.
            currentAccessToken = WZPreferenceHelper.readStringValue(mContext, "user_token");
        }
        return currentAccessToken == null ? "" : currentAccessToken;
    }

    @Override
    public void onSubscriberDataChanged(Object notificationName, Object notificateContent) {
        
    }
    
}
