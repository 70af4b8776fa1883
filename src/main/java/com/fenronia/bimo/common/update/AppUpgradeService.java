/*
 * Downloads an app update APK through the system DownloadManager, then either installs it or hands
 * its path to a listener. Starting the service with an intent selects IMPLICIT mode: when the
 * completion broadcast arrives, the service installs the file and stops itself. Binding or
 * rebinding selects DISPLAYED mode, which reports progress and the result through
 * DownloadListener. Each start enqueues a request for a fixed file and registers a completion
 * receiver. It also polls the download row every three seconds on a single-thread executor and
 * forwards the byte counts to ProgressHandler. cancelPolling and onDestroy release the polling and
 * the receiver.
 */
package com.fenronia.bimo.common.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenronia.bimo.common.util.ApkInstaller;
import com.fenronia.bimo.common.util.UriPathResolver;
import com.fenronia.bimo.data.ActivityRegistry;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * app版本更新下载service
 */
public class AppUpgradeService extends Service {

    /**
     * The only Message.what value that ProgressHandler acts on. reportProgress sends it with the
     * downloaded bytes in arg1, the total bytes in arg2 and the status in obj.
     */
    public static final int MSG_PROGRESS = 1;

    /**
     * app更新下载url地址,必传参数
     */
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    private static final String TAG = AppUpgradeService.class.getSimpleName();
    /**
     * DISPLAYED:以bind方式启动,通过DownloadListener回调进度和结果
     * IMPLICIT:以start方式启动,下载完成后直接安装
     */
    public static final String NOTIFY_MODE_DISPLAYED = "DISPLAYED";
    public static final String NOTIFY_MODE_IMPLICIT = "IMPLICIT";
    private DownloadManager downloadManager;
    /**
     * Built during construction, while listener is still unassigned, so it starts with a weak
     * reference to null until setListener replaces it. Because the reference is weak, the caller
     * must keep its own strong reference to the listener for progress to arrive.
     */
    ProgressHandler progressHandler = new ProgressHandler(this.listener);
    /**
     * Passed as the extra text argument to the installer call used on API level M.
     */
    private final String emptyText = "";
    //下载ID,唯一标识
    private long downloadId;
    //下载内容监听
    private DownloadObserver downloadObserver;
    //调用方Activity
    private Activity activity;
    /**
     * A new scheduler is created for each download, because one that cancelPolling has shut down
     * cannot accept tasks again.
     */
    private ScheduledExecutorService executor;
    private DownloadListener listener;
    /**
     * Runs on the executor thread. It only queries the download table and posts the result to
     * progressHandler, so progress callbacks happen on the handler's thread.
     */
    private Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            Log.i("zzz","runnable");
            reportProgress();
        }
    };
    private String downloadUrl;
    private UpgradeBinder binder;
    /**
     * Set just before each startDownload call. startDownload reads it to choose notification
     * visibility, and DownloadReceiver reads it to decide between installing directly and
     * notifying the listener.
     */
    private String notifyMode;

    //  设置DownloadListener和当前Activity, 方便进度通知
    public  void setActivity(Activity activity) {
        this.activity = activity;
    }
    public  void setListener(DownloadListener listener) {
        this.listener = listener;
        // The handler keeps its own copy of the listener, so it must be refreshed here too;
        // otherwise progress would keep going to the earlier one.
        progressHandler.setListener(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once and returned by every onBind.
        binder = new UpgradeBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        notifyMode = NOTIFY_MODE_IMPLICIT;
        startDownload(downloadUrl);
        // With START_NOT_STICKY the service is not recreated if its process is killed. The request
        // already enqueued in DownloadManager carries on in the system.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        notifyMode = NOTIFY_MODE_DISPLAYED;
        startDownload(downloadUrl);
        // The download is already enqueued before the caller receives the binder and calls
        // setListener, so progress messages sent before then reach no listener and are dropped.
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        notifyMode = NOTIFY_MODE_DISPLAYED;
        startDownload(downloadUrl);
        super.onRebind(intent);
    }

    /**
     * 开始下载任务
     */
    private void startDownload(String downloadUrl) {
        // Stops polling left over from an earlier download before the fields are overwritten, so a
        // rebind does not leave the old executor running.
        cancelPolling();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadObserver = new DownloadObserver();
        executor = Executors.newSingleThreadScheduledExecutor();
        // The URL extra is passed through ActivityRegistry's serverUrl before parsing, so the
        // request goes to the address that method returns.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ActivityRegistry.getInstance().serverUrl(downloadUrl)));
        // 设置允许使用的网络类型，可选值包括：GPRS、WIFI。
        // 默认为both GPRS&WIFI
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        // 下载时是否显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // Only start-mode downloads show a running notification; this call overrides the hidden
        // visibility set just above.
        if (NOTIFY_MODE_IMPLICIT.equals(notifyMode)) {
            request.setShowRunningNotification(true);
        }
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        // Deletes an APK left at the same destination that setDestinationInExternalFilesDir uses
        // below, so no earlier file remains at that path.
        File destinationDir = new File(getExternalFilesDir("") + File.separator + "yunshangbimo", "yunshangbimo.apk");
        if (destinationDir.exists() && destinationDir.isFile()) {
            destinationDir.delete();
        }
        request.setDestinationInExternalFilesDir(getApplicationContext(), "yunshangbimo", "yunshangbimo.apk");
        // enqueue returns the id that the queries and the receiver use to find this download,
        // replacing any earlier id.
        downloadId = downloadManager.enqueue(request);
        registerDownloadReceiver();
        // The first poll runs at once, then every three seconds until cancelPolling shuts the
        // executor down.
        executor.scheduleAtFixedRate(progressPoller, 0, 3, TimeUnit.SECONDS);
    }

    private BroadcastReceiver receiver;

    /**
     * 注册BroadcastReceiver广播接收器,同时监听下载是否完成广播和点击通知栏广播
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Unregisters a receiver from an earlier start first, so repeated start or bind calls do
        // not leave two receivers handling the same broadcast.
        unregisterDownloadReceiver();
        receiver = new DownloadReceiver();
        registerReceiver(receiver, filter);
    }

    private void unregisterDownloadReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void registerDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }
    }

    private void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the broadcast carries no id. Only the DISPLAYED branch compares this value
            // with the stored id; the IMPLICIT branch always looks up the stored downloadId.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    if (notifyMode.equals(NOTIFY_MODE_IMPLICIT)) {
                        // getUriForDownloadedFile returns null unless the download completed
                        // successfully; that null is how a failed download is detected here.
                        Uri fileUri = downloadManager.getUriForDownloadedFile(AppUpgradeService.this.downloadId);
                        if (fileUri != null) {
                            String filePath = null;
                            // Path lookup and installer differ by API level: N and above, exactly
                            // M, and older versions each call their own ApkInstaller method.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                filePath = UriPathResolver.getFilePath(fileUri, context);
                                if (TextUtils.isEmpty(filePath)) {
                                    Toast.makeText(context, "更新失败,建议从应用商店下载最新版本安装", Toast.LENGTH_SHORT).show();
                                } else {
                                    ApkInstaller.installApk(filePath, "");
                                }
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                                filePath = UriPathResolver.getFilePath(fileUri, context);
                                if (TextUtils.isEmpty(filePath)) {
                                    Toast.makeText(context, "更新失败,建议从应用商店下载最新版本安装", Toast.LENGTH_SHORT).show();
                                } else {
                                    ApkInstaller.installApkForM(context, filePath, emptyText);
                                }
                            } else {
                                filePath = UriPathResolver.getLegacyFilePath(context, fileUri);
                                if (TextUtils.isEmpty(filePath)) {
                                    Toast.makeText(context, "更新失败,建议从应用商店下载最新版本安装", Toast.LENGTH_SHORT).show();
                                } else {
                                    ApkInstaller.installApkLegacy(context, filePath);
                                }
                            }
                            // Polling stops after an install attempt whether or not a path was
                            // resolved.
                            cancelPolling();
                        } else {
                            Toast.makeText(context, "下载失败, 在网络好的环境下重新下载", Toast.LENGTH_SHORT).show();
                            cancelPolling();
                            if (listener != null) {
                                listener.onFinished();
                            }
                        }
                        // In this mode the service stops after both success and failure. onDestroy
                        // then unregisters the receiver and cancels polling.
                        stopSelf();
                        break;
                    }
                    //检查下载ID
                    if (AppUpgradeService.this.downloadId == downloadId && downloadId != -1 && downloadManager != null) {
                        // Reached only in DISPLAYED mode, and only for a broadcast whose id
                        // matches this service's download. The service keeps running, because its
                        // lifetime follows the binding.
                        Uri fileUri = downloadManager.getUriForDownloadedFile(AppUpgradeService.this.downloadId);
                        if (fileUri != null) {
                            String filePath;
                            // Unlike the implicit branch, M and N and above share getFilePath
                            // here, since the path is only handed to the listener, not installed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                filePath = UriPathResolver.getFilePath(fileUri, context);
                            } else {
                                filePath = UriPathResolver.getLegacyFilePath(context, fileUri);
                            }
                            cancelPolling();
                            // An unresolved path is reported through onFinished, the same callback
                            // used for a failed download.
                            if (TextUtils.isEmpty(filePath)) {
                                Toast.makeText(context, "更新失败,建议从应用商店下载最新版本安装", Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onFinished();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(filePath);
                                }
                            }
                        } else {
                            Toast.makeText(context, "下载失败, 在网络好的环境下重新下载", Toast.LENGTH_SHORT).show();
                            cancelPolling();
                            if (listener != null) {
                                listener.onFinished();
                            }
                        }
                    }
                    break;
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    break;
            }
        }


    }

    /**
     * Shutting the executor down stops further scheduled polls. Clearing the handler drops
     * progress messages that are queued but not yet delivered.
     */
    private void cancelPolling() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 进行过程通知
     */
    private void reportProgress() {
        int[] result = queryProgress(downloadId);
        // obj carries the status boxed as an Integer. For a failed download both counts are -1, so
        // the handler's filter discards the message.
        progressHandler.sendMessage(progressHandler.obtainMessage(MSG_PROGRESS, result[0], result[1], result[2]));
    }

    /**
     * 检查当前状态
     */
    private boolean checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // A missing row counts as not failed, so queryProgress goes on and polling continues.
            if (cursor == null) {
                return false;
            }
            if (!cursor.moveToFirst()) {
                return false;
            }
            int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Returns true only for STATUS_FAILED, after stopping polling and posting onFinished
            // to the handler thread. Every other status lets queryProgress read the row.
            switch (state) {
                case DownloadManager.STATUS_PAUSED:
                    // 暂停(如等待网络)后会继续下载,照常轮询
                    return false;
                case DownloadManager.STATUS_FAILED:
                    cancelPolling();
                    if (listener != null) {
                        progressHandler.post(listener::onFinished);
                    }
                    break;
                default:
                    return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Handles messages on the looper of the thread that created it. The service creates it in a
     * field initializer, so that is the thread constructing the service.
     */
    public static class ProgressHandler extends Handler {

        private WeakReference<DownloadListener> listenerRef;

        ProgressHandler(DownloadListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadListener listener = listenerRef.get();
            // Drops failed or not-yet-sized reports. For example, arg1 = -1 and arg2 = -1 from a
            // failed download fail both tests, and a total of 0 fails arg2 > 0.
            if (listener != null && MSG_PROGRESS == msg.what && msg.arg1 >= 0 && msg.arg2 > 0) {
                listener.onProgress(msg.arg1, msg.arg2);
            }
            super.handleMessage(msg);
        }


        public void setListener(DownloadListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }
    }


    /**
     * 查询进度
     */
    private int[] queryProgress(long downloadId) {
        // These defaults (-1 bytes, -1 total, status 0) are returned when the download failed or
        // no row was found.
        final int[] bytesAndStatus = new int[]{
                -1, -1, 0};
        // checkDownloadStatus runs its own query first, and only a failed status returns early
        // here.
        if (checkDownloadStatus()) {
            return bytesAndStatus;
        }
        //构建请求对象
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Log.i("zzz", "dolwnloadId" + downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            //获取下载信息
            if (cursor != null && cursor.moveToFirst()) {
                //已下载字节数
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                Log.i("", "一下再总打下" + cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
                //文件大小
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //获取下载状态
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 监听下载内容变化的ContentObserver
     */
    private class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            super(progressHandler);
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.i("", "");
            executor.scheduleAtFixedRate(progressPoller, 0, 2, TimeUnit.SECONDS);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper checks for null before acting, so this cleanup can run even if no download
        // was started.
        unregisterDownloadReceiver();
        unregisterDownloadObserver();
        cancelPolling();
        Log.i(TAG, "下载任务服务销毁");
    }

    /**
     * onSuccess receives the resolved local path. onFinished signals either a failed download or
     * an unresolved file. onProgress receives the int message arguments widened to float.
     */
    public interface DownloadListener {
        void onSuccess(String filePath);

        void onFinished();

        void onProgress(float currentBytes, float totalBytes);
    }

    /**
     * onBind returns this binder, which gives a bound caller the service instance so it can call
     * setListener and setActivity.
     */
    public class UpgradeBinder extends Binder {

        public AppUpgradeService getService() {
            return AppUpgradeService.this;
        }
    }

}
