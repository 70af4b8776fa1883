// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto.app): starts the system's image picker
// (ACTION_PICK) or camera (ACTION_IMAGE_CAPTURE into the given file Uri) for a result; a picked
// content Uri is copied into the cache directory so the listener always gets a file path.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_GALLERY = 1005;
    private static final int PICK_FROM_CAPTURE = 1006;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap contextWrap, TakeResultListener listener) {
        this.contextWrap = contextWrap;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        contextWrap.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        contextWrap.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), PICK_FROM_CAPTURE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == PICK_FROM_CAPTURE ? outPutUri : data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener.takeFail(null, "no image");
            return;
        }
        try {
            listener.takeSuccess(TResult.of(TImage.of(toPath(uri))));
        } catch (IOException e) {
            listener.takeFail(null, e.toString());
        }
    }

    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Activity activity = contextWrap.getActivity();
        File file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
