/*
 * Queues an apk download with the system DownloadManager, which runs it in the background, shows a
 * notification, and saves the file in public Downloads as appName plus .apk; the method returns
 * once the download is queued.
 */
package com.ralrovan.qianfeng.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 使用系统下载管理器下载apk
 */
public class DownloadApk {

    public static void downloadApk(Context context, String url, String title, String appName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
