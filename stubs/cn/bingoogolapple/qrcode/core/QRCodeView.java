// Stand-in for BGA QRCode's QRCodeView (cn.bingoogolapple.qrcode.core), under the names the app
// calls. There is no camera here: c() (startCamera) "opens" it when the CAMERA permission is
// granted and tells the delegate p_() (open-camera error) otherwise; while spotting (e(), until
// d() or a result) a decoded text handed to onScanned(..) - by a test or a launch run, in place
// of a camera frame - goes to the delegate's a(text) (onScanQRCodeSuccess), once.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    /** QRCodeView.Delegate. */
    public interface a_2 {
        /** onScanQRCodeSuccess. */
        void a(String result);

        /** onScanQRCodeOpenCameraError. */
        void p_();
    }

    private a_2 delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    /** startCamera. */
    public void c() {
        cameraOpen = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!cameraOpen && delegate != null) {
            delegate.p_();
        }
    }

    /** showScanRect. */
    public void a() {
        setForeground(ContextCompat.getDrawable(getContext(), android.R.drawable.dialog_frame));
    }

    /** startSpot. */
    public void e() {
        spotting = cameraOpen;
    }

    /** stopCamera. */
    public void d() {
        spotting = false;
        cameraOpen = false;
    }

    /** onDestroy. */
    public void k() {
        d();
        delegate = null;
    }

    /** A decoded text, as a camera frame would give it; returns whether it went to the delegate. */
    public boolean onScanned(String text) {
        if (!spotting || delegate == null) {
            return false;
        }
        spotting = false;
        delegate.a(text);
        return true;
    }
}
