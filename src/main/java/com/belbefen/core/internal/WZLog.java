/*
 * Log calls pass through short aliases to per-level methods. Only error reaches Android's Log;
 * info, debug, warning and print have empty bodies and discard their messages.
 */
package com.belbefen.core.internal;

import android.util.Log;

/**
 * WZLog tool
 * 
 */
public class WZLog {

  private static final boolean DEBUG = false;

  /**
   * The one-argument overloads fill in a fixed default tag, and errors use a separate one.
   */
  public static void i(String msg) {
    i("b5m_debug", msg);
  }

  public static void i(String tag, String msg) {
    info(tag, msg);
  }

  public static void info(String tag, String msg) {
  }

  public static void d(String msg) {
    d("b5m_debug", msg);
  }

  public static void d(String tag, String msg) {
    debug(tag, msg);
  }

  public static void debug(String tag, String msg) {
  }

  public static void w(String msg) {
    w("b5m_debug", msg);
  }

  public static void w(String tag, String msg) {
    warning(tag, msg);
  }

  public static void warning(String tag, String msg) {
  }

  public static void e(String msg) {
    e("b5m_error", msg);
  }

  public static void e(String tag, String msg) {
    error(tag, msg);
  }

  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void print(String msg) {

  }
}
