// Stand-in for the app's Umeng share helper module (com.simon.umeng_share): share(..) opens a share
// board (a list dialog of QQ, QQ zone, WeChat and WeChat moments); the picked platform goes to the
// board listener and is then shared (text, plus the image when the type is 1) through ShareAction
// with the share listener.
package com.simon.umeng_share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public final class ShareHelper {
    private static final String[] NAMES = {"QQ", "QQ空间", "微信", "朋友圈"};

    private ShareHelper() {
    }

    public static void share(final Activity activity, String title, final String text, String url, final Bitmap image, final int type,
                             final UMShareListener listener, final ShareBoardlistener boardListener, final ShareBoardConfig config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(NAMES, (dialog, which) -> {
            SHARE_MEDIA media = SHARE_MEDIA.values()[which];
            if (boardListener != null) {
                boardListener.onclick(new SnsPlatform(media), media);
            }
            ShareAction action = new ShareAction(activity).setPlatform(media).withText(text).setCallback(listener);
            if (type == 1 && image != null) {
                action.withMedia(new UMImage(activity, image));
            }
            action.share();
        });
        if (config == null || config.titleVisible) {
            builder.setTitle(title);
        }
        if (config != null && config.dismissListener != null) {
            builder.setOnDismissListener(dialog -> config.dismissListener.onDismiss());
        }
        builder.show();
    }
}
