/*
 * Shows a non-cancelable update dialog, downloads the new APK through AppUpgradeService and
 * installs it by a route chosen by SDK level. The main path runs from showDialog to the update
 * button's storage-permission request, then to onRequestPermissionsResult, which binds the
 * service; the ServiceConnection then attaches a download listener that drives progress, success
 * and failure. On success the APK path and version code are saved in the update_apk_info
 * preferences, so a later dialog can offer the saved file instead of downloading again. On Android
 * O and later, installing may detour through the unknown-sources settings screen and resumes in
 * onActivityResult using pendingApkPath. The host Activity must forward its permission and
 * activity results here, and the context must be an Activity because several calls cast it.
 */
package com.fenronia.bimo.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.R;
import com.fenronia.bimo.common.util.AlertDialogs;
import com.fenronia.bimo.common.util.ApkInstaller;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.common.update.AppUpgradeService;

import java.io.File;
import java.text.DecimalFormat;

public class AppUpdateDialog {

    /**
     * Request code for the storage permission request; the host Activity must pass results with
     * this code to onRequestPermissionsResult.
     */
    public static final int STORAGE_PERMISSION_REQUEST = 10000;
    private final String placeholder = "";
    private Context context;
    private Dialog dialog;
    private UpdateInfo updateInfo;
    private FrameLayout updateContainer;
    private LinearLayout progressContainer;
    private TextView currentSizeView;
    private TextView totalSizeView;
    private Button updateButton;
    private Button updateWithoutFluxButton;
    private ProgressBar progressBar;
    /**
     * True once bindService has succeeded and until the connection is unbound; it is checked
     * before each unbindService so the unbind runs only once, because unbinding a connection that
     * is not bound throws.
     */
    private boolean isBound;
    /**
     * When set, receives the start, progress and finish events, and the dialog no longer updates
     * or dismisses its own views.
     */
    private UpdateListener listener;
    /**
     * Holds the APK path for installApk across the trip to the unknown-sources settings screen and
     * back through onActivityResult.
     */
    private String pendingApkPath = "";

