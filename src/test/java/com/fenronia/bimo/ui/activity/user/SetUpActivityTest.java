/*
 * Tests the settings screen and the phone change it leads to, for user 3, who is marked logged in
 * before each test. The cache test seeds a file first. The update test bumps the server's version
 * and answers the permission request by hand. The phone test walks through edit, code check and
 * confirm, with the code read from the test server. Screens are chained by opening each one from
 * the intent the last one started.
 */
package com.fenronia.bimo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.update.AppUpgradeService;
import com.fenronia.bimo.ui.activity.login.FormScreenTestBase;
import com.fenronia.bimo.ui.activity.login.LoginSelectActivity;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest extends FormScreenTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        UserSession.getInstance().saveUserId(app, "3");
        UserSession.getInstance().setLoggedIn(app, true);
        UserPreferences.setPhoneNumber(app, "13800000003");
    }

    @Test
    public void settingsShowPhoneAndCacheAndLogOut() throws IOException {
        // 2048 bytes in the cache are shown as 2.00, that is 2048 / 1024.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached"))) {
            out.write(new byte[2048]);
        }
        SetUpActivity setUp = open(SetUpActivity.class);
        assertEquals("13800000003", text(setUp, R.id.tv_phone));
        assertEquals("清除缓存(2.00)", text(setUp, R.id.cache_size));
        click(setUp, R.id.clear_cache);
        // After clearing, the size figure is empty rather than 0.
        assertEquals("清除缓存()", text(setUp, R.id.cache_size));
        assertFalse(new File(app.getCacheDir(), "cached").exists());

        click(setUp, R.id.aboutus_view);
        Intent about = awaitStarted(setUp);
        assertTrue(shownText(open(AboutUsActivity.class, about)).contains("翰林书房App1.0版本"));

        click(setUp, R.id.logout_view);
        assertEquals(LoginSelectActivity.class.getName(), awaitStarted(setUp).getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn(app));
        assertNull(UserSession.getInstance().loadConfig(app));
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void theUpdateCheckNeedsStorageAndAsksTheServer() throws InterruptedException {
        SetUpActivity setUp = open(SetUpActivity.class);
        click(setUp, R.id.version_update);
        // The update check asks for storage first, and its answer is fed in directly with request
        // code 10000.
        String[] asked = shadowOf(setUp).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        // Any denied entry gives the permission toast; with all granted, the server is asked, and
        // its unchanged version gives no update.
        setUp.onRequestPermissionsResult(10000, asked, new int[]{0, PackageManager.PERMISSION_DENIED});
        awaitToast("请在权限管理中打开读写权限");
        setUp.onRequestPermissionsResult(10000, asked, new int[]{0, 0});
        awaitToast("当前已经是最新版本");

        server.state().getAsJsonObject("version").addProperty("version", 2);
        // With a newer server version and installs allowed, the check starts the download service
        // with the server's link.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        setUp.onRequestPermissionsResult(10000, asked, new int[]{0, 0});
        awaitToast("正在更新");
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("https://api.app.example/version/download/app", download.getStringExtra("download_url"));
        // resolveService finds the service only if the manifest declares it.
        assertNotNull("a declared service", app.getPackageManager().resolveService(download, 0));

        // the download service ends before its download is done: its progress polls (every 3 s) end with it
        Robolectric.buildService(AppUpgradeService.class, download).create().startCommand(0, 1).destroy();
        // Real sleeps are used. The first lets the destroyed service's work settle before the
        // looper is drained. The second outlasts the poll period, so any poll still scheduled
        // would be due and the looper would not be idle.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(3000);
        assertTrue("no poll after the service ended", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void aNewPhoneIsCheckedByCodeAndSaved() {
        SetUpActivity setUp = open(SetUpActivity.class);
        click(setUp, R.id.rl_phone);
        EditPhoneActivity edit = open(EditPhoneActivity.class, awaitStarted(setUp));
        assertEquals("13800000003", text(edit, R.id.et_edit_phone));
        type(edit, R.id.et_edit_phone, "13700000003");
        click(edit, R.id.tv_next);

        VerifyCodeActivity verify = open(VerifyCodeActivity.class, awaitStarted(edit));
        assertEquals("13700000003", text(verify, R.id.tv_phone));
        // The code is issued by the test server, so the test waits until the server has one for
        // the new phone.
        await("the code", () -> server.lastCode("13700000003") != null);
        String code = server.lastCode("13700000003");
        EditText codeField = (EditText) ((ViewGroup) verify.findViewById(R.id.verify_code_view)).getChildAt(0);
        // Of 111111 and 222222, it types the one that differs from the real code, so the entry is
        // surely wrong.
        codeField.setText(code.equals("111111") ? "222222" : "111111");
        awaitToast("您输入的验证码错误，请重新输入！");
        assertFalse(verify.findViewById(R.id.btn_confirm).isEnabled());
        codeField.setText(code);
        settle();
        assertTrue(verify.findViewById(R.id.btn_confirm).isEnabled());

        click(verify, R.id.btn_confirm);
        await("the success dialog", () -> shownDialog() != null);
        assertEquals("13700000003", UserPreferences.getPhoneNumber(app));
        // The server moves user 3 to the new phone, and the stored phone follows.
        assertEquals("3", userByPhone("13700000003").get("userId").getAsString());
        click(shownDialog().findViewById(R.id.btn_confirm));
        assertEquals(SetUpActivity.class.getName(), awaitStarted(verify).getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aTakenPhoneShowsTheErrorDialog() {
        // 13800000001 belongs to user 1, so confirming the right code still fails with the error
        // dialog.
        VerifyCodeActivity verify = open(VerifyCodeActivity.class,
                new Intent(app, VerifyCodeActivity.class).putExtra("phone", "13800000001"));
        await("the code", () -> server.lastCode("13800000001") != null);
        ((EditText) ((ViewGroup) verify.findViewById(R.id.verify_code_view)).getChildAt(0))
                .setText(server.lastCode("13800000001"));
        click(verify, R.id.btn_confirm);
        await("the error dialog", () -> shownDialog() != null);
        Dialog error = shownDialog();
        // The failed change leaves the stored phone as it was set before the test.
        assertEquals("13800000003", UserPreferences.getPhoneNumber(app));
        click(error.findViewById(R.id.btn_back));
        assertEquals(SetUpActivity.class.getName(), awaitStarted(verify).getComponent().getClassName());
    }

    /**
     * Shared with EditMyActivityTest; it throws if the view is missing or is not a TextView.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
