package com.belbefen.core.internal;

import android.os.Environment;

import java.io.File;
import java.util.Date;

/**
 * Static helpers that place files under EXTERNALCACHEDIR plus CACHE_PATH; until EXTERNALCACHEDIR
 * is set, names pass through unchanged.
 */
public class WZFileHelper {

  /**
   * cache file
   */
  public static File EXTERNALCACHEDIR = null;

  /**
   * cache file path
   */
  static final String CACHE_PATH = "//cache//";

  /**
   * Get the absolute file path
   * 
   * @param fileName
   * @return
   */
  public static String getAbsoulteFilePath(String fileName) {
    // Falls back to the bare name when storage is unreadable or EXTERNALCACHEDIR is null, so the
    // result may be relative.
    String path = fileName;
    if (isExternalStorageMounted()) {
      if (EXTERNALCACHEDIR != null) {
        // CACHE_PATH adds doubled slashes, e.g. "/x" + "//cache//" + "a.jpg" gives
        // "/x//cache//a.jpg", which File treats like "/x/cache/a.jpg".
        path = EXTERNALCACHEDIR.getAbsolutePath() + CACHE_PATH + fileName;
      }
    }
    return path;
  }

  /**
   * Check file for expiration
   * 
   * @param file
   * @return
   */
  public static boolean isFileExpired(String file, long fileExpireTime) {
    String path = getAbsoulteFilePath(file);

    File f = new File(path);
    return isFileExpired(f, fileExpireTime);
  }

  /**
   * Check the file expired
   * 
   * @param file
   * @return
   */
  public static boolean isFileExpired(File file, long fileExpireTime) {
    Date now = new Date();
    // A missing file is never expired, and an age exactly equal to fileExpireTime is not expired
    // either; the time is in milliseconds.
    return (file.exists() && (now.getTime() - file.lastModified()) > fileExpireTime) ? true : false;
  }

  /**
   * Ensure the directory exists, creating it when missing
   * 
   * @param path
   */
  public static void checkDir(String path) {
    String absoluePath = getAbsoulteFilePath(path);
    WZLog.d("WZFileHelper", "path = " + absoluePath);
    File dir = new File(absoluePath);
    checkDir(dir);
  }

  /**
   * Ensure the directory exists, creating it when missing
   * 
   * @param file
   */
  public static void checkDir(File file) {
    boolean flag = false;

    // A bare relative name has no parent to create.
    if (file.getParentFile() != null && !file.getParentFile().exists()) {
      flag = file.getParentFile().mkdirs();
    }
    if (!file.exists()) {
      // flag only records the last mkdirs result, so the log can show false even after the parent
      // was created.
      flag = file.mkdirs();
    }
    WZLog.d("WZFileHelper", "checkDir =" + flag);
  }

  /**
   * Get the web caching folder
   * 
   * @return
   */
  public static File getWebCacheDir() {
    try {
      if (isExternalStorageMounted()) {
        // Throws NullPointerException when EXTERNALCACHEDIR is null; the catch below turns that
        // into a null return.
        String path = EXTERNALCACHEDIR.getAbsolutePath() + CACHE_PATH + "/webcache/";
        File file = new File(path);
        if (!file.exists()) {
          // Only the parents are created, not the webcache folder itself, so callers must not
          // assume the returned directory exists.
          file.getParentFile().mkdirs();
          file.getParentFile().getParentFile().mkdirs();
        }
        return file;
      }

    } catch (Exception e) {
      WZLog.d("WZFileHelper", "error on getWebCacheDir" + e);
    }
    return null;
  }

  /**
   * delete the file in path
   * 
   * @param path
   * @return
   */
  public static boolean deleteFileAt(String path) {
    String absoluePath = getAbsoulteFilePath(path);
    File file = new File(absoluePath);
    WZLog.d("path = " + absoluePath);
    return deleteFileAt(file);
  }

  /**
   * delete the file in the file
   * 
   * @param file
   * @return
   */
  public static boolean deleteFileAt(File file) {
    // File.delete returns false for a missing file or a non-empty directory.
    return file.delete();
  }

  /**
   * determine if the SD card
   * 
   * @return isExist
   */
  public static boolean isExistSDCard() {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * determine if you can write the disk data
   * 
   * @return
   */
  public static boolean isExternalStorageMounted() {
    boolean mExternalStorageAvailable = false;
    // Storage counts as usable only when the root is readable and neither read-only nor unmounted;
    // other states pass if canRead is true.
    boolean canRead = Environment.getExternalStorageDirectory().canRead();
    boolean onlyRead = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    boolean unMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);

    if (!canRead || onlyRead || unMounted) {
      mExternalStorageAvailable = false;
    } else {
      mExternalStorageAvailable = true;
    }
    return mExternalStorageAvailable;
  }

  /**
   * Get upload the temporary picture address
   * 
   * @return
   */
  public static String getUploadPicTempFile() {
    // An empty string, not null, means external storage is unavailable.
    String file = "";
    if (!isExternalStorageMounted()) {
      return file;
    }
    file = getAbsoulteFilePath("upload.jpg");

    return file;
  }
}
