/*
 * Decodes image files, scales bitmaps, and encodes a bitmap as Base64 JPEG text.
 */
package com.fenronia.bimo.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        // Returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Scales to exactly width by height with filtering, without keeping the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * JPEG at quality 80, Base64 without line breaks.
     */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole JPEG is held in memory before it is encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
