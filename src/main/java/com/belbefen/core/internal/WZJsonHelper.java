/*
 * Helpers for org.json that trim a raw response down to its JSON object text, read single fields
 * with fallback defaults instead of exceptions, and copy a JSONObject's values into an object's
 * fields by matching names. Every method is static and keeps no state.
 */
package com.belbefen.core.internal;

import android.util.Log;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class WZJsonHelper {
  /**
   * 加密字符串转化为json字符串
   * 
   * @param string
   * @return
   */
  public static String string2json(String string) {
    String json = "";
    // Null or empty input returns an empty string.
    if (string != null && !"".equals(string)) {
      // Keeps the text from the first "{" onward, e.g. xx{"a":1} gives {"a":1}; input with no "{"
      // makes indexOf return -1 and substring throw.
      json = string.substring(string.indexOf("{"));
      // Replaces each null value, e.g. {"a":null} becomes {"a":""}; "null" inside other text,
      // such as "annulled", stays.
      json = json.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1\"\"");
    }
    return json;
  }

  /**
   * 根据name获取jsonobject的数据
   * 
   * @param jo
   * @param value
   * @return
   */
  public static String getString(JSONObject jo, String value) {
    String outJson = "";
    try {
      // A missing key or a null jo is caught below and yields an empty string.
      outJson = jo.getString(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return outJson;
  }

  /**
   * 根据name获取jsonobject的数据
   * 
   * @param jo
   * @param value
   * @return
   */
  public static int getInt(JSONObject jo, String value) {
    int flag = 0;
    try {
      // Missing or non-numeric values fall back to 0.
      flag = jo.getInt(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return flag;
  }

  /**
   * Json转成Object
   * 
   * @param object
   * @param data
   * @return
   */
  public static Object Json2Object(Object object, JSONObject data) {
    try {
      // Only fields declared on the object's own class are filled, not inherited ones, and each is
      // looked up by its exact field name.
      Field[] field = object.getClass().getDeclaredFields();
      for (Field item : field) {
        item.setAccessible(true);
        String name = item.getName();
        String type = item.getType().getSimpleName();
        if (type.equals("String")) {
          try {
            item.set(object, data.getString(name));
          } catch (JSONException e) {
            // A missing or mistyped key leaves the field's current value untouched.
            continue;
          }
        } else if (type.equals("int")) {
          try {
            item.set(object, data.getInt(name));
          } catch (JSONException e) {
            continue;
          }
        } else if (type.equals("float")) {
          try {
            item.set(object, (float) data.getDouble(name));
          } catch (JSONException e) {
            continue;
          }
        } else if (type.equals("double")) {
          try {
            item.set(object, data.getDouble(name));
          } catch (JSONException e) {
            continue;
          }
        } else if (type.equals("byte")) {
          try {
            // The narrowing cast keeps the low eight bits, so 300 becomes 44.
            item.set(object, (byte) data.getInt(name));
          } catch (JSONException e) {
            continue;
          }
        } else if (type.equals("boolean")) {
          try {
            item.set(object, data.getBoolean(name));
          } catch (JSONException e) {
            continue;
          }
        } else if (type.equals("long")) {
          try {
            item.set(object, data.getLong(name));
          } catch (JSONException e) {
            continue;
          }
        }
      }
    } catch (IllegalArgumentException e) {
      // These catches sit outside the loop, so either failure stops the remaining fields from
      // being filled.
      Log.i("test", e.getMessage());
    } catch (IllegalAccessException e) {
      Log.i("test", e.getMessage());
    }

    return object;
  }
}
