/*
 * Hosts the app's main screen and triggers update checks and a goods-category request. onCreate
 * attaches one retained PlaceholderFragment to R.id.container, and that fragment swaps tab
 * fragments inside its own fl_container as the bottom tab bar reports selections. doAfter starts
 * the APK version check, then the category request. If a newer version is found, a dialog offers
 * to download it. Accepting shows a spinner while APKManager downloads, and a successful download
 * is installed. The back key is consumed, and the activity finishes only on a second press within
 * two seconds.
 */
package com.wz.weizi.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.update.APKManager;
import com.belbefen.core.update.APKVersion;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.GoodsCategoryRequest;
import com.wz.weizi.widget.bottomTabLayout.BottomTabNoPagerLayout;

import java.util.LinkedHashMap;

public class MainActivity extends BaseFragmentActivity {
    /**
     * Time of the last back press that did not exit; 0 makes the first press always fall into the
     * warning branch.
     */
    private long currentBackPressedTime = 0;
    // 退出间隔
    private static final int BACK_PRESSED_INTERVAL = 2000;

    public PlaceholderFragment placeholderFragment = null;

    ProgressDialog pBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The transaction holds either the add of a new fragment or the show of the restored one,
        // and it is committed once below.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 只有总的PlaceholderFragment是添加到Activity，其他都是添加到它
        if (savedInstanceState != null) {
            // 重建时沿用已恢复的PlaceholderFragment
            placeholderFragment = (PlaceholderFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        // Without savedInstanceState, or if nothing was found in the container, a fresh fragment
        // is added; otherwise the restored one is reused so the container never receives a second
        // copy.
        if (placeholderFragment == null) {
            placeholderFragment = new PlaceholderFragment();
            transaction.add(R.id.container, placeholderFragment);
        } else{
            transaction.show(placeholderFragment);
        }
        transaction.commit();


    }

    @Override
    public int doGetContentViewId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("test", "test");
    }

    @Override
    public void doInitDataes() {
        super.doInitDataes();

    }

    @Override
    public void doAfter() {
        // The update check is started before the category request; the two run independently.
        super.doAfter();
        doCheckUpdate();

        sendRequestToServer();

    }





