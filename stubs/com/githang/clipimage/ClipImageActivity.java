// Stand-in for clip-image's ClipImageActivity (com.githang.clipimage): prepare() gives the
// ClipOptions (aspectX, aspectY, inputPath, outputPath, startForResult(activity, code);
// createFromBundle(intent) and getOutputPath() read the result). With no one to move a clip
// frame, the activity clips the input image at once to the largest centred area of that aspect,
// writes it to the output path (PNG for .png, else JPEG) and finishes with RESULT_OK and the
// options.
package com.githang.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ClipImageActivity extends Activity {

    public static ClipOptions prepare() {
        return new ClipOptions();
    }

    public static class ClipOptions {
        private int aspectX = 1;
        private int aspectY = 1;
        private String inputPath;
        private String outputPath;

        public ClipOptions aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public ClipOptions aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public ClipOptions inputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public ClipOptions outputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public String getOutputPath() {
            return outputPath;
        }

        public void startForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ClipImageActivity.class).putExtras(toBundle()), requestCode);
        }

        /** The options an intent carries. */
        public static ClipOptions createFromBundle(Intent intent) {
            ClipOptions options = new ClipOptions();
            options.aspectX = intent.getIntExtra("aspectX", 1);
            options.aspectY = intent.getIntExtra("aspectY", 1);
            options.inputPath = intent.getStringExtra("inputPath");
            options.outputPath = intent.getStringExtra("outputPath");
            return options;
        }

        Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putString("inputPath", inputPath);
            bundle.putString("outputPath", outputPath);
            return bundle;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipOptions options = ClipOptions.createFromBundle(getIntent());
        Bitmap source = null;
        try (InputStream in = new FileInputStream(options.inputPath)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // no image to clip
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The library clips the area the user framed; here the area is always the largest centred
        // one of the asked aspect. For example, a 4000×3000 image at 1:1 gives width min(4000,
        // 3000·1/1) = 3000 and height min(3000, 3000) = 3000, taken from x 500, y 0.
        int width = Math.min(source.getWidth(), source.getHeight() * options.aspectX / options.aspectY);
        int height = Math.min(source.getHeight(), width * options.aspectY / options.aspectX);
        Bitmap clipped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try (OutputStream stream = new FileOutputStream(options.outputPath)) {
            clipped.compress(options.outputPath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
            setResult(RESULT_OK, new Intent().putExtras(options.toBundle()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
