/*
 * Drives the app's self-update: it reads version data for the running app and for package files in
 * its private storage, asks the server whether an update exists, downloads a package to external
 * storage and opens the system installer only after a signature check. One shared instance holds
 * the context, the listener and the version lists, and most methods return this so that calls can
 * be chained. Call setContext first, and call readMainApk before checkAPKVersion, because
 * checkAPKVersion reads the version that readMainApk stores. Results come back through the
 * listener: the update check reports from its request handler, and the download reports from a
 * worker thread.
 */
package com.belbefen.core.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class APKManager {

    /**
     * onDownloadFile is called on the download worker thread and not on the UI thread, so an
     * implementation that touches views must hand the work over to the UI thread itself.
     */
    public interface ApkManagerListener {
        /**
         * 检查服务器更新通知
         */
        public void onCheckUpdateCallBack(boolean hasUpdate, APKVersion result);

        /**
         * 下载回调
         */
        public void onDownloadFile(boolean success, String errorMsg);
    }

    private static APKManager _instance = null;

    /**
     * The instance is created lazily, and the method is synchronized so that concurrent first
     * calls get one object; its context and listener are shared by every caller, and each later
     * setter call replaces the earlier value.
     */
    public static synchronized APKManager getInstance() {
        if (_instance == null) {
            _instance = new APKManager();
        }
        return _instance;
    }

    /**
     * A new request replaces this field on each checkAPKVersion call, and the handler reads the
     * server reply through this field.
     */
    public APKUpdateRequest request = null;
    private Context context = null;
    /**
     * Only readMainApk sets this field; it stays null until a lookup succeeds, and a failed lookup
     * leaves the previous value in place.
     */
    private APKVersion mLoacalMainVersion;
    private ArrayList<APKVersion> mLocalVersions = new ArrayList<APKVersion>();
    private ArrayList<APKVersion> mRemoteVersions = new ArrayList<APKVersion>();
    /**
     * Holds the remote entries whose name and version name match some local entry; each compare
     * call rebuilds it from scratch.
     */
    private ArrayList<APKVersion> mResultVersions = new ArrayList<APKVersion>();
    private ApkManagerListener mListener;

    public APKManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public APKManager setListener(ApkManagerListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Scans the names in the app's private files directory and parses each name ending in ".apk"
     * as a package archive, skipping any archive the package manager can't read; for example, with
     * "a.apk", "b.APK" and "notes.txt" only "a.apk" is examined, because the suffix test is
     * case-sensitive. Each readable archive adds its package name and versionName, with an empty
     * url and description, marked as not the main APK.
     */
    public APKManager readLoaclAPKS() {
        mLocalVersions.clear();
        String[] fileStrings = context.fileList();
        File folderFile = context.getFilesDir();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < fileStrings.length; i++) {
            String tempString = fileStrings[i];
            if (tempString.endsWith(".apk")) {
                File file = new File(folderFile, tempString);
                PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo yields null for a file that is not a parseable package, so
                // such a file is skipped silently.
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    String packageName = appInfo.packageName;
                    String version = info.versionName;
                    mLocalVersions.add(new APKVersion(packageName, version, "", "", false));

                }

            }

        }
        return this;
    }

    /**
     * Also clears mLocalVersions, so calling this after readLoaclAPKS throws away that scan.
     */
    public APKManager readMainApk() {
        mLocalVersions.clear();
        PackageManager pm = context.getPackageManager();
        PackageInfo appInfo;
        try {
            // Flags 0 are enough here, because only the name and version fields are read.
            appInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String packageName = appInfo.packageName;
            String versionName = appInfo.versionName;
            int versionCode = appInfo.versionCode;
            mLoacalMainVersion = new APKVersion(packageName, versionName, versionCode, "", true);
        } catch (PackageManager.NameNotFoundException e) {

            // The stored main version keeps its previous value here, and checkAPKVersion
            // dereferences that value.
            WZLog.w(e.getMessage());

        }

        return this;
    }

    /**
     * Checks each remote entry against the local entries in order and keeps it at most once, at
     * its first match, so the result follows remote order. For example, remote (pkg.a,"1.2") and
     * (pkg.b,"2.0") against local (PKG.A,"1.2") gives just (pkg.a,"1.2"), because both the name
     * and the version name are compared ignoring case.
     */
    public APKManager compareLocalAndRemoteAPKS() {
        mResultVersions.clear();
        for (int i = 0; i < mRemoteVersions.size(); i++) {
            APKVersion remoteApkVersion = mRemoteVersions.get(i);
            for (int j = 0; j < mLocalVersions.size(); j++) {
                APKVersion localApkVersion = mLocalVersions.get(j);
                if (remoteApkVersion.getAppName().equalsIgnoreCase(localApkVersion.getAppName())
                        && remoteApkVersion.getVerName().equalsIgnoreCase(localApkVersion.getVerName())) {
                    mResultVersions.add(remoteApkVersion);
                    break;

                }
            }
        }
        return this;
    }

    public APKManager checkAPKVersion() {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        request = new APKUpdateRequest(activity, null);
        request.setApkVersion(mLoacalMainVersion.getVerName());

        // Only the OK code is acted on; every other code goes straight to the base handler, which
        // also runs after the listener in the OK case.
        request.setHandler(new WZHttpHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WZHttpHandler.OK: {
                        boolean hasUpdate = false;
                        APKVersion result = null;
                        ArrayList<APKVersion> apkInfo = request.response.getResult();
                        // An empty reply means no update, and the listener gets false and null;
                        // when the server sends several entries, only the first one is reported.
                        if (apkInfo.size() > 0) {
                            hasUpdate = true;
                            result = apkInfo.get(0);
                        }
                        if (mListener != null) {
                            mListener.onCheckUpdateCallBack(hasUpdate, result);
                        }

                    }
                    break;

                }

                super.handleMessage(msg);
            }
        }).start();

        return this;
    }

    /**
     * Returns at once while a worker thread GETs the url and streams the body into the fixed file
     * that installApk later opens, overwriting any earlier download. Success is reported only
     * after both streams are closed. Protocol and IO errors are reported with their message, while
     * other exceptions, such as the one thrown for a null stream, end the thread without any
     * callback.
     */
    public APKManager downApkFile(final String url) {
        new Thread() {
            public void run() {

                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    entity.getContentLength();
                    InputStream is = entity.getContent();
                    if (is == null) {
                        throw new RuntimeException("apk down stream is null");
                    }
                    // The same name and directory are built again in installApk, so the two must
                    // change together.
                    File file = new File(Environment.getExternalStorageDirectory(), "wtf" + ".apk");
                    FileOutputStream fos = new FileOutputStream(file);
                    // byte[]读取标量
                    byte[] buf = new byte[1024];
                    // 已读取标量
                    int readCount = 0;
                    // Copies the body in chunks of up to 1024 bytes until read returns -1 at the
                    // end of the stream; a read of 0 bytes writes nothing and keeps the loop
                    // going.
                    while ((readCount = is.read(buf)) >= 0) {
                        fos.write(buf, 0, readCount);

                    }
                    is.close();
                    fos.close();
                    if (mListener != null) {
                        mListener.onDownloadFile(true, "");
                    }

                } catch (ClientProtocolException e) {
                    if (mListener != null) {
                        mListener.onDownloadFile(false, e.getMessage());
                    }
                } catch (IOException e) {
                    if (mListener != null) {
                        mListener.onDownloadFile(false, e.getMessage());
                    }
                }
            }
        }.start();

        return this;

    }

    /**
     * Opens the system installer on the downloaded file through ACTION_VIEW with the
     * package-archive MIME type and a file URI. On a signature mismatch it only logs a warning and
     * returns, without starting anything.
     */
    public APKManager installApk() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), "wtf" + ".apk");
        if (!isSignedLikeThisApp(apkFile)) {
            WZLog.w("apk signature does not match installed package");
            return this;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
        return this;
    }

    /**
     * Returns false when the archive can't be parsed or carries no signatures, or when the running
     * package can't be found or has none. Otherwise the two signature arrays are compared as sets,
     * so order and duplicates don't matter but any extra or missing certificate does: archive
     * {A,B} against own {B,A} gives true, and archive {A} against own {A,B} gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (ownInfo.signatures == null || ownInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(ownInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            WZLog.w(e.getMessage());
            return false;
        }
    }
}
