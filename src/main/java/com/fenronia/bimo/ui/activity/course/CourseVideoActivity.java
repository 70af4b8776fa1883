/*
 * Full-screen video screen: initData reads the URL, title and CourseParams from the launching
 * intent, initViews finds and sets up the GSY player, and loadData forces landscape and starts
 * playback. Once playback has started, onDestroy writes the reached position into the params,
 * sends them to CourseAsyncService, broadcasts the time with the course id, and then releases the
 * player. onPause, onResume and onDestroy all dereference player, which initViews assigns.
 */
package com.fenronia.bimo.ui.activity.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.async.CourseAsyncService;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Locale;

public class CourseVideoActivity extends BaseAppViewActivity{

    /**
     * Set only by startPlayer; it gates saving, so a screen closed before playback sends no
     * progress.
     */
    private boolean playStarted;
    private boolean showDuration;

    private String videoUrl;
    private String title;
    private CourseParams courseParams;

    private StandardGSYVideoPlayer player;

    @Override
    public void onBackPressed() {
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
        if (playStarted) {
            saveCourseProgress();
        }
        player.release();
        super.onDestroy();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoUrl = bundle.getString("videoUrl");
            title = bundle.getString("title");
            courseParams = (CourseParams) bundle.getSerializable("courseParams");
        } else {
            // Without extras, videoUrl and title stay null and the params are empty, so
            // setupPlayer skips setUp and saving still has an object to fill.
            courseParams = new CourseParams();
        }
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.activity_course_video);

        player = (StandardGSYVideoPlayer) getContentView().findViewById(R.id.video_player);
        setupPlayer();
        hideSystemUi();
    }

    @Override
    public void loadData() {
        startPlayer();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    private void setupPlayer() {
        // Released first because startPlayer runs this again after initViews has already set the
        // player up.
        player.release();
        player.setSpeed(1);
        if (!TextUtils.isEmpty(videoUrl)) {
            // A null or empty URL leaves the player without a source.
            player.setUp(videoUrl, true, null, null,null);
        }


        player.getBackButton().setVisibility(View.VISIBLE);
        player.getBackButton().setOnClickListener(v->{
            this.onBackPressed();
        });
    }

    private void saveCourseProgress() {
        // Minutes and seconds, the minutes counting on past the hour, so 754000 ms gives 12:34
        // and 3754000 ms 62:34. A position, not a clock time: no zone offset applies.
        long position = showDuration ?
                player.getDuration() : player.getCurrentPositionWhenPlaying();
        String time = String.format(Locale.CHINA, "%02d:%02d", position / 60000, position / 1000 % 60);
        courseParams.setLearnTime(time);
        Intent intent = new Intent("com.fenronia.bimo.COURSE_PARAMS");
        intent.setClass(this, CourseAsyncService.class);
        Bundle bundle = new Bundle();
        // The params go out as a serialized extra under the same courseParams key that initData
        // reads.
        bundle.putSerializable("courseParams", courseParams);
        intent.putExtras(bundle);
        startService(intent);

        Intent timeIntent = new Intent("com.fenronia.bimo.updateTime");
        timeIntent.putExtra("time", time);
        timeIntent.putExtra("courseId", courseParams.getCourseId());
        // A second broadcast carries only the formatted time and the course id.
        sendBroadcast(timeIntent);
    }

    private void startPlayer() {
        // Only a portrait request is switched; any other orientation is left as it is.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setupPlayer();
        player.startPlayLogic();
        // Set right after playback begins, so onDestroy knows to save progress.
        playStarted = true;
    }

    private void hideSystemUi() {
        // Sets only the fullscreen flag, replacing any system UI flags already on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

}
