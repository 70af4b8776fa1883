/*
 * Plays a video full screen in landscape, starting where the writing video page left it. initData
 * reads the URL and start position before initView sets up the player, seeks there and starts
 * playing. The player's back button and the system back both go through onBackPressed, which puts
 * the current position into the result. onPause and onResume pause and resume the player, and
 * onDestroy releases it.
 */
package com.fenronia.bimo.ui.activity.study;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the writing video ("videoUrl") in landscape from the position it had inline ("value",
 * ms); on leaving, the position goes back under "returnvalue" as an int, which the writing video
 * page resumes from.
 */
public class FullScreenActivity extends BaseAppViewActivity {

    private StandardGSYVideoPlayer player;
    private String videoUrl;
    private long position;

    @Override
    public void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        // A missing "value" extra gives 0, so playback starts from the beginning.
        position = getIntent().getLongExtra("value", 0);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_course_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        player = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        player.setUp(videoUrl, true, null, null, null);
        player.getBackButton().setVisibility(View.VISIBLE);
        player.getBackButton().setOnClickListener(v -> onBackPressed());
        player.setSeekOnStart(position);
        player.startPlayLogic();
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The position goes back as an int, so the receiver must read "returnvalue" with
        // getIntExtra; at 90 000 ms into the video, 90000 is returned.
        data.putExtra("returnvalue", (int) player.getCurrentPositionWhenPlaying());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
