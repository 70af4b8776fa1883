// Stand-in for the Luban image compressor (top.zibin.luban): Luban.with(context).load(file)
// .ignoreBy(kb).setCompressListener(listener).launch(). A file up to ignoreBy KB (default 100) is
// handed back as it is; a larger one is decoded with its longer side scaled down to at most
// 1280 px and re-encoded (JPEG quality 60, PNG kept as PNG) into the cache directory.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private File file;
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /** In KB. */
    public Luban ignoreBy(int ignoreBy) {
        this.ignoreBy = ignoreBy;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs compression and all three callbacks synchronously on the calling thread, unlike Luban,
     * which compresses on a background thread and delivers callbacks on the main thread.
     */
    public void launch() {
        listener.onStart();
        try {
            listener.onSuccess(compress());
        } catch (IOException e) {
            listener.onError(e);
        }
    }

    private File compress() throws IOException {
        if (file.length() <= ignoreBy * 1024L) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        boolean png = "image/png".equals(options.outMimeType);
        options.inSampleSize = 1;
        // Halves only until the longer side is at most 1280 px, a simpler rule than Luban's own
        // size calculation.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
