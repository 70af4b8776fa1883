// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): a view
// with a back and a full-screen button and a time label that "plays" its URL without decoding it:
// startPlayLogic() prepares (state 1), then plays (state 2, onPrepared) from the seek-on-start
// position, the position moving with the clock at the set speed up to a fixed 5-minute length
// (then state 6, onAutoComplete); a tap or onVideoPause() pauses (state 5), onVideoResume() goes on,
// release()/onVideoReset() stop (state 0). With no URL, startPlayLogic() fails (state 7, onPlayError).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /**
     * A fixed five-minute length in this stub; in GSYVideoPlayer, getDuration() and the end of
     * play come from the media actually loaded from the URL.
     */
    private static final int DURATION = 5 * 60 * 1000;
    /**
     * The stub counts as prepared after this fixed delay, whereas GSYVideoPlayer waits for its
     * media player to finish preparing the source.
     */
    private static final long PREPARE_TIME = 300;
    private static final long TICK = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView timeView;
    private GSYSampleCallBack callBack = new GSYSampleCallBack();
    private String url;
    private String title;
    private float speed = 1;
    private long seekOnStart;
    private int state = CURRENT_STATE_NORMAL;
    private long position;
    private long playingSince;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            play();
            callBack.onPrepared(url, title);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (getCurrentPositionWhenPlaying() >= DURATION) {
                position = DURATION;
                state = CURRENT_STATE_AUTO_COMPLETE;
                showTime();
                callBack.onAutoComplete(url, title);
            } else {
                showTime();
                handler.postDelayed(this, TICK);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setOnClickListener(v -> {
            if (state == CURRENT_STATE_PLAYING) {
                onVideoPause();
                callBack.onClickStop(url, title);
            } else if (state == CURRENT_STATE_PAUSE) {
                onVideoResume();
                callBack.onClickResume(url, title);
            }
        });
        showTime();
    }

    /**
     * cacheWithPlay, cachePath and mapHeadData are ignored in this stub, unlike GSYVideoPlayer,
     * which uses them for caching while playing and for the request headers.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        release();
        this.url = url;
        this.title = title;
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack == null ? new GSYSampleCallBack() : callBack;
    }

    public void setSpeed(float speed) {
        position = getCurrentPositionWhenPlaying();
        playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void startPlayLogic() {
        release();
        if (TextUtils.isEmpty(url)) {
            state = CURRENT_STATE_ERROR;
            callBack.onPlayError(url, title);
            return;
        }
        state = CURRENT_STATE_PREPAREING;
        position = Math.min(seekOnStart, DURATION);
        handler.postDelayed(prepared, PREPARE_TIME);
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            position = getCurrentPositionWhenPlaying();
            state = CURRENT_STATE_PAUSE;
            handler.removeCallbacks(tick);
            showTime();
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            play();
        }
    }

    public void onVideoReset() {
        release();
    }

    public void release() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(tick);
        state = CURRENT_STATE_NORMAL;
        position = 0;
        showTime();
    }

    public int getCurrentState() {
        return state;
    }

    public int getCurrentPositionWhenPlaying() {
        long now = position;
        if (state == CURRENT_STATE_PLAYING) {
            now += (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
        }
        return (int) Math.min(now, DURATION);
    }

    public int getDuration() {
        return DURATION;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    private void play() {
        state = CURRENT_STATE_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void showTime() {
        int seconds = getCurrentPositionWhenPlaying() / 1000;
        timeView.setText(String.format(Locale.US, "%02d:%02d / %02d:%02d", seconds / 60, seconds % 60, DURATION / 60000, DURATION / 1000 % 60));
    }
}
