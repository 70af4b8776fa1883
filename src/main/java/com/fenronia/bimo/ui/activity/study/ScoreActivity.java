/*
 * Shows the result of a scored writing exercise: the score as received, a tip chosen by score
 * band, and the source photo. It also lets the user share a quarter-size screenshot through the
 * Umeng share board. The intent extras read in initData feed fillData, which also needs the views
 * found in initView. Sharing captures the screen and builds a board config, then hands both to
 * ShareHelper, with this activity acting as the share listener and the board listener. On the
 * permission path, request code 0 links the PermissionManager request to the annotated granted and
 * denied handlers.
 */
package com.fenronia.bimo.ui.activity.study;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.BitmapUtils;
import com.bumptech.glide.Glide;
import com.simon.permission.PermissionDenied;
import com.simon.permission.PermissionGranted;
import com.simon.permission.PermissionManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ScoreActivity extends BaseAppViewActivity implements View.OnClickListener, UMShareListener, ShareBoardlistener {
    View shareButton;
    TextView scoreView;
    View closeButton;

    TextView tipView;
    /**
     * score stays the raw extra string; it is shown unchanged and parsed only to choose the tip.
     */
    String score, word;
    private ImageView photoView;
    private final int defaultValue = 0;
    private String originImageUrl;


    @Override
    public void initData() {
        // getExtras() is null when the launching intent carries no extras, so callers must supply
        // a bundle with the keys value, word and originImgUrl.
        score = getIntent().getExtras().getString("value");
        word = getIntent().getExtras().getString("word");
        originImageUrl = getIntent().getExtras().getString("originImgUrl");
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_score);
        setTitle(word);
        shareButton = findViewById(R.id.btn_share_view);
        scoreView = (TextView) findViewById(R.id.text_score_view);
        closeButton = findViewById(R.id.btn_score_view);
        tipView = (TextView)findViewById(R.id.text_tip_view);
        photoView = (ImageView)findViewById(R.id.photo_img);


    }

    @Override
    public void fillData() {

        Glide.with(this).load(originImageUrl).into(photoView);
        scoreView.setText(score);
        // Double.valueOf throws on a null or non-numeric string, so the value extra must hold a
        // number such as "85" or "72.5".
        double dScore = Double.valueOf(score);

        // Bands are below 60, 60 up to 70, 70 up to 80, 80 up to 90, and 90 to 100 inclusive; for
        // example, "85" parses to 85.0 and gets the fourth tip, and a negative score gets the
        // first.
        if (dScore < 60) {
            tipView.setText("不忍直视啊，还需要多多练习啊！");
        } else if (dScore >= 60 && dScore < 70) {
            tipView.setText("努力吧，少年，你离得优秀只差练习了！");
        } else if (dScore >= 70 && dScore < 80) {
            tipView.setText("已经不错了，继续努力啊！");
        } else if (dScore >= 80 && dScore < 90) {
            tipView.setText("已经很好了，继续保持哦！");
        } else if (dScore >= 90 && dScore <= 100) {
            tipView.setText("哇塞，你好厉害啊，你离书法大家越来越近啦！");
        } else {
            tipView.setText("");
        }
    }

    @Override
    public void bindListeners() {
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitleshare;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionManager routes the result to the method annotated with the matching request
        // code, which for code 0 is onSharePermissionGranted or onSharePermissionDenied.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The share button calls share() directly rather than going through
            // shareWithPermissionCheck.
            case R.id.btn_share_view:
                share();
                break;
            case R.id.btn_score_view:
                finish();
                break;
        }
    }

    /**
     * 捕获屏幕
     */
    public Bitmap captureView(View view) {
        // Building the drawing cache gives getDrawingCache a rendering of the view, and
        // createBitmap copies it. The copy is then scaled to a quarter on each side with integer
        // division, so 1080x1920 becomes 270x480.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
    }


    private void shareWithPermissionCheck() {
        // From API 23 dangerous permissions are granted at runtime, so share() runs later from the
        // granted handler; on older versions they are granted at install and sharing starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        } else {
            share();
        }
    }

    private void share() {

        // The screenshot is of the whole window decor view at the moment of the call, so it
        // includes the title bar and the score screen as they are drawn then.
        com.simon.umeng_share.ShareHelper.share(ScoreActivity.this,
                "share",
                "", "" +
                        ""
                , captureView(getWindow().getDecorView()), 1,
                ScoreActivity.this, ScoreActivity.this,createShareBoard());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The share result and board click callbacks only write an empty log line and change nothing
     * on screen.
     */
    @Override
    public void onResult(SHARE_MEDIA media) {
        Log.i("", "");
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        Log.i("", "");
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        Log.i("", "");
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {

        Log.i("", "");
    }
    public ShareBoardConfig createShareBoard() {

        ShareBoardConfig config = new ShareBoardConfig();
        // The board title is hidden, and the dismiss listener does nothing.
        config.setTitleVisibility(false);
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        return config;
    }

    public void requestStoragePermissions() {

        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
        // Request code 0 must equal the requestCode on the two annotated handlers below for
        // PermissionManager to route the outcome to them.
        PermissionManager.with(this).permissions(permissions).requestCode(0).request();

    }

    @PermissionGranted(requestCode = 0)
    private void onSharePermissionGranted() {

        // Sharing continues here once the code 0 request is reported as granted.
        share();
    }

    /**
     * 未授权
     */
    @PermissionDenied(requestCode = 0)
    private void onSharePermissionDenied() {
        // On denial, a toast points the user to the system permission settings, and nothing is
        // shared.
        showToast("权限不足, 请在\"设置-权限管理-习字宝\"中开启");
    }

}
