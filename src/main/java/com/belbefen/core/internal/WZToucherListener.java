/*
 * Swaps a view's background drawable on touch. It shows the selected resource on press and the
 * normal one on release or cancel, defaulting to the list item drawables.
 */
package com.belbefen.core.internal;

import android.view.MotionEvent;
import android.view.View;

import com.belbefen.core.R;

public class WZToucherListener implements View.OnTouchListener {
  private int normal = R.drawable.list_item_normal;
  private int selected = R.drawable.list_item_pressed;

  public WZToucherListener() {

  }

  /**
   * 自定义背景
   * 
   * @param normal
   * @param selected
   */
  public WZToucherListener(int normal, int selected) {
    this.normal = normal;
    this.selected = selected;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        v.setBackgroundResource(selected);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        v.setBackgroundResource(normal);
        break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch and click handling
    // still runs.
    return false;
  }
}
