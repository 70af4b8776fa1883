/*
 * Phone-and-password login screen that hands authentication, activity results and permission
 * results to LoginPresenterImpl through the LoginView interface. Static launchers start it with a
 * "from_where_key" extra. handleIntent reads that extra in init and again in onNewIntent, and the
 * FROM_GUIDE value opens registration straight away. initData prefills the last phone number saved
 * by login, and a TextWatcher on both fields keeps the login button enabled only while both are
 * non-blank. On each start without a stored promotion id, the ShareInstall install parameters are
 * queried and any promotionId found is saved to UserSession.
 */
package com.fenronia.bimo.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.presenter.LoginPresenter;
import com.fenronia.bimo.presenter.impl.LoginPresenterImpl;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.LoginView;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseAppViewActivity implements TextWatcher, View.OnClickListener, LoginView {
    /**
     * Value of the "from_where_key" extra for ordinary launches; it leaves the login form in
     * front.
     */
    public final static String FROM_OTHER = "from_other";
    /**
     * Extra value that makes handleIntent open the registration screen on top of login.
     */
    private static final String FROM_GUIDE = "from_guide";

    TextView findPasswordView;
    View invitationCodeView;

    EditText telephoneEdit;
    EditText passwordEdit;

    Button loginButton;

    private LoginPresenter loginPresenter;
    private String fromWhere;

    /**
     * Every launcher except startForced tags the intent FROM_OTHER. Every launcher except
     * startScreen finishes the caller, so Back from login does not return to it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_where_key", FROM_OTHER);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void launchLoginFromOther(Activity activity){
        Intent intent = new Intent(activity,LoginActivity.class);
        intent.putExtra("from_where_key", FROM_OTHER);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startPage(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_where_key", FROM_OTHER);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startScreen(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_where_key", FROM_OTHER);
        activity.startActivity(intent);
    }

    public static void startRetry(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_where_key", FROM_OTHER);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The only launcher that tags the intent FROM_GUIDE, so the user lands on registration with
     * login beneath it.
     */
    public static void startForced(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_where_key", FROM_GUIDE);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void init() {
        loginPresenter = new LoginPresenterImpl(this);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        // A missing extra gives null, and TextUtils.equals treats null as not equal to FROM_GUIDE,
        // so only that tag triggers registration.
        fromWhere = getIntent().getStringExtra("from_where_key");
        if (TextUtils.equals(FROM_GUIDE, fromWhere)) {
            Navigator.openRegister(this);
        }
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.activity_login);
        findPasswordView = (TextView) findViewById(R.id.find_password_view);
        telephoneEdit = (EditText) findViewById(R.id.edit_telephone_view);
        passwordEdit = (EditText) findViewById(R.id.edit_password_view);
        invitationCodeView = findViewById(R.id.invitation_code_view);
        loginButton = (Button) findViewById(R.id.btn_login_view);

    }

    @Override
    public void initData() {
        // Prefills the number saved by login(); updateLoginButton then sets the button state for
        // that number without waiting for a keystroke.
        telephoneEdit.setText(UserPreferences.getPhoneNumber(this));
        updateLoginButton();
        // Html.fromHtml renders the text with an underline so it reads as a link.
        findPasswordView.setText(Html.fromHtml("<u>忘记密码?</u>"));
        loginPresenter.init();

        fetchPromotion();
    }

    private void fetchPromotion() {
        // Queries ShareInstall only while no promotion id is stored locally, so once one is saved,
        // later launches skip the call.
        boolean isEmpty = TextUtils.isEmpty(UserSession.getInstance().getPromotionId(this));    //本地没有存储key
        if (isEmpty) {
            ShareInstall.getInstance().getInstallParams(null, new AppGetInstallListener() {
                @Override
                public void onGetInstallFinish(String s) {
                    String key = null;
                    try {
                        // A non-JSON payload throws and leaves key null, and a missing field makes
                        // optString return an empty string. Both cases fail the isEmpty check
                        // below, so nothing is saved.
                        JSONObject data = new JSONObject(s);
                        key = data.optString("promotionId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("jordan", "推广码有误");
                    }
                    if (!TextUtils.isEmpty(key)) {
                        UserSession.getInstance().savePromotionId(LoginActivity.this, key);
                    }

                }
            });

        }
    }

    @Override
    public void bindListeners() {
        findPasswordView.setOnClickListener(this);
        invitationCodeView.setOnClickListener(this);
        telephoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    public void login(View view) {
        // Stores the trimmed phone before the presenter runs, so initData prefills it next time
        // even if this login fails.
        UserPreferences.setPhoneNumber(this, telephoneEdit.getText().toString().trim());
        loginPresenter.login(
                telephoneEdit.getText().toString().trim(),
                passwordEdit.getText().toString().trim());
    }

    public void register(View view) {
        Navigator.openRegister(this);
    }

    @Override
    public void onClick(View view) {
        // Both links only navigate; no input is read or checked here.
        switch (view.getId()) {
            case R.id.find_password_view:
                Navigator.openFindPassword(this);
                break;
            case R.id.invitation_code_view:
                Navigator.openInvitationCode(this);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginButton();
    }

    private void updateLoginButton() {
        // Both fields are trimmed, so whitespace-only input keeps the button disabled; for
        // example, phone "13800000000" with password "  " gives a disabled button.
        if (!TextUtils.isEmpty(telephoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter after the super call; request codes are
        // interpreted there, not here.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are likewise passed unchanged to the presenter.
        loginPresenter.onPermissionResult(requestCode, permissions, grantResults);

    }
}
