/*
 * Plays the writing video of the current word in an embedded player, sized to the screen width at
 * 16:9. The URL comes from the host StudyActivity's wordEntity, or from UserSession elsewhere.
 * setupVideo prepares and starts the player when the view is created. The fullscreen button opens
 * a separate screen at the current position; when it returns with REQUEST_CODE_FULLSCREEN, the
 * returned position becomes seekPosition and the player is rebuilt to continue from there. The
 * host calls pauseOrReset and resumeVideo to stop and restart playback.
 */
package com.fenronia.bimo.ui.activity.study;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fenronia.bimo.R;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.ui.fragment.StudyActivity;
import com.fenronia.bimo.util.UserSession;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 书写视频，不是动画
 */
public class WritingVideoFragment extends BaseAppViewFragment {

    /**
     * This position is passed to setSeekOnStart on every setupVideo call, and it stays 0 until a
     * fullscreen session returns one.
     */
    private long seekPosition;
    private boolean autoPlay = true;
    StandardGSYVideoPlayer videoPlayer;
    private int playState = 0;
    /**
     * onActivityResult compares against this code to recognize the return from the fullscreen
     * screen.
     */
    public static final int REQUEST_CODE_FULLSCREEN = 1;
    /**
     * setupVideo fills this in, and the fullscreen click listener reads it, so the fullscreen
     * screen gets the same URL.
     */
    String videoUrl = "";


    @Override
    public void initData() {

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("writing_video", "是否可见" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("writing_video", "fragment状态:" + (hidden ? "隐藏" : "显示"));
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initView() {
        this.setContentLayout(R.layout.fragment_writing_video);
        videoPlayer = (StandardGSYVideoPlayer) getView().findViewById(R.id.common_videoView);
        Logger.debug("WritingVideoFragment", "WritingVideoFragment被添加initViewFromXML");
        // setupVideo needs videoPlayer, so it runs right after the lookup, and playback starts as
        // soon as the view is built.
        setupVideo();
    }

    @Override
    public void fillData() {
        Logger.debug("WritingVideoFragment", "WritingVideoFragment被添加fillView");
        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The height is width times 9 / 16, truncated; for example, a 1080-pixel-wide screen gives
        // 607.5, which becomes 607.
        int h = Float.valueOf((float) w * 9 / 16).intValue();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        videoPlayer.setLayoutParams(lp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void bindListeners() {


    }


    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FULLSCREEN && data != null) {
            try {
                // A missing extra gives 0, so playback restarts from the beginning; any exception
                // while reading or rebuilding is swallowed.
                seekPosition = data.getIntExtra("returnvalue", 0);
                setupVideo();
            } catch (Exception ignored) {
            }
        }
    }


    private void setupVideo() {


        if (getActivity() instanceof StudyActivity) {
            videoUrl = ((StudyActivity) getActivity()).wordEntity.getVideoUrl();
        } else {
            videoUrl = UserSession.getInstance().getWord().getVideoUrl();
        }

        // Releasing first drops any earlier playback before the player is set up again, which
        // happens each time fullscreen returns.
        videoPlayer.release();
        videoPlayer.setSpeed(1f);

        videoPlayer.setUp(videoUrl, true, null, null, null);
        // The back button is hidden, and setOnClickListener replaces the fullscreen button's
        // listener with one that opens the separate screen at the current play position.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openFullScreenVideo(WritingVideoFragment.this, videoUrl, videoPlayer.getCurrentPositionWhenPlaying());
            }
        });
        // The seek is applied when playback starts, so startPlayLogic begins at seekPosition.
        videoPlayer.setSeekOnStart(seekPosition);
        videoPlayer.startPlayLogic();

    }


    /**
     * 暂停视频
     */
    public void pauseOrReset() {
        if (videoPlayer != null) {
            int state = videoPlayer.getCurrentState();
            Logger.debug("WritingVideoFragment", "当前状态" + state);
            // A playing video is paused and keeps its position; the preparing state and state 3
            // are reset; any other state is left unchanged.
            switch (state) {
                case StandardGSYVideoPlayer.CURRENT_STATE_PLAYING:
                    videoPlayer.onVideoPause();
                    break;
                case StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING:
                case 3:
                    videoPlayer.onVideoReset();
                    break;
            }

        }
    }

    /**
     * 恢复视频
     */
    public void resumeVideo() {

        if (videoPlayer != null) {

            int state = videoPlayer.getCurrentState();
            Logger.debug("WritingVideoFragment", "当前状态" + state);
            // Only a paused player resumes in place; every other state, including after a reset,
            // goes through startPlayLogic again.
            if (state == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                videoPlayer.onVideoResume();
            } else {
                videoPlayer.startPlayLogic();
            }

        }

    }


}
