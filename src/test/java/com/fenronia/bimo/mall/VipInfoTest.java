/*
 * Drives the member-info screen against the stub server. It waits for the person record to fill
 * the fields, opens the one-field editor for a tapped field, and feeds the editor's result back by
 * hand. It then saves and checks the user record on the server. The editor is a separate activity
 * started for result, so each round trip takes the intent from the shadow, launches the editor
 * with it, and hands the editor's result code and intent to receiveResult.
 */
package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.vip.VipInfoActivity;
import com.fenronia.bimo.ui.activity.vip.VipInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Member info: filled from user/getPerson, one field edited on its own screen, all eight checked
 * before user/updatePerson.
 */
@RunWith(RobolectricTestRunner.class)
public class VipInfoTest extends SignedInTestBase {

    @Test
    public void fillsFromTheServerEditsAFieldAndSaves() {
        VipInfoActivity a = open(VipInfoActivity.class);
        // The name field filling in shows that the server's answer has arrived, so the other
        // fields are only checked after it.
        await("person", () -> text(a, R.id.vip_info_et).equals("王明"));
        assertEquals("实验小学", text(a, R.id.school_et));
        assertEquals("100080", text(a, R.id.postcode_et));

        click(a, R.id.address_et);
        // In Robolectric, tapping a field does not change screens; the started intent is only
        // recorded on the shadow and has to be launched by hand.
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(VipInfoEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        VipInfoEditActivity e = open(VipInfoEditActivity.class, edit.intent);
        assertEquals(e.getString(R.string.address_tip), text(e, R.id.vip_info_tip));
        ((EditText) e.findViewById(R.id.vip_info_et)).setText(" 上海市徐汇区1号 ");
        // Back, not a save button, is what hands the text to the caller, with RESULT_OK.
        e.onBackPressed();
        ShadowActivity se = Shadows.shadowOf(e);
        assertEquals(Activity.RESULT_OK, se.getResultCode());
        // Robolectric does not deliver the result by itself; receiveResult calls the member
        // screen's onActivityResult with the editor's code and intent.
        Shadows.shadowOf(a).receiveResult(edit.intent, se.getResultCode(), se.getResultIntent());
        assertEquals("上海市徐汇区1号", text(a, R.id.address_et));

        ((EditText) a.findViewById(R.id.class_et)).setText("三班");
        // The class field was typed straight into the member screen, so the save must send it
        // along with the address that came back from the editor.
        click(a, R.id.vip_info_save);
        // The update goes over the network, so the test waits for the success toast before
        // checking both edited fields on user 1's server record.
        await("saved", () -> "修改成功".equals(toast()));
        assertEquals("上海市徐汇区1号", user("1").get("homeAddress").getAsString());
        assertEquals("三班", user("1").get("classes").getAsString());
    }

    @Test
    public void aMalformedPhoneIsNotHandedBack() {
        VipInfoActivity a = open(VipInfoActivity.class);
        click(a, R.id.phone_num_et);
        VipInfoEditActivity e = open(VipInfoEditActivity.class, Shadows.shadowOf(a).getNextStartedActivityForResult().intent);
        ((EditText) e.findViewById(R.id.vip_info_et)).setText("1380000");
        e.onBackPressed();
        // The editor answers a seven-digit number with a toast and stays open, so no result
        // reaches the member screen.
        assertEquals("手机号无效", toast());
        assertFalse(e.isFinishing());
    }

    @Test
    public void theFirstEmptyFieldIsNamed() {
        VipInfoActivity a = open(VipInfoActivity.class);
        await("person", () -> text(a, R.id.vip_info_et).equals("王明"));
        ((EditText) a.findViewById(R.id.grade_et)).setText("");
        ((EditText) a.findViewById(R.id.child_name_et)).setText(" ");
        click(a, R.id.vip_info_save);
        assertEquals("孩子姓名不能为空", toast());
        ((EditText) a.findViewById(R.id.child_name_et)).setText("王小明");
        click(a, R.id.vip_info_save);
        // Each tap names only one field: once the child name is filled, the next empty one, grade,
        // is reported.
        assertEquals("年级不能为空", toast());
        click(a, R.id.postcode_et);
        Intent edit = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // An empty result from the editor does not overwrite the field, so the postcode loaded
        // from the server stays.
        Shadows.shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(VipInfoActivity.RESULT_KEY, ""));
        assertEquals("100080", text(a, R.id.postcode_et));
    }
}
