/*
 * Shows the signed-in user's avatar, name, signature and a promotion QR code, and shares that QR
 * image through the UMeng share SDK. Profile fields come from the locally stored UserInfo. The QR
 * code URL is fetched from the account API and loaded into userQrCodeView. Every share reads the
 * bitmap back out of that view, so sharing works only after the image has loaded. This activity is
 * also the UMShareListener that reports each outcome with a toast.
 */
package com.fenronia.bimo.ui.activity.promote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.QrCodeInfo;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Description : User Profile With Qr Code
 */
public class MyQrCodeActivity extends BaseAppViewActivity implements UMShareListener {

    private TextView promoteRuleView;

    private ImageView userHeadView;
    private TextView userNickNameView;
    private TextView userSignatureView;
    private ImageView userQrCodeView;

    private LinearLayout qqShareLayout;
    private LinearLayout qqZoneShareLayout;
    private LinearLayout weixinShareLayout;
    private LinearLayout weixinCircleShareLayout;

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Forwards activity results to UMShareAPI, so the share SDK receives the results of the
        // screens it starts.
        super.onActivityResult(requestCode, responseCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, responseCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK save its own state along with the activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_my_qrcode);
        promoteRuleView = (TextView) findViewById(R.id.promote_rule);
        userHeadView = (ImageView) findViewById(R.id.user_head);
        userNickNameView = (TextView) findViewById(R.id.user_nick_name);
        userSignatureView = (TextView) findViewById(R.id.user_signature);
        userQrCodeView = (ImageView) findViewById(R.id.user_qrcode);

        qqShareLayout = (LinearLayout) findViewById(R.id.qq_share);
        qqZoneShareLayout = (LinearLayout) findViewById(R.id.qq_zone_share);
        weixinShareLayout = (LinearLayout) findViewById(R.id.weixin_share);
        weixinCircleShareLayout = (LinearLayout) findViewById(R.id.weixin_circle_share);
        setTitle("我的二维码");
        // Underlines the rule link text, with anti-aliasing so the underlined glyphs render
        // smoothly.
        promoteRuleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        promoteRuleView.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
        // The two loads are independent: profile fields come from local storage at once, while the
        // QR code arrives later from the network.
        loadUserInfo();
        loadQrCode();
    }

    private void loadUserInfo() {
        // With no stored UserInfo, the avatar, name and signature stay as the layout set them.
        UserInfo userInfo = UserSession.getInstance().loadConfig(this);
        if (userInfo != null) {
            // Memory and disk caching are both off, so the avatar is fetched again on each visit
            // and a changed picture shows up immediately.
            ImageLoader.with(this)
                    .load(userInfo.getImg())
                    .placeholder(R.mipmap.my_user_pic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(userHeadView);
            // An empty nickname falls back to the stored phone number, and an empty signature
            // falls back to a fixed default line.
            userNickNameView.setText(isEmpty(userInfo.getNickname())? UserPreferences.getPhoneNumber(this) : userInfo.getNickname());
            userSignatureView.setText(isEmpty(userInfo.getSignature())?"写好书法要先想好签名...":userInfo.getSignature());
        }
    }

    private void loadQrCode() {
        ActivityScopedRegistry.getInstance().getAccountApi(getClass())
                .requestQrCode(UserSession.getInstance().getStoredString(this), new BaseNetCallback() {
                    @Override
                    protected void handleData(Object object) {
                        handleQrCode((QrCodeInfo) object);
                    }

                    protected void handleQrCode(QrCodeInfo detail) {
                        showQrCode(detail.getQRcode());
                    }
                });
    }

    private void showQrCode(String qrCodeUrl) {
        // Caching is off here too; CenterCrop fills the view by cropping the image to its bounds.
        ImageLoader.with(this)
                .load(qrCodeUrl)
                .transform(new CenterCrop())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(userQrCodeView);
    }

    @Override
    public void initListener() {
        promoteRuleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openPromoteNotice(MyQrCodeActivity.this);
            }
        });

        qqShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQq();
            }
        });

        qqZoneShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQzone();
            }
        });

        weixinShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWeixin();
            }
        });

        weixinCircleShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWeixinCircle();
            }
        });
    }

    /**
     * The four share methods differ only in the SHARE_MEDIA target. Each one sends the same text
     * with the current QR bitmap and reports back to this activity.
     */
    private void shareToQq() {
        if (checkQrCodeReady()) {
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withText("云上笔墨app")
                    .withMedia(new UMImage(this, getQrBitmap()))
                    .setCallback(this)
                    .share();
        }
    }

    private void shareToQzone() {
        if (checkQrCodeReady()) {
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .withText("云上笔墨app")
                    .withMedia(new UMImage(this, getQrBitmap()))
                    .setCallback(this)
                    .share();
        }
    }

    private void shareToWeixin() {
        if (checkQrCodeReady()) {
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText("云上笔墨app")
                    .withMedia(new UMImage(this, getQrBitmap()))
                    .setCallback(this)
                    .share();
        }
    }

    private void shareToWeixinCircle() {
        if (checkQrCodeReady()) {
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText("云上笔墨app")
                    .withMedia(new UMImage(this, getQrBitmap()))
                    .setCallback(this)
                    .share();
        }
    }

    /**
     * A null drawable means no QR image has been set yet, so sharing is refused with a toast until
     * one is.
     */
    private boolean checkQrCodeReady() {
        boolean ready = true;
        if (userQrCodeView.getDrawable() == null) {
            ready = false;
            showToast("二维码为空");
        }
        return ready;
    }

    private Bitmap getQrBitmap() {
        // Reads back the bitmap the image loader placed in the view; the cast expects a
        // BitmapDrawable.
        return ((BitmapDrawable) userQrCodeView.getDrawable()).getBitmap();
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {
        showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
        showToast("分享取消");
    }
}
