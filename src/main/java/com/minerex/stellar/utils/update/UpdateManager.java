/*
 * Checks for a newer build and installs it. checkUpdate fetches the version file with OkHttp, and
 * parseVersion reads version, name and url from it. onChecked compares the version with the
 * installed versionCode and may show showNoticeDialog. showDownloadDialog then downloads the APK
 * in downloadApk and opens the installer through installApk. OkHttp callbacks run on background
 * threads, so every UI step is posted to the main looper. versionName and apkUrl are filled by a
 * check and read later by the dialogs, so a check must succeed before a download can start.
 */
package com.minerex.stellar.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Xml;
import android.widget.Toast;

import com.minerex.stellar.utils.network.Api.BaseApi;
import com.minerex.stellar.utils.network.http.HttpService;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新。服务器上的版本文件（HttpService.apkUpdate）格式：
 * <pre>
 * &lt;update&gt;
 *     &lt;version&gt;2&lt;/version&gt;       与 versionCode 比较的整数
 *     &lt;name&gt;1.1&lt;/name&gt;            显示给用户的版本名
 *     &lt;url&gt;http://.../app.apk&lt;/url&gt;  安装包地址（相对地址则接在服务器地址后）
 * &lt;/update&gt;
 * </pre>
 */
public class UpdateManager {

    /**
     * Static and lazily created by getClient, so all instances share one client.
     */
    private static OkHttpClient client;

    /**
     * Used for dialogs, toasts, paths and the install intent. When it is not an Activity, isGone
     * is always false.
     */
    private Context mContext;
    /*手动检查：已是最新或检查失败时提示*/
    private boolean isToast;
    /*手动检查：检查时显示进度框*/
    private boolean isShowProgress;
    private OnUpClickListener onUpClickListener;

    /**
     * Bound to the main looper so onChecked, setProgress and onDownloaded can touch dialogs from
     * OkHttp callback threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog checkDialog;
    private ProgressDialog downloadDialog;
    /**
     * Volatile because the cancel button sets it on the main thread while the download loop reads
     * it on an OkHttp thread.
     */
    private volatile boolean cancelUpdate;

    /**
     * Written by parseVersion on a background thread and read on the main thread after onChecked
     * posts. Both stay null until a version file with those tags is parsed.
     */
    private String versionName;
    private String apkUrl;

    public interface OnUpClickListener {
        void onUpClick(DialogInterface dialog);
    }

    public UpdateManager(Context context, boolean isToast, boolean isShowProgress) {
        this.mContext = context;
        this.isToast = isToast;
        this.isShowProgress = isShowProgress;
    }

    public void setOnUpClickListener(OnUpClickListener onUpClickListener) {
        this.onUpClickListener = onUpClickListener;
    }

