/*
 * Takes intents carrying a CourseParams, uploads the learn time through a CourseRepository on the
 * IntentService worker thread, and on a non-null reply broadcasts the learn time and course id.
 * Both constructors create their own CourseRepositoryImpl, so the repository is ready before any
 * intent is handled. IntentService processes queued intents one at a time, so uploads never
 * overlap within one service instance.
 */
package com.fenronia.bimo.data.async;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.data.service.api.CourseRepository;
import com.fenronia.bimo.data.api.impl.CourseRepositoryImpl;

public class CourseAsyncService extends IntentService {
    /**
     * onHandleIntent acts only on this action; a null intent or any other action is ignored
     * without error.
     */
    public static final String ACTION_COURSE_PARAMS = "com.fenronia.bimo.COURSE_PARAMS";
    /**
     * The key under which the Serializable CourseParams must be stored in the intent extras.
     */
    public static final String EXTRA_COURSE_PARAMS = "courseParams";
    private CourseRepository repository;

    public CourseAsyncService(String name) {
        super(name);
        repository = new CourseRepositoryImpl();
    }

    public CourseAsyncService() {
        // Android starts services through a public no-argument constructor; the "robin" string
        // names the IntentService worker thread.
        super("robin");

        repository = new CourseRepositoryImpl();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null && ACTION_COURSE_PARAMS.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // An intent with the right action but no extras is dropped silently.
            if (bundle != null) {
                sendLearnTimeUpdate((CourseParams) bundle.getSerializable(EXTRA_COURSE_PARAMS));
            }
        }
    }

    /**
     * Blocks until the server answers. Receivers of "com.fenronia.bimo.updateTime" get the same learn
     * time and course id that were sent to the server.
     */
    private void sendLearnTimeUpdate(CourseParams courseParams) {
        // Arguments go in the order userId, courseId, courseType, learnTime. A null response skips
        // both the log line and the broadcast.
        ApiResponse response = repository.uploadLearnTime(courseParams.getUserId(), courseParams.getCourseId(),
                courseParams.getCourseType(), courseParams.getLearnTime());
        if (response != null) {
            Log.i("robin", response.getMessage());
            Intent intent = new Intent("com.fenronia.bimo.updateTime");
            intent.putExtra("time", courseParams.getLearnTime());
            intent.putExtra("courseId", courseParams.getCourseId());
            // sendBroadcast is a system-wide broadcast, so any registered receiver for this action
            // gets it.
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
