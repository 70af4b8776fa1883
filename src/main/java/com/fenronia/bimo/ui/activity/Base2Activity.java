/*
 * Serves as a shared AppCompatActivity base that implements BaseView by reading and writing the
 * user, client and promotion ids through the UserSession singleton, and adds toast, text and
 * emptiness helpers. When the teaching-service screen started with REQUEST_TEACH_SERVICE returns,
 * onActivityResult checks the result, a VIP deadline, an agreement flag and a loaded config before
 * offering a dialog. That dialog's button opens the same screen again with the same code, so the
 * check repeats on each return. onDestroy unregisters the class from two registries, drops its
 * dialogs and cancels network calls before the superclass teardown, then hands the instance to a
 * leak watcher.
 */
package com.fenronia.bimo.ui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.common.util.AlertDialogs;
import com.fenronia.bimo.common.net.NetworkManager;
import com.fenronia.bimo.common.widget.LoadingDialog;
import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.ui.activity.serviceFee.TeachServiceActivity;
import com.fenronia.bimo.util.DialogManager;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.BaseView;

public class Base2Activity extends AppCompatActivity implements BaseView{

    /**
     * Request code passed to TeachServiceActivity.start; onActivityResult matches on it, and the
     * dialog button reuses it so each return goes through the same check.
     */
    public static final int REQUEST_TEACH_SERVICE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_TEACH_SERVICE:
                // All four conditions must hold: result OK, a VIP deadline value below 10000L (0
                // passes, 10000 does not), not agreed, and a non-null config; any other request or
                // result code does nothing here.
                if (resultCode == RESULT_OK
                        && UserPreferences.getVipDeadTime(this) < 10000L
                        && !UserSession.getInstance().isAgreed(this)
                        && UserSession.getInstance().loadConfig(this)!=null) {
                    showTrialEndDialog();
                }
                break;
        }
    }
    public void showTrialEndDialog() {
        // Only the confirm button gets a listener; the other listener and text slots are passed as
        // null, and the false flag goes straight through to AlertDialogs.
        AlertDialogs.showAlert(this,"教学服务","试用结束, 请到\"我的\"里面支付数据流量教学费",null,
                null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       TeachServiceActivity.start(Base2Activity.this,REQUEST_TEACH_SERVICE);
                    }
                } ,null,null,null,false,
                null,null).show();
    }

    @Override
    protected void onDestroy() {
        // Both registries are keyed by the runtime class of the subclass, not by this instance.
        ActivityRegistry.getInstance().unregister(getClass());
        ActivityScopedRegistry.getInstance().remove(getClass());
        DialogManager.removeDialog(this);
        // cancelAll is called on the shared NetworkManager instance without passing this activity.
        NetworkManager.getInstance().cancelAll();
        super.onDestroy();
        // Runs after super.onDestroy so the watcher receives an instance that has already finished
        // its teardown.
        MyApplication.getLeakWatcher(this).watch(this);
    }

    public void showLoading(int loadingResId) {
        // Turns on translucent status first, then builds a LoadingDialog for the given resource;
        // the dialog is held only in a local variable.
        setTranslucentStatus(true);
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setEnabled(true);
        loadingDialog.setResource(loadingResId);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public String userId() {
        // Reads through getStoredString, while the matching setter writes through saveUserId.
        return UserSession.getInstance().getStoredString(this);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Setters pair with the getters above. Each id is stored under its own UserSession entry:
     * saveUserId, saveClientId or savePromotionId.
     */
    @Override
    public void userId(String id) {
        UserSession.getInstance().saveUserId(this, id);
    }

    @Override
    public String clientId() {
        return UserSession.getInstance().getClientId(this);
    }

    @Override
    public void clientId(String id) {
        UserSession.getInstance().saveClientId(this, id);
    }

    @Override
    public String promotionId() {
        return UserSession.getInstance().getPromotionId(this);
    }

    @Override
    public void promotionId(String id) {
        UserSession.getInstance().savePromotionId(this, id);
    }

    public String getText(TextView textView) {
        // A null TextView throws here; an empty field yields an empty string.
        return textView.getText().toString();
    }

    public boolean isEmpty(String text) {
        // True for null as well as for a zero-length string.
        return TextUtils.isEmpty(text);
    }

}
