// Stand-in for BGA QRCode's QRCodeView (cn.bingoogolapple.qrcode.core). There is no camera here:
// startCamera() "opens" it when the CAMERA permission is granted and tells the delegate
// onScanQRCodeOpenCameraError() otherwise; while spotting (startSpot(), until stopCamera() or a
// result) a decoded text handed to onScanned(..) - by a test or a launch run, in place of a camera
// frame - goes to the delegate's onScanQRCodeSuccess(text), once.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOpen = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!cameraOpen && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void showScanRect() {
        // Here showScanRect only sets a frame drawable as the foreground, while in BGA QRCode it
        // shows the library's own scan box view.
        setForeground(ContextCompat.getDrawable(getContext(), android.R.drawable.dialog_frame));
    }

    public void startSpot() {
        spotting = cameraOpen;
    }

    public void stopCamera() {
        spotting = false;
        cameraOpen = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** A decoded text, as a camera frame would give it; returns whether it went to the delegate. */
    public boolean onScanned(String text) {
        if (!spotting || delegate == null) {
            return false;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
        return true;
    }
}
