/*
 * Drives the two video screens against the test server from LearnTest, which serves the media
 * files. The course player is idled through a stretch of playback and then torn down, and the test
 * reads back the upload service it started and the broadcast it sent. The landscape check sets the
 * manifest orientation before setup. The full-screen player is started at an offset, and its
 * back-press result is read. Each test builds its own activity, so no state passes between them.
 */
package com.fenronia.bimo.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.async.CourseAsyncService;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.ui.activity.course.CourseVideoActivity;
import com.fenronia.bimo.ui.activity.study.FullScreenActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The course player saves how far it got; the full-screen player gives its position back. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends LearnTest {

    @Test
    public void closingTheCourseVideoSavesItsPositionAsMinutesAndSeconds() {
        // Course id "2" is what the updateTime broadcast must carry back at the end, and the video
        // comes from the test server.
        Intent start = new Intent(app, CourseVideoActivity.class)
                .putExtra("courseParams", new CourseParams("1", "2", "micro", null))
                .putExtra("videoUrl", server.url() + "files/video/course2.mp4").putExtra("title", "微课·竖的写法");
        ActivityController<CourseVideoActivity> controller = Robolectric.buildActivity(CourseVideoActivity.class, start).setup();
        StandardGSYVideoPlayer player = controller.get().findViewById(R.id.video_player);
        // About 65 s of playback is what the saved time is checked against: 65 s is 1 min 5 s,
        // written 01:05, and the pattern accepts 01:00 to 01:09 so a slightly early or late start
        // still passes.
        idle(65_000);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // Tearing the screen down is what triggers the save, so the service and broadcasts are
        // only read after destroy.
        controller.pause().stop().destroy();

        // The save starts CourseAsyncService with the course params, whose learn time holds the
        // formatted position.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(CourseAsyncService.ACTION_COURSE_PARAMS, upload.getAction());
        CourseParams params = (CourseParams) upload.getSerializableExtra("courseParams");
        assertTrue(params.getLearnTime(), params.getLearnTime().matches("01:0\\d"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken, since others may have been sent earlier; it must repeat the
        // same time string and the course id.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.fenronia.bimo.updateTime", update.getAction());
        assertEquals(params.getLearnTime(), update.getStringExtra("time"));
        assertEquals("2", update.getStringExtra("courseId"));
    }

    @Test
    public void courseVideoPlaysInLandscape() throws Exception {
        // Built without setup so the requested orientation can be set before the activity is
        // created.
        ActivityController<CourseVideoActivity> controller = Robolectric.buildActivity(CourseVideoActivity.class);
        CourseVideoActivity screen = controller.get();
        // as a phone does, the screen starts in the orientation of its manifest entry
        screen.setRequestedOrientation(app.getPackageManager().getActivityInfo(screen.getComponentName(), 0).screenOrientation);
        controller.setup();
        // Passes only if landscape is still requested after setup.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    public void fullScreenVideoStartsWhereTheInlineOneWasAndReturnsItsPosition() {
        // The start position goes in as a long in milliseconds under value, while the result comes
        // back as an int under returnvalue.
        Intent start = new Intent(app, FullScreenActivity.class).putExtra("videoUrl", server.url() + "files/video/word1.mp4")
                .putExtra("value", 30_000L);
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, start).setup().get();
        // After 5 s of play from 30 000 ms the position should be near 35 000; the range of 30 000
        // to under 40 000 allows drift but fails if playback restarted from zero.
        idle(5_000);
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        int position = shadowOf(screen).getResultIntent().getIntExtra("returnvalue", 0);
        assertTrue("" + position, position >= 30_000 && position < 40_000);
    }
}
