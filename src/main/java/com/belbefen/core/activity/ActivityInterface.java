package com.belbefen.core.activity;

import android.os.Bundle;
import android.view.View;

/**   
 *  Activity,添加FragmentActivity的所有的生命周期回调
 *  1，doGetContentViewId-获取当前activity绑定的布局文件id
 *  2，doInitSubViews-当绑定成功，在此初始化界面的所有子视图
 *  3，doInitDataes-当界面初始化完成，初始化数据
 *  4，doAfter-处理界面显示后的动作
 *  5，doBefore-当绑定布局前的动作
 *  6，doBackGesture-触屏滑动返回动作处理 
 */
public interface ActivityInterface {

    /**
     * 绑定布局文件前，可以在此预加载一些数据
     */
    void doBefore(Bundle savedInstanceState);

    /**
     * 获取当前activity绑定的布局文件id
     */
    int doGetContentViewId();

    /**
     * 初始化控件
     */
    void doInitSubViews(View decors);

    /**
     * 初始化数据
     */
    void doInitDataes();

    /**
     * 处理界面显示后的动作
     */
    void doAfter();

    /**
     * 处理触屏滑动返回的事件
     */
    boolean doBackGesture();
}
