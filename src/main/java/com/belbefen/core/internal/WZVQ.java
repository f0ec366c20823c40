package com.belbefen.core.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbefen.core.view.WZHV;
import com.belbefen.core.view.WZICV;
import com.belbefen.core.view.WZSV;

/**
 * Quick search view
 * 
 */
public class WZVQ {
  /**
   * Chained fluent setters choose the search root; when both are set, lookups prefer activity
   * while getRootView prefers view.
   */
  private Activity activity;
  private View view;
  private View.OnClickListener clickListener;
  private View.OnLongClickListener longClickListener;

  /**
   * 设置要搜索的Activity
   * 
   * @param activit
   * @return
   */
  public WZVQ setActivity(Activity activit) {
    this.activity = activit;
    return this;
  }

  /**
   * 设置要搜索的view
   * 
   * @param view
   * @return
   */
  public WZVQ setView(View view) {
    this.view = view;
    return this;
  }

  /**
   * 获取要搜索的View
   * 
   * @return
   */
  public View getRootView() {
    View rootView = null;
    if (view != null) {
      rootView = view;
    } else if (activity != null) {
      // android.R.id.content is the activity's content frame, so the root covers only the set
      // layout, not decor views.
      rootView = activity.findViewById(android.R.id.content);
    }
    return rootView;
  }

  /**
   * 设置Click监听
   * 
   * @param clickListener
   * @return
   */
  public WZVQ setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    return this;
  }

  /**
   * 设置LongClick监听
   * 
   * @param longClickListener
   * @return
   */
  public WZVQ setLongClickListener(View.OnLongClickListener longClickListener) {
    this.longClickListener = longClickListener;
    return this;
  }

  /**
   * 给View对象添加监听
   * 
   * @param args
   *          可变长参数
   * @return
   */
  public WZVQ addClickListner(View... args) {
    for (int i = 0; i < args.length; i++) {
      // Assigns the current listener, so setClickListener must be called first; a null listener
      // clears the listener, and a null element throws.
      args[i].setOnClickListener(clickListener);
    }
    return this;
  }

  /**
   * 给View对象添加LongClick监听
   * 
   * @param args
   *          可变长参数
   * @return
   */
  public WZVQ addLongClickListner(View... args) {
    for (int i = 0; i < args.length; i++) {
      // Same ordering rule as clicks: call setLongClickListener beforehand.
      args[i].setOnLongClickListener(longClickListener);
    }
    return this;
  }

  /**
   * 查找Button
   * 
   * @param resId
   * @return
   */
  public Button findButton(int resId) {
    // Each typed finder casts without checking, so a wrong id type throws ClassCastException,
    // while a missing id yields null.
    return (Button) findViewById(resId);
  }

  /**
   * 查找View，带ImageButton的子类
   * 
   * @param resId
   * @return
   */
  public ImageButton findImageButton(int resId) {
    return (ImageButton) findViewById(resId);
  }

  /**
   * 查找TextView，带TextView的子类
   * 
   * @param resId
   * @return
   */
  public TextView findTextView(int resId) {
    return (TextView) findViewById(resId);
  }

  /**
   * 查找EditText
   * 
   * @param resId
   * @return
   */
  public EditText findEditText(int resId) {
    return (EditText) findViewById(resId);
  }

  /**
   * 查找ImageView，及ImageView子类
   * 
   * @param resId
   * @return
   */
  public ImageView findImageView(int resId) {
    return (ImageView) findViewById(resId);
  }

  /**
   * 查找FrameLayout
   * 
   * @param resId
   * @return
   */
  public FrameLayout findFrameLayout(int resId) {
    return (FrameLayout) findViewById(resId);
  }

  /**
   * 查找RelativeLayout
   * 
   * @param resId
   * @return
   */
  public RelativeLayout findRelativeLayout(int resId) {
    return (RelativeLayout) findViewById(resId);
  }

  /**
   * 查找LinearLayout
   * 
   * @param resId
   * @return
   */
  public LinearLayout findLinearLayout(int resId) {
    return (LinearLayout) findViewById(resId);
  }

  /**
   * 查找View
   * 
   * @param resId
   * @return
   */
  public View findView(int resId) {
    return findViewById(resId);
  }

  /**
   * 查找ViewStub
   * 
   * @param resId
   * @return
   */
  public ViewStub findViewStub(int resId) {
    return (ViewStub) findViewById(resId);
  }

  /**
   * 查找WebView
   * 
   * @param resId
   * @return
   */
  public WebView findWebView(int resId) {
    return (WebView) findViewById(resId);
  }

  /**
   * 查找Spinner
   * 
   * @param resId
   * @return
   */
  public Spinner findSpinner(int resId) {
    return (Spinner) findViewById(resId);
  }

  /**
   * 查找RadioButton
   * 
   * @param resId
   * @return
   */
  public RadioButton findRadioButton(int resId) {
    return (RadioButton) findViewById(resId);
  }

  /**
   * 查找RadioGroup
   * 
   * @param resId
   * @return
   */
  public RadioGroup findRadioGroup(int resId) {
    return (RadioGroup) findViewById(resId);
  }

  /**
   * 查找ProgressBar
   * 
   * @param resId
   * @return
   */
  public ProgressBar findProgressBar(int resId) {
    return (ProgressBar) findViewById(resId);
  }

  /**
   * 查找findListView
   * 
   * @param resId
   */
  public ListView findListView(int resId) {
    return (ListView) findViewById(resId);
  }

  /**
   * 查找WZHV
   * 
   * @param resId
   * @return
   */
  public WZHV findHeaderView(int resId) {
    return (WZHV) findViewById(resId);
  }

  /**
   * 查找WZICV
   * 
   * @param resId
   * @return
   */
  public WZICV findInputCellView(int resId) {
    return (WZICV) findViewById(resId);
  }

  /**
   * 查找WZSV
   * 
   * @param resId
   * @return
   */
  public WZSV findSettingView(int resId) {
    return (WZSV) findViewById(resId);
  }

  /**
   * 重新findViewById, 如果activity有值会调用activity的findViewById, 否则调用view的findViewById
   * 
   * @param resId
   * @return
   */
  public View findViewById(int resId) {
    // Throws NullPointerException when neither activity nor view has been set.
    View child = null;
    if (activity != null)
      child = activity.findViewById(resId);
    else
      child = view.findViewById(resId);
    return child;
  }

  /**
   * 直接调用view的findViewWithTag
   * 
   * @param tag
   * @return
   */
  public View findViewByTag(Object tag) {
    // Ignores activity and searches only view, returning null when no view was set.
    if (view == null)
      return null;
    else
      return view.findViewWithTag(tag);
  }
}