    /**
     * Bound by bindDownloadService; on connect it attaches a download listener to the service, and
     * every later step of the download runs from that listener's callbacks.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast expects the service's UpgradeBinder; any other binder type fails here with
            // ClassCastException.
            AppUpgradeService.UpgradeBinder binder = (AppUpgradeService.UpgradeBinder) iBinder;
            AppUpgradeService updateService = binder.getService();
            updateService.setListener(new AppUpgradeService.DownloadListener() {
                @Override
                public void onProgress(float progress, float total) {
                    Logger.debug("MainFirstActivity", progress + "");
                    if (listener != null) {
                        // The arguments are swapped because DownloadListener reports (progress,
                        // total), while UpdateListener and updateProgress take (total, progress).
                        listener.onProgress(total, progress);
                    } else {
                        updateProgress(total, progress);
                    }
                }

                @Override
                public void onSuccess(String path) {
                    // save file info
                    if (updateInfo != null) {
                        // Saved before installing so that the next showDialog can find the file
                        // through hasCachedApk; nothing is saved when updateInfo was never set.
                        saveApkInfo(path, updateInfo.getVersionCode());
                    }

                    // Ends this dialog's binding once the download has completed, before the
                    // install starts.
                    if (isBound) {
                        context.unbindService(serviceConnection);
                        isBound = false;
                    }

                    if (listener != null) {
                        listener.onFinish();
                    } else {
                        dismissDialog();
                    }

                    // The install route depends on SDK level: O and later go through installApk,
                    // which first checks the unknown-sources permission, while N, M and anything
                    // below M each use their own ApkInstaller call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Stored because installApk may return without installing and then run
                        // again later from onActivityResult.
                        pendingApkPath = path;
                        installApk();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ApkInstaller.installApk(path, "");
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        ApkInstaller.installApkForM(context, path, "");
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        ApkInstaller.installApkLegacy(context, path);
                    }
                }

                // Unlike onSuccess, this saves and installs nothing; it unbinds and, when no
                // listener is set, puts the dialog back into its update-button state so another
                // attempt can start.
                @Override
                public void onFinished() {
                    Toast.makeText(MyApplication.getInstance(), placeholder, Toast.LENGTH_SHORT).show();
                    if (isBound) {
                        context.unbindService(serviceConnection);
                        isBound = false;
                    }
                    if (listener != null) {
                        listener.onFinish();
                    } else {
                        showUpdateButton();
                    }
                }
            });
        }

        // Left empty, so isBound stays true and the later unbind in onSuccess or onFinished still
        // runs.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    /**
     * Puts the dialog back in the state for a fresh download: controls shown, progress hidden, and
     * only the regular update button visible.
     */
    private void showUpdateButton() {
        // enable update
        updateContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
        updateWithoutFluxButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.VISIBLE);
    }

    /**
     * URL stored by showDialog and used when the permission result triggers bindDownloadService.
     */
    private String downloadUrl = placeholder;

    /**
     * Private; instances come from create(). The context must be an Activity for the permission,
     * settings and bind calls.
     */
    private AppUpdateDialog(Context context) {
        this.context = context;
    }

    public static AppUpdateDialog create(Context context) {
        return new AppUpdateDialog(context);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;

    }

    /**
     * Must be set before showDialog, for the version texts and the saved-APK comparison, and
     * before download success, for saveApkInfo to run.
     */
    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * Targets O because canRequestPackageInstalls exists only from API 26; every call site reaches
     * this method under an SDK_INT >= O check.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void installApk() {
        // Without permission to install from unknown sources, shows an alert whose positive action
        // opens the settings screen and whose negative action only shows a toast; installing then
        // waits for onActivityResult.
        if (!context.getPackageManager().canRequestPackageInstalls()) {
            AlertDialogs.show(context, placeholder,
                    "\u5b89\u88c5\u5e94\u7528\u9700\u8981\u6253\u5f00\u672a\u77e5\u6765\u6e90\u6743\u9650\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6743\u9650",
                    placeholder, (settingsDialog, which) -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openUnknownSourcesSettings();
                }
                settingsDialog.dismiss();
            }, placeholder, (cancelDialog, which) -> {
                Toast.makeText(context, "\u672a\u5f00\u542f\u672a\u77e5\u6765\u6e90\u6743\u9650, \u65e0\u6cd5\u5b89\u88c5", Toast.LENGTH_SHORT).show();
                cancelDialog.dismiss();
            });

        } else {
            // pendingApkPath must already have been set by the caller.
            ApkInstaller.installApk(pendingApkPath, placeholder);
        }

    }


    /**
     * Opens this app's page of the unknown-sources setting; onActivityResult waits for request
     * code 10086.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) context).startActivityForResult(intent, 10086);
    }

    /**
     * Both branches retry installApk for request 10086 whatever the result code. installApk checks
     * the permission again, so if it is still not allowed the alert appears again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            installApk();
        } else if (requestCode == 10086) {
            installApk();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST: {
                // An empty result array, which a cancelled request produces, counts as not
                // granted; otherwise every permission must be granted, so {GRANTED, DENIED} gives
                // false.
                boolean isGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        isGranted = false;
                        break;
                    }
                }

                if (isGranted) {
                    // Starts the download with the URL from showDialog; bindDownloadService uses
                    // the dialog's views, so showDialog must have run first.
                    bindDownloadService(downloadUrl);
                } else {
                    Toast.makeText(context, "\u8bf7\u5728\u6743\u9650\u7ba1\u7406\u4e2d\u6253\u5f00\u8bfb\u5199\u6743\u9650", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks for both storage permissions; the answer comes through the Activity's callback under
     * STORAGE_PERMISSION_REQUEST, not as a return value.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(((Activity) context), new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, STORAGE_PERMISSION_REQUEST);
    }


    /**
     * Starts the service without binding, so no progress, success or failure callbacks reach this
     * dialog; only listener.onStart fires.
     */
    public void startDownload(String url) {

        if (listener != null) {
            listener.onStart();
        }
        Intent intent = new Intent(context, AppUpgradeService.class);
        intent.putExtra("download_url", url);
        context.startService(intent);
    }


    /**
     * Hides the buttons and shows progress before binding. BIND_AUTO_CREATE creates the service if
     * needed, and the return value records whether binding succeeded, so the later unbinds run
     * only in that case.
     */
    private void bindDownloadService(String url) {
        if (listener != null) {
            listener.onStart();
        }
        updateContainer.setVisibility(View.INVISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
        Intent intent = new Intent(context, AppUpgradeService.class);
        intent.putExtra("download_url", url);
        isBound = ((Activity) context).bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * dialog is assigned only in showDialog, so this needs showDialog to have run first.
     */
    private void dismissDialog() {
        dialog.dismiss();
    }


    /**
     * Version data for the offered update; hasCachedApk compares versionCode with the saved APK's
     * code, and saveApkInfo stores it with the downloaded file.
     */
    public static class UpdateInfo {
        private int versionCode;
        private String versionName;

        private String updateDescription;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }


        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }


        public String getUpdateDescription() {
            return updateDescription;
        }

        public void setUpdateDescription(String updateDescription) {
            this.updateDescription = updateDescription;
        }

    }

    /**
     * Optional callback that replaces the dialog's own progress and finish handling; onProgress
     * takes total first.
     */
    public interface UpdateListener {
        void onStart();

        void onProgress(float total, float progress);

        void onFinish();
    }

    /**
     * Builds and shows a new dialog on each call and assigns the view fields that
     * bindDownloadService, updateProgress and showUpdateButton use later; the URL is kept for the
     * permission-result path.
     */
    public void showDialog(String url) {
        downloadUrl = url;
        dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_update);
        dialog.setCancelable(false);

        View view = dialog.getWindow().getDecorView();
        TextView oldVersionView = view.findViewById(R.id.old_version);
        TextView newVersionView = view.findViewById(R.id.new_version);
        TextView updateInfoView = view.findViewById(R.id.update_info);
        updateContainer = view.findViewById(R.id.update_controller);
        progressContainer = view.findViewById(R.id.progress_controller);
        currentSizeView = view.findViewById(R.id.currentSize);
        totalSizeView = view.findViewById(R.id.totalSize);

        oldVersionView.setText(String.format(placeholder, ApkInstaller.getVersionName()));

        if (updateInfo != null) {
            newVersionView.setText(String.format(placeholder, updateInfo.getVersionName()));
            updateInfoView.setText(updateInfo.getUpdateDescription());

        }

        Button cancelButton = view.findViewById(R.id.cancel);
        updateButton = view.findViewById(R.id.update);
        updateWithoutFluxButton = view.findViewById(R.id.update_without_flux);
        updateContainer.setVisibility(View.VISIBLE);
        // hasCachedApk also erases saved info that fails its checks, so this test can change the
        // preferences.
        if (hasCachedApk()) {
            updateWithoutFluxButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
        } else {
            updateWithoutFluxButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the progress area's space in the layout.
        progressContainer.setVisibility(View.INVISIBLE);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The download starts only after the permission request leads to
        // onRequestPermissionsResult and then bindDownloadService.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });

        updateWithoutFluxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click because the saved file may have gone since the dialog
                // opened; in that case it falls back to the normal download path.
                if (hasCachedApk()) {
                    installCachedApk();
                } else {
                    requestStoragePermission();
                }

            }
        });
    }

    /**
     * Converts byte counts to megabytes with two decimals, e.g. 5242880 bytes gives 5.0 and
     * "5.00"; the ".00" pattern has no required integer digit, so 524288 bytes shows ".50".
     */
    private void updateProgress(float total, float progress) {
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        currentSizeView.setText(String.format(placeholder, decimalFormat.format((progress / 1024 / 1024))));
        totalSizeView.setText(String.format(placeholder, decimalFormat.format((total / 1024 / 1024))));

    }

    /**
     * Stored in update_apk_info so the record outlives this dialog; hasCachedApk and
     * installCachedApk read the same keys.
     */
    private void saveApkInfo(String path, int versionCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update_apk_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("apk_path", path);
        editor.putInt("version_code", versionCode);
        editor.apply();
    }

    private void clearApkInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update_apk_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("apk_path");
        editor.remove("version_code");
        editor.apply();
    }


    /**
     * True only when a path and a nonzero code are saved, the file exists, updateInfo is set and
     * the saved code is at least the offered one; saved 12 against offered 13 gives false. Any
     * false result erases the saved info, so an outdated entry is dropped the first time it is
     * checked.
     */
    private boolean hasCachedApk() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update_apk_info", Context.MODE_PRIVATE);
        String path = sharedPreferences.getString("apk_path", null);
        int code = sharedPreferences.getInt("version_code", 0);
        boolean result = false;
        if (path != null && code != 0) {
            File file = new File(path);
            if (file.exists() && (updateInfo == null || code >= updateInfo.getVersionCode())) {
                result = updateInfo != null;
            }
        }
        if (!result) {
            clearApkInfo();
        }
        return result;
    }

    /**
     * A missing or empty saved path does nothing; otherwise it uses the same SDK dispatch as a
     * finished download, with the last branch covering every level below M.
     */
    private void installCachedApk() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update_apk_info", Context.MODE_PRIVATE);
        String path = sharedPreferences.getString("apk_path", null);
        if (!TextUtils.isEmpty(path)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pendingApkPath = path;
                installApk();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ApkInstaller.installApk(path, placeholder);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                ApkInstaller.installApkForM(context, path, placeholder);
            } else {
                ApkInstaller.installApkLegacy(context, path);
            }
        }
    }


}
