/*
 * Base support-library fragment that builds its view through a fixed chain of hooks and reports
 * page visits to the analytics libraries. onCreateView, or doSetContent for a view supplied from
 * outside, runs doBefore, then sets up the WZVQ view query, then doInitSubViews, doInitDataes and
 * doAfter, in that order. Subclasses fill in these hooks, so anything set up in doBefore is ready
 * for the later steps. mContext is set in doBefore, and the progress dialog, the preference reads
 * and the tracking calls all depend on it. The user getters read from preferences on first use and
 * then keep the value.
 */
package com.belbefen.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.belbefen.core.activity.ActivityInterface;
import com.belbefen.core.consts.WZPreferenceKeys;
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZDataTracker;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZVQ;
import com.belbefen.core.view.WZHV;
import com.belbefen.core.view.WZPD;
import com.umeng.analytics.MobclickAgent;

/**
 * 自定义Fragment抽象类
 */
public abstract class Fragment extends android.support.v4.app.Fragment implements
        WZFragmentInterface, ActivityInterface, View.OnClickListener, EventBus.SubscriberChangeListener {

    // 容器的contentView
    protected View containerView;

    /**
     * Set in onAttach or doSetContent; onStart and onStop pass it to WZDataTracker, which skips a
     * null activity.
     */
    public Activity mActivity;

    /**
     * Stays null until doBefore or doSetContent runs, so the progress, preference and tracking
     * calls need one of them to have run first.
     */
    public Context mContext;

    // 当前fragment标题头
    public WZHV headerView;

    protected View mLoadingLayout;

    protected WZVQ viewQuery;

    /**
     * Created on the first showProgress call and kept for reuse, so one dialog serves the
     * fragment's whole life.
     */
    private WZPD progressDialog;

    // * UMENG统计页面
    protected String mTrackActivity = "";

    /**
     * 用户id
     */
    protected String currentUserId;

    /**
     * 用户手机号
     */
    protected String currentUserEmal;

    /**
     * 当前用户凭证
     */
    protected String currentAccessToken;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Subclasses must override doGetContentViewId to return a layout resource, because the default
     * 0 names no layout to inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 保留实例
        setRetainInstance(true);

        // 获取当前对象的LayoutInflater，此处可根据自定义的Theme自行扩展
        LayoutInflater mInflater = LayoutInflater.from(customContext());
        // The inflater is bound to customContext(), so a subclass that returns a themed context
        // there changes how every inflated view is styled.
        mInflater = mInflater.cloneInContext(customContext());

        // The parent is null, so the root is not attached here; the fragment framework attaches
        // the returned view.
        containerView = mInflater.inflate(doGetContentViewId(), null);

        // doBefore runs before viewQuery exists, so an override must not use viewQuery; it also
        // sets mContext, which the later hooks rely on.
        doBefore(savedInstanceState);

        viewQuery = new WZVQ();
        // Routes clicks found through the query helper to this fragment's onClick.
        viewQuery.setView(containerView).setClickListener(this);

        doInitSubViews(containerView);

        doInitDataes();

        doAfter();

        return containerView;
    }

    /**
     * 设置contentView内容
     */
    public void doSetContent(View contentView, Activity activity, Context context, Bundle bundle) {
        // Runs the same hook order as onCreateView, but does not inflate a view or set instance
        // retention.
        containerView = contentView;
        mActivity = activity;
        mContext = context;
        // 调用doBefore方法
        doBefore(bundle);

        // 实例化WZVQ
        viewQuery = new WZVQ();
        viewQuery.setView(contentView).setClickListener(this);

        // 初始化子视图
        doInitSubViews(contentView);

        // 初始化数据集合
        doInitDataes();

        // 调用doAfter方法
        doAfter();
    }

    /**
     * Used both to inflate the layout and to set mContext; the default is the host activity.
     */
    public Context customContext() {
        return getActivity();
    }

    @Override
    public int doGetContentViewId() {
        return 0;
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        mContext = customContext();
    }

    /**
     * 设置页面标题
     */
    public void setHeaderTitle(String title) {
        // Does nothing while no header view has been assigned.
        if (headerView != null) {
            headerView.titleView.setText(title);
        }
    }

    @Override
    public void doInitSubViews(View contentView) {
        // 子类实现
    }

    @Override
    public void doInitDataes() {
        // 子类实现
    }

    @Override
    public void doAfter() {
        // 子类实现
    }

    @Override
    public void onClick(View v) {
        // 子类实现
    }

    @Override
    public boolean doBackGesture() {
        return false;
    }

    // 显示自定义进度
    public Fragment showProgress() {
        // The first call builds the dialog, shows it and only then applies the custom view; later
        // calls just show the kept dialog. Returns this so calls can be chained.
        if (progressDialog == null) {
            progressDialog = new WZPD(mContext);

            progressDialog.show();
            progressDialog.setCustomView();
        } else {
            progressDialog.show();
        }

        return this;
    }

    // 隐藏进度圈
    public Fragment hideProgress() {
        // The dialog stays in the field after it is dismissed, so the next showProgress reuses it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.hide();
        }

        return this;
    }

    /**
     * 获取当前用户id
     */
    public String getCurrentUserId() {
        // A non-empty value is read once and kept. An empty or missing preference is read again on
        // each call, and the method returns "" rather than null. The two getters below follow the
        // same rule.
        if (currentUserId == null || currentUserId.length() == 0) {
            currentUserId = WZPreferenceHelper.readStringValue(mContext,
                    WZPreferenceKeys.PREFERENCE_USER_USERID);
        }

        return currentUserId == null ? "" : currentUserId;
    }

    /**
     * 用户手机号
     */
    public String getUserEmal() {
        if (currentUserEmal == null || currentUserEmal.length() == 0) {
            currentUserEmal = WZPreferenceHelper.readStringValue(mContext,
                    WZPreferenceKeys.PREFERENCE_USER_PHONE);
        }

        return currentUserEmal == null ? "" : currentUserEmal;
    }

    /**
     * 当前用户访问凭证
     */
    public String getcurrentAccessToken() {
        if (currentAccessToken == null || currentAccessToken.length() == 0) {
            currentAccessToken = WZPreferenceHelper.readStringValue(mContext,
                    WZPreferenceKeys.PREFERENCE_USER_TOAKEN);
        }

        return currentAccessToken == null ? "" : currentAccessToken;
    }

    @Override
    public void onSubscriberDataChanged(Object notificationName, Object notificateContent) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // With the default empty mTrackActivity, WZDataTracker skips its calls, but MobclickAgent
        // and StatService are still called with "".
        WZDataTracker.onPageStart(mTrackActivity);
        // * UMENG
        MobclickAgent.onEventBegin(mContext, mTrackActivity);

        // A main fragment reports a session-level resume to StatService, and any other fragment
        // reports a named page; onPause mirrors this choice.
        if (isMainFragment()) {
            StatService.onResume(mContext);
        } else {
            StatService.onPageStart(mContext, mTrackActivity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        WZDataTracker.onPageEnd(mTrackActivity);

        MobclickAgent.onEventEnd(mContext, mTrackActivity);

        if (isMainFragment()) {
            StatService.onPause(mContext);
        } else {
            StatService.onPageEnd(mContext, mTrackActivity);
        }
    }

    /**
     * 返回当前fragment是不是主fragment
     */
    public boolean isMainFragment() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        WZDataTracker.onStart(mActivity);
    }

    @Override
    public void onStop() {
        // Tracking stops before super.onStop, the reverse of onStart's order.
        WZDataTracker.onStop(mActivity);
        super.onStop();
    }

    /**
     * WZDataTracker sends only when both strings are non-empty, while MobclickAgent receives every
     * call.
     */
    public void sendEvent(String action, String label) {
        WZDataTracker.sendEvent(action, label);

        // * Umeng统计
        MobclickAgent.onEvent(mContext, action, label);
    }
}
