/*
 * Fills the school form for seeded user 2 and checks its toasts in order: province, city, school,
 * then teacher. The three drop-downs cascade, and a new province clears the city and county. A
 * back press leaves the screen open, and commit stores the region codes, school and teacher on the
 * server user with phone 13800000002.
 */
package com.fenronia.bimo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.R;
import com.fenronia.bimo.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolSelectActivityTest extends FormScreenTestBase {

    @Test
    public void provinceCityAndCountyCascadeAndTheSchoolIsSaved() {
        // The stored id picks which server user commit updates; id "2" is the seeded user looked
        // up by phone at the end.
        UserSession.getInstance().saveUserId(MyApplication.getInstance(), "2");
        SchoolSelectActivity school = open(SchoolSelectActivity.class);
        click(school, R.id.commit);
        awaitToast("省份不能为空");

        pick(school.findViewById(R.id.province), 1);
        assertEquals("广东省", text(school, R.id.province));
        click(school, R.id.commit);
        awaitToast("城市不能为空");
        pick(school.findViewById(R.id.city), 0);
        assertEquals("广州市", text(school, R.id.city));
        pick(school.findViewById(R.id.county), 1);
        assertEquals("越秀区", text(school, R.id.county));
        click(school, R.id.commit);
        awaitToast("学校不能为空");
        // Filling the school moves the first empty field, and so the toast, on to the teacher.
        type(school, R.id.school_info_school, "实验小学");
        click(school, R.id.commit);
        awaitToast("老师不能为空");

        // A new province drops the city and county picked under the old one.
        pick(school.findViewById(R.id.province), 0);
        // The dropped city and county show empty text.
        assertEquals("", text(school, R.id.city));
        assertEquals("", text(school, R.id.county));
        // The server receives codes for the final picks, here 110000, 110100 and 110108, not the
        // names shown.
        pick(school.findViewById(R.id.city), 0);
        pick(school.findViewById(R.id.county), 0);
        type(school, R.id.school_info_teacher, "李老师");
        school.onBackPressed();
        // A back press does not finish this screen; only a successful commit does.
        assertFalse(school.isFinishing());
        click(school, R.id.commit);

        awaitToast("添加成功");
        assertTrue(school.isFinishing());
        JsonObject user = userByPhone("13800000002");
        assertEquals("110000", user.get("province").getAsString());
        assertEquals("110100", user.get("city").getAsString());
        assertEquals("110108", user.get("zone").getAsString());
        assertEquals("实验小学", user.get("school").getAsString());
        assertEquals("李老师", user.get("teacher").getAsString());
    }

    /**
     * Reads the field as a plain string for comparison.
     */
    private static String text(SchoolSelectActivity school, int id) {
        return ((TextView) school.findViewById(id)).getText().toString();
    }
}