    /**
     * 在后台读取版本文件，有新版本时弹出更新提示
     */
    public void checkUpdate() {
        // The dialog is shown only when requested, and onChecked dismisses it whatever the
        // outcome.
        if (isShowProgress) {
            checkDialog = ProgressDialog.show(mContext, null, "正在检查更新...");
        }
        Request request = new Request.Builder().url(HttpService.apkUpdate).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onChecked(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // -1 means the check failed. Besides a network failure (onFailure), it covers a
                // non-2xx status and any exception while reading or parsing.
                int serverVersion = -1;
                try {
                    if (response.isSuccessful()) {
                        serverVersion = parseVersion(response.body().string());
                    }
                } catch (Exception e) {
                    serverVersion = -1;
                } finally {
                    // Closed in finally so the connection is released even when parsing throws.
                    response.close();
                }
                onChecked(serverVersion);
            }
        });
    }

    private void onChecked(final int serverVersion) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissed before the isGone check, so the spinner never outlives the result.
                if (checkDialog != null && checkDialog.isShowing()) {
                    checkDialog.dismiss();
                }
                if (isGone()) {
                    return;
                }
                // Example: server version 2 against installed versionCode 1 shows the notice, 1
                // against 1 toasts that the app is current, and -1 toasts a failure. The toasts
                // appear only when isToast is set.
                if (serverVersion < 0) {
                    toast("检查更新失败");
                } else if (serverVersion > getVersionCode()) {
                    showNoticeDialog();
                } else {
                    toast("已经是最新版本");
                }
            }
        });
    }

    /**
     * 解析版本文件，返回 version；保存 name 和 url
     */
    private int parseVersion(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Stays -1 when the file has no version tag, which onChecked treats as a failed check.
        int version = -1;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                // Each matching tag overwrites the earlier value, so with duplicate tags the last
                // one wins.
                if ("version".equals(tag)) {
                    // nextText moves past the element's end tag. A non-numeric value throws
                    // NumberFormatException, which onResponse turns into -1.
                    version = Integer.parseInt(parser.nextText().trim());
                } else if ("name".equals(tag)) {
                    versionName = parser.nextText().trim();
                } else if ("url".equals(tag)) {
                    apkUrl = parser.nextText().trim();
                }
            }
            event = parser.next();
        }
        // Example: "files/app.apk" and "/files/app.apk" both become BaseApi.SERVER +
        // "/files/app.apk". Any URL starting with "http", including https, is kept as is.
        if (apkUrl != null && !apkUrl.startsWith("http")) {
            apkUrl = BaseApi.SERVER + (apkUrl.startsWith("/") ? "" : "/") + apkUrl;
        }
        return version;
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, any positive server version counts as newer.
            return 0;
        }
    }

    /**
     * 更新提示框；确定时交给监听者，没有监听者则直接下载
     */
    private void showNoticeDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("软件更新")
                .setMessage("发现新版本" + (versionName == null ? "" : " " + versionName) + "，是否更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener gets the dialog still open and decides what happens. It can
                        // start the download itself through the public showDownloadDialog.
                        if (onUpClickListener != null) {
                            onUpClickListener.onUpClick(dialog);
                        } else {
                            dialog.dismiss();
                            showDownloadDialog();
                        }
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 带进度的下载框，下载完成后打开安装界面
     */
    public void showDownloadDialog() {
        // Does nothing before a successful check has set apkUrl, or when the page is closing.
        if (apkUrl == null || isGone()) {
            return;
        }
        // Reset so a new download runs even after an earlier one was cancelled.
        cancelUpdate = false;
        downloadDialog = new ProgressDialog(mContext);
        downloadDialog.setTitle("正在下载");
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress is counted in percent, which setProgress supplies.
        downloadDialog.setMax(100);
        // Back and outside touches cannot close it, so the Cancel button is the only way to stop a
        // download.
        downloadDialog.setCancelable(false);
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download loop sees the flag at its next read. onDownloaded then skips both
                // the failure toast and the install.
                cancelUpdate = true;
                dialog.dismiss();
            }
        });
        downloadDialog.show();
        downloadApk();
    }

    private void downloadApk() {
        // getExternalFilesDir returns null when external storage is unavailable, so internal cache
        // is the fallback.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        dir.mkdirs();
        // A fixed name, so each download overwrites the previous file.
        final File apkFile = new File(dir, "stellar.apk");
        Request request = new Request.Builder().url(apkUrl).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloaded(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File result = null;
                ResponseBody body = response.body();
                try {
                    if (response.isSuccessful()) {
                        // contentLength is -1 when the server sends no length. In that case the
                        // bar stays at 0 and no progress is posted.
                        long total = body.contentLength();
                        long done = 0;
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(apkFile);
                        try {
                            byte[] buf = new byte[8192];
                            int len;
                            // The cancel flag is checked before every read, so at most one more
                            // buffer is written after Cancel.
                            while (!cancelUpdate && (len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                                done += len;
                                if (total > 0) {
                                    // Computed in long to avoid overflow. Example: 2,000,000 of
                                    // 8,000,000 bytes gives 2,000,000 * 100 / 8,000,000 = 25.
                                    setProgress((int) (done * 100 / total));
                                }
                            }
                        } finally {
                            out.close();
                        }
                        // A cancelled download is reported like a failure, with a null result.
                        result = cancelUpdate ? null : apkFile;
                    }
                } catch (IOException e) {
                    // Covers failures opening the file as well as reading and writing.
                    result = null;
                } finally {
                    response.close();
                }
                // Removes a partial, cancelled or failed file, so only a complete download is left
                // on disk.
                if (result == null) {
                    apkFile.delete();
                }
                onDownloaded(result);
            }
        });
    }

    /**
     * Posted because the dialog may only be changed on the main thread. The handler runs posts in
     * order, so the last progress update comes before onDownloaded.
     */
    private void setProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadDialog.setProgress(progress);
            }
        });
    }

    private void onDownloaded(final File apkFile) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                // After a cancel the user has already closed the dialog, so no toast or installer
                // follows.
                if (cancelUpdate || isGone()) {
                    return;
                }
                if (apkFile == null) {
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                } else {
                    installApk(apkFile);
                }
            }
        });
    }

    /**
     * 打开系统安装界面（7.0 起通过 FileProvider，authority 为 包名.fileprovider）
     */
    private void installApk(File apkFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs a FileProvider declared with this authority whose paths cover
            // the download directory. Otherwise it throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because mContext may not be an Activity. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    private void toast(String text) {
        // Only manual checks toast, so automatic checks stay silent when nothing is new or the
        // check fails.
        if (isToast) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /*页面已关闭时不再弹框*/
    private boolean isGone() {
        // Only a finishing Activity counts as gone. Any other Context never blocks a dialog.
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    /**
     * Synchronized because checks and downloads from several instances may create the shared
     * client at the same time.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
