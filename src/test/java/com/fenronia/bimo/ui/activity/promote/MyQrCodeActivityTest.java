/*
 * Opens the QR-code screen for a signed-in user and waits for the image the server returns. It
 * decodes the image with ZXing to prove it carries the user's promotion link, then taps the share
 * and rules buttons. Each share starts an ACTION_SEND intent for a fixed package, and the result
 * handed back decides the toast. Without an image, the share buttons start nothing.
 */
package com.fenronia.bimo.ui.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenronia.bimo.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * My QR code: the stored user, the served QR image (it scans to the user's promotion link), and
 * sharing it (none before the image is in).
 */
public class MyQrCodeActivityTest extends MainTabTestBase {

    @Test
    public void showsUserAndQrImageAndSharesIt() throws Exception {
        signIn("1", "13800000001", "{\"nickname\":\"\",\"signature\":\"天天练字\",\"img\":\"\"}");
        MyQrCodeActivity screen = open(MyQrCodeActivity.class, null);
        // The empty nickname falls back to the phone number.
        assertEquals("13800000001", text(screen, R.id.user_nick_name));
        assertEquals("天天练字", text(screen, R.id.user_signature));
        ImageView qr = (ImageView) screen.findViewById(R.id.user_qrcode);
        await("QR image", () -> qr.getDrawable() != null);
        // The decoded link ends with promotionId=1, the signed-in user's id.
        assertEquals(server.url() + "version/download/app?promotionId=1", scan(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        click(screen.getWindow().getDecorView(), R.id.weixin_share);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // The shared text ends with "app", as the download link does.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("app"));
        // The result is delivered by hand: RESULT_OK gives the success toast, and RESULT_CANCELED
        // below gives the cancel toast.
        shadowOf(screen).receiveResult(send, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(screen.getWindow().getDecorView(), R.id.qq_zone_share);
        Intent qq = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        shadowOf(screen).receiveResult(qq, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        click(screen.getWindow().getDecorView(), R.id.promote_rule);
        assertEquals(PromoteNoticeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Opening the rules must leave this screen running.
        assertFalse(screen.isFinishing());
    }

    /** What a scanner reads from the image. */
    private static String scan(Bitmap image) throws Exception {
        // Copies the bitmap row by row (stride = width) into one int per pixel, the layout
        // RGBLuminanceSource expects. HybridBinarizer then turns it black and white, and
        // QRCodeReader throws if it finds no readable code.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void noQrImageNoShare() {
        signIn("99", "13900000000", "{\"nickname\":\"x\"}");
        MyQrCodeActivity screen = open(MyQrCodeActivity.class, null);
        // User 99 is unknown to the server, which refuses with this toast, so no image arrives.
        await("refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.getWindow().getDecorView(), R.id.qq_share);
        assertEquals("二维码为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
