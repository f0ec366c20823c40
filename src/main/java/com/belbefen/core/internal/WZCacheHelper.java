package com.belbefen.core.internal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 接口数据缓存，按缓存键保存在应用的缓存目录中，下次启动仍可读取
 */
public class WZCacheHelper {

    public static Object readCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            WZLog.e("WZCacheHelper", "read " + e);
            return null;
        }
    }

    public static void writeCache(String key, String json) {
        File file = cacheFile(key);
        if (file == null || json == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            WZLog.e("WZCacheHelper", "write " + e);
        }
    }

    private static File cacheFile(String key) {
        if (WZApplicationHelper.context == null || key == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(new File(WZApplicationHelper.context.getCacheDir(), "wzcache"),
                    String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }
}
