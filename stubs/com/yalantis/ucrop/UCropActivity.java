// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop): with no one to move a crop frame, it crops
// the source image at once to the largest centred area of the asked aspect ratio, writes it to the
// destination in the asked format and quality (default JPEG 90) and finishes with RESULT_OK and the
// output Uri, or with UCrop.RESULT_ERROR and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream stream = getContentResolver().openInputStream((Uri) in.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
                source = BitmapFactory.decodeStream(stream);
            }
            if (source == null) {
                throw new IOException("cannot decode the image");
            }
            float x = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float y = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int width = source.getWidth();
            int height = source.getHeight();
            if (x > 0 && y > 0) {
                width = (int) Math.min(width, height * x / y);
                height = (int) Math.min(height, width * y / x);
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            String format = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
            try (OutputStream stream = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), stream);
            }
            // Only the output Uri is returned here, while uCrop's own activity also returns the
            // crop's aspect ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
