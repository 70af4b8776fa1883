/*
 * Scans a QR code with the camera and returns the decoded text to the activity that started it.
 * The camera runs from onStart to onStop, and the scanner view is released in onDestroy. A
 * non-empty result goes back as the extra result with RESULT_OK and the activity finishes. An
 * empty one shows a toast, and recognition restarts.
 */
package com.fenronia.bimo.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;

public class WordQrScanActivity extends BaseAppViewActivity implements QRCodeView.Delegate {
    private static final String TAG = "WordQrScanActivity";
    private QRCodeView scanView;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_word_qr_scan);
        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);

    }

    @Override
    public void fillData() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera, scan frame and recognition start each time the activity becomes visible,
        // matching the stopCamera call in onStop.
        scanView.startCamera();
        scanView.showScanRect();
        scanView.startSpot();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
            // Recognition restarts so the user can try again without leaving the screen.
            scanView.startSpot();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            intent.putExtras(bundle);
            // Callers read the scanned text from the result extra of the returned intent.
            WordQrScanActivity.this.setResult(RESULT_OK, intent);
            WordQrScanActivity.this.finish();

        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
    }
}