    /**
     * 连续点两次才退出
     */
    @Override
    public boolean doBackEvent() {
        // Example: a press at 10000 ms stores 10000 and shows the hint; a press at 11500 ms gives
        // 1500 ≤ 2000 and finishes; a press at 13000 ms instead gives 3000 > 2000, which re-arms
        // the window.
        if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();

            WZT.showShort(this, "再按一次,退出程序", android.R.drawable.ic_dialog_info);
        } else {
            finish();
        }
        // Returning true in both branches marks the back event as handled.
        return true;
    }


    /**
     * 检查更新
     */
    public void doCheckUpdate() {

        // The builder chain sets the context and listener before readMainApk and checkAPKVersion,
        // so the callbacks below are in place when the check reports back.
        APKManager.getInstance().setContext(this.mContext).setListener(new APKManager.ApkManagerListener() {
            @Override
            public void onDownloadFile(boolean success, String message) {
                // pBar is the dialog created in showProgressBar just before downApkFile starts
                // this download.
                pBar.dismiss();
                if (success) {
                    APKManager.getInstance().installApk();

                }
            }

            @Override
            public void onCheckUpdateCallBack(boolean hasNewVersion, final APKVersion remoteVersion) {

                if (hasNewVersion) {

                    new AlertDialog.Builder(mContext)
                            .setTitle("检测到新版本:"+remoteVersion.getVerName())
                            .setMessage(remoteVersion.getDescription())
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    ((MainActivity) mActivity).showProgressBar(remoteVersion.getUrl());
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
            }

        }).readMainApk().checkAPKVersion();

    }


    /**
     * 显示下载进度条
     */
    public void showProgressBar(final String urlPath) {
        // An empty URL shows nothing and starts no download.
        if (!WZStringHelper.isEmpty(urlPath)) {
            pBar = new ProgressDialog(mActivity);
            pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pBar.setTitle("正在下载...");
            pBar.setMessage("请稍后...");
            pBar.setIndeterminate(false);
            // Cancelable lets the user dismiss the spinner with back.
            pBar.setCancelable(true);
            pBar.show();
            APKManager.getInstance().downApkFile(urlPath);
        }
    }

    private GoodsCategoryRequest request;

    private void sendRequestToServer() {
        // The request object is built once and reused, so repeated calls restart the same request
        // with the same handler.
        if (request == null) {
            request = new GoodsCategoryRequest(this, new WZHttpHandler(this) {

                @Override
                public void handleMessage(Message msg) {
                    // Only the OK result is handled here; every other code goes to the base
                    // handler.
                    switch (msg.what) {
                        // OK needs no action here; every other result goes to the base
                        // handler.
                        case WZHttpHandler.OK:
                            break;
                        default:
                            super.handleMessage(msg);
                            break;
                    }
                }

            });
        }
        request.start();
    }



    /**主界面的Fragment
     *
     */

    public static class PlaceholderFragment extends Fragment   {

        /**
         * Holder for the tab content area; tab fragments are added by the id R.id.fl_container.
         */
        private FrameLayout fl_container;

        /**
         * Caches tab fragments by fully qualified class name, so each tab's fragment is created
         * once and then reused when the user switches back to it.
         */
        private LinkedHashMap<String, Fragment> fragmentLinkedHashMap = new LinkedHashMap<String, Fragment>();

        public BottomTabNoPagerLayout mTabLayout;

        /**
         * -1 means no tab has been shown yet; swithchFramentPosition reads this as the source
         * position.
         */
        public int mCurrentPosition = -1;


        /**
         * Simple class names in package com.wz.weizi.fragment, indexed by tab position modulo 4.
         */
        private static final String[] CONTENT = new String[]{"HomeFragment", "SuiteFragment", "StrollFragment", "MyFragment"};
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // 保留实例，重建时标签页缓存仍对应已添加的fragment
            setRetainInstance(true);
            // The view is inflated unattached (false) because the fragment manager adds it to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_main,
                    container, false);

            setUpView(rootView);

            return rootView;

        }

        /**
         * 获取当前的fragment
         */
        private Fragment getCurrent(int parame) {
            String name = "com.wz.weizi.fragment.";
            StringBuilder fragmentName = new StringBuilder(name);
            // Example: parame 5 gives 5 % 4 = 1, which loads com.wz.weizi.fragment.SuiteFragment.
            fragmentName.append(CONTENT[parame % CONTENT.length]);
            Class<?> clazz = null;
            Fragment fragment = null;
            try {
                clazz = Class.forName(fragmentName.toString());

                // Created reflectively through the class's no-argument constructor; on any
                // exception the trace is printed and null is returned.
                fragment = (Fragment) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        private Fragment getFragment(int position) {
            StringBuilder fragmentName = new StringBuilder(
                    "com.wz.weizi.fragment.");
            fragmentName.append(CONTENT[position % CONTENT.length]);
            Fragment f = null;
            // 判断之前创建的fragment缓存中是否有要访问的fragment对象
            // 如果有  直接使用
            // 如果没有  去创建
            if (fragmentLinkedHashMap.containsKey(fragmentName.toString())) {
                f = fragmentLinkedHashMap.get(fragmentName.toString());
            } else {
                f = getCurrent(position);
                // The result of getCurrent is cached even if it is null.
                fragmentLinkedHashMap.put(fragmentName.toString(), f);
            }
            return f;
        }

        /**
         * 切换fragment
         */
        public void swithchFramentPosition(int src, int dst) {
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            Fragment to = getFragment(dst);
            // A negative src means nothing is in fl_container yet, so the target is only added,
            // with nothing hidden.
            if (src < 0) {
                transaction.add(R.id.fl_container, to).commit();
            } else {
                Fragment from = getFragment(src);
                swithchFrament(from, to);
            }

        }

        public void swithchFrament(Fragment from, Fragment to) {
            // Selecting the tab that is already showing yields the same cached instance and does
            // nothing.
            if (from != to) {
                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();

                // Adding only on first visit keeps each tab fragment in the container once; later
                // visits just show it, which keeps its view state.
                if (!to.isAdded()) { // 先判断是否被add过
                    transaction.hide(from).add(R.id.fl_container, to).commit();
                    // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(from).show(to).commit();
                    // 隐藏当前的fragment，显示下一个
                }
            }
        }

        /**
         * 初始化底部标签栏。
         */
        private void setUpView(View rootView) {

            fl_container = (FrameLayout) rootView.findViewById(R.id.fl_container);
            mTabLayout = (BottomTabNoPagerLayout) rootView.findViewById(R.id.main_bottom_tablayout);
            // 点击图标事件
            mTabLayout.setLayoutInterface(new BottomTabNoPagerLayout.BottomLayoutInterface() {

                @Override
                public void onItemSelected(int position) {
                    // The switch must run before mCurrentPosition is updated, because the old
                    // value is the fragment to hide.
                    swithchFramentPosition(mCurrentPosition,position);
                    mCurrentPosition = position;

                }
            });


        }

    }


}
