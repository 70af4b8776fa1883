/*
 * Exercises the profile editor for a user preset in the session before each test. It opens
 * EditMyActivity, switches it between view and edit mode, and checks what the server stores after
 * a save. The save button toggles: the first tap enables the fields and relabels the button, and
 * the second sends the profile and returns to view mode. Results from the text editor, the photo
 * picker and the cropper are fed back by hand through the activity shadows, in the order the
 * screen asks for them.
 */
package com.fenronia.bimo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.ui.activity.login.FormScreenTestBase;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EditMyActivityTest extends FormScreenTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores user 1, its phone and a profile whose sex is 男, which the editor reads when it opens.
     */
    @Before
    public void logIn() {
        UserSession.getInstance().saveUserId(app, "1");
        UserPreferences.setPhoneNumber(app, "13800000001");
        UserSession.getInstance().saveUserInfo(app, new Gson().fromJson(
                "{\"user_id\":\"1\",\"nickname\":\"小明\",\"sex\":\"男\",\"signature\":\"天天练字\",\"img\":\"\"}", UserInfo.class));
    }

    @Test
    public void nicknameSexAndSignatureAreEditedAndSaved() {
        EditMyActivity edit = open(EditMyActivity.class);
        assertEquals("小明", SetUpActivityTest.text(edit, R.id.tv_nick_name));
        assertEquals("天天练字", SetUpActivityTest.text(edit, R.id.tv_signature));
        assertEquals("13800000001", SetUpActivityTest.text(edit, R.id.tv_phone));
        // Sex shows as one visible mark: 男 shows the first mark and hides the second.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_sex_nan).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.tv_sex_nv).getVisibility());
        assertFalse(edit.findViewById(R.id.tv_nick_name).isEnabled());

        click(edit, R.id.rl_save);
        assertEquals("保存", SetUpActivityTest.text(edit, R.id.tv_save));
        assertTrue(edit.findViewById(R.id.tv_nick_name).isEnabled());
        // The spaces around the nickname are trimmed before saving, so the server keeps 大明.
        type(edit, R.id.tv_nick_name, " 大明 ");
        type(edit, R.id.tv_signature, "好好写字");
        click(edit, R.id.rl_sex_nv);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_sex_nv).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.tv_sex_nan).getVisibility());
        click(edit, R.id.rl_save);

        awaitToast("修改成功");
        assertEquals("编辑", SetUpActivityTest.text(edit, R.id.tv_save));
        JsonObject user = userByPhone("13800000001");
        assertEquals("大明", user.get("nickname").getAsString());
        assertEquals("女", user.get("sex").getAsString());
        assertEquals("好好写字", user.get("signature").getAsString());
        // After saving, the profile is fetched again, so the session's stored nickname changes
        // only after a wait.
        await("the profile to be fetched again",
                () -> "大明".equals(UserSession.getInstance().loadConfig(app).getNickname()));
    }

    @Test
    public void aProfileWithoutSignatureSavesNone() {
        // User 2 has an empty signature, and editing and saving without typing keeps it empty on
        // the server.
        UserSession.getInstance().saveUserId(app, "2");
        UserSession.getInstance().saveUserInfo(app, new Gson().fromJson(
                "{\"user_id\":\"2\",\"nickname\":\"小红\",\"sex\":\"女\",\"signature\":\"\",\"img\":\"\"}", UserInfo.class));
        EditMyActivity edit = open(EditMyActivity.class);
        click(edit, R.id.rl_save);
        click(edit, R.id.rl_save);
        awaitToast("修改成功");
        assertEquals("", userByPhone("13800000002").get("signature").getAsString());
    }

    @Test
    public void theTextEditorHandsItsFieldBack() {
        // value 2 selects the signature editor, titled 个性签名, and comes back as the result code.
        EditTextActivity text = open(EditTextActivity.class,
                new Intent(app, EditTextActivity.class).putExtra("value", 2).putExtra("content", "旧签名"));
        assertTrue(shownText(text).contains("个性签名"));
        assertEquals("旧签名", SetUpActivityTest.text(text, R.id.et_text));
        type(text, R.id.et_text, "新签名");
        click(text, R.id.rl_confirm);
        assertEquals(2, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());

        EditMyActivity edit = open(EditMyActivity.class);
        // Result code 2 marks the returned text as a signature, so it lands in tv_signature.
        shadowOf(edit).callOnActivityResult(0, 2, shadowOf(text).getResultIntent());
        assertEquals("新签名", SetUpActivityTest.text(edit, R.id.tv_signature));
    }

    @Test
    public void aPickedPhotoIsCroppedAndUploaded() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String oldImage = userByPhone("13800000001").get("img").getAsString();
        EditMyActivity edit = open(EditMyActivity.class);
        click(edit, R.id.cl_take_photo);
        click(shownDialog().findViewById(R.id.btn_selectpic_view));

        // Choosing a picture starts ACTION_PICK for a result, and the test answers it with a 40 by
        // 30 PNG written to the cache directory.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The picked image makes the screen start the cropper for a result. The cropper is only
        // created from that intent, and whatever result it set is handed back unchanged.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        awaitToast("修改成功");
        // The upload changes the user's image field on the server.
        assertNotEquals(oldImage, userByPhone("13800000001").get("img").getAsString());
    }
}
