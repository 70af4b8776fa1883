/*
 * Feeds a CourseParams intent to CourseAsyncService, then checks the stub server's stored records
 * and the broadcast the service sends afterwards.
 */
package com.fenronia.bimo.data.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenronia.bimo.ServerTestBase;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Learning-time upload: the watched position reaches the server and the update is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class CourseAsyncServiceTest extends ServerTestBase {

    @Test
    public void learnTimeIsSavedAndBroadcast() {
        Intent intent = new Intent(CourseAsyncService.ACTION_COURSE_PARAMS);
        intent.putExtra(CourseAsyncService.EXTRA_COURSE_PARAMS, new CourseParams("1", "2", "micro", "05:07"));
        CourseAsyncService service = Robolectric.buildIntentService(CourseAsyncService.class, intent).create().get();
        // Called directly on the test thread, so the upload has finished before the next line
        // reads the server's state.
        service.onHandleIntent(intent);

        JsonObject saved = null;
        // Scans every stored record; the last one for user 1 and course 2 wins.
        for (JsonElement e : server.state().getAsJsonArray("courseRecords")) {
            JsonObject r = e.getAsJsonObject();
            if ("1".equals(r.get("userId").getAsString()) && "2".equals(r.get("courseId").getAsString())) {
                saved = r;
            }
        }
        assertNotNull(saved);
        assertEquals("05:07", saved.get("learnTime").getAsString());

        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, so any sent before it do not matter.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.fenronia.bimo.updateTime", update.getAction());
        // The broadcast carries the same time and course id that went into the CourseParams.
        assertEquals("05:07", update.getStringExtra("time"));
        assertEquals("2", update.getStringExtra("courseId"));
    }
}
