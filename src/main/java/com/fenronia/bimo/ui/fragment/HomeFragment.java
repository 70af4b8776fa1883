/*
 * Drives the home screen. A scan entry is shown until the server reports a nonzero average score,
 * and then the score view replaces it. A scan click asks for the camera permission with request
 * code 0. PermissionHelper routes the answer to the annotated granted or denied method, and the
 * granted path hands the stored user string to the presenter's binding check. The presenter calls
 * back to open the scanner, show or dismiss the invite-code dialog, or deliver a loaded word, and
 * the scanner's result is passed back to it in onActivityResult.
 */
package com.fenronia.bimo.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AverageScore;
import com.fenronia.bimo.data.entity.WordEntity;
import com.fenronia.bimo.presenter.ActivityPresenter;
import com.fenronia.bimo.presenter.impl.QrScanPresenter;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.study.WordQrScanActivity;
import com.fenronia.bimo.ui.dialog.InviteGuideDialog;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.CommonView;
import com.fenronia.bimo.view.QrScanView;
import com.simon.permission.PermissionDenied;
import com.simon.permission.PermissionGranted;
import com.simon.permission.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Home screen with the scan entry, the average score and the invite-code dialog. Presenter results
 * arrive through QrScanView and CommonView.
 */
public class HomeFragment extends BaseAppViewFragment implements View.OnClickListener, QrScanView ,CommonView {


    private static final String TAG = "HomeFragment";
    View scanView;
    View averageScoreView;
    TextView scoreText;
    private ImageView scanIcon;
    private RelativeLayout homeLayout;

    private final int tabZero=0;
    private final int tabOne=1;

    private Dialog dialog;

    private ActivityPresenter presenter;


    @Override
    public void initData() {
        // The fragment is passed twice, once for each view interface that the presenter reports
        // to.
        presenter=new QrScanPresenter(this,this,activity);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragmeng_home);
        scanView = getView().findViewById(R.id.iv_sao);
        averageScoreView = getView().findViewById(R.id.averageScore_view);
        scoreText = (TextView) getView().findViewById(R.id.text_score_view);
        scanIcon = (ImageView) getView().findViewById(R.id.iv_saoyisao);
        homeLayout = (RelativeLayout) getView().findViewById(R.id.rl_home);
        afterInitView();
        // initDialog fills the dialog field with the guide dialog; showInviteCodeDialog later
        // replaces that field.
        initDialog();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void bindListeners() {
        scanView.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The score is fetched on every resume, so coming back from the scanner or another screen
        // refreshes it.
        loadScore();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper receives the result here and dispatches it to the method annotated with
        // the matching request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        // The scan area and the scan icon both lead to the same permission request.
        switch (view.getId()) {
            case R.id.iv_sao:
                requestScan();
                break;
            case R.id.iv_saoyisao:
                requestScan();
                break;
        }
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles the result, including request code 1, which openScanner uses.
        presenter.handleActivityResult(requestCode,resultCode,data);
    }

    private void loadScore() {
        Map<String, String> params = new HashMap<String, String>();
        // The user id comes from the stored session string, and the API is looked up by the host
        // activity's class.
        params.put("user_id", UserSession.getInstance().getStoredString(getActivity()));
        ActivityScopedRegistry.getInstance().getFileApi(getActivity().getClass())
                .loadAverageScore(params,new BaseNetSubscriber<AverageScore>(){
                    @Override
                    public void onSuccess(AverageScore averageScore) {
                        // The score is compared as a string, so "0" keeps the scan layout; any
                        // other value switches the background, hides the scan entry and shows that
                        // text.
                        if (!"0".equals(averageScore.getAverageScore())) {
                            homeLayout.setBackgroundResource(R.mipmap.score_bg);
                            scanView.setVisibility(View.GONE);
                            averageScoreView.setVisibility(View.VISIBLE);
                            scoreText.setText(averageScore.getAverageScore());
                        }
                    }
                });
    }

    @PermissionGranted(requestCode = 0)
    private void onCameraGranted() {
            // requestCameraPermission and requestScan both use code 0, so a grant from either one
            // ends here.
            presenter.checkBinding(UserSession.getInstance().getStoredString(activity));
    }

    @Override
    public void openScanner() {
        Intent intent = new Intent(getActivity(), WordQrScanActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing scanner instance instead
        // of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
    }

    @PermissionDenied(requestCode = 0)
    private void onCameraDenied() {
        showToast("没有相机权限,请在权限管理中开启");
    }




    @Override
    public void onLoading() {

    }

    @Override
    public void onResult(String error, boolean success) {

    }

    @Override
    public void onRefresh() {
        // A refresh only sets the presenter's loading state; the other view callbacks do nothing.
        presenter.setLoading(true);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDataLoaded() {
        // The presenter's current data is handed on as the loaded word.
        onWordLoaded(presenter.getData());
    }

    @Override
    public void initDialog() {
        dialog=new InviteGuideDialog(activity, R.style.FullScreenDialog);
        // Shown once after a login set the guide flag; its button clears the flag.
        if(UserPreferences.isGuideState(activity)) dialog.show();
    }

    /**
     * Assumes the host is MainActivity, since the casts throw otherwise. The word is saved first,
     * then the main tabs are updated, then the score is refreshed.
     */
    @Override
    public void onWordLoaded(WordEntity word) {
        UserSession.getInstance().setWord(word);
        ((MainActivity)getActivity()).word=word;
        ((MainActivity)getActivity()).openStudySubTab();
        ((MainActivity)getActivity()).showTabBar();
        loadScore();
    }

    @Override
    public void requestCameraPermission() {
        PermissionHelper.with(this)
                .permissions(new String[]{Manifest.permission.CAMERA})
                .requestCode(0)
                .request();
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void showInviteCodeDialog(){
        //使用自定义样式显示
        dialog = new Dialog(activity,R.style.inviteCodeDialog);
        // The dialog field now holds the invite dialog, so a later dismissDialog closes it rather
        // than the guide dialog.
        dialog.setContentView(R.layout.dialog_invitecode);

        final EditText inviteCodeInput = (EditText)dialog.findViewById(R.id.invitecode);
        TextView titleView=(TextView) dialog.findViewById(R.id.invitecode_dialog_title);
        TextView subtitleView=(TextView) dialog.findViewById(R.id.invite_dialog_subtitle);
        final ImageView close=(ImageView)dialog.findViewById(R.id.close);
        close.setOnClickListener(view -> {
                dialog.dismiss();
        });
        subtitleView.setText(getString(R.string.invitecode_dialog_subtitle));
        titleView.setText("");
        Button confirmButton= (Button)dialog.findViewById(R.id.invitecode_dialog_confirm);
        confirmButton.setOnClickListener(view -> {
                //确认输入邀请码
                if(TextUtils.isEmpty(inviteCodeInput.getText().toString().trim())){
                    showToast("邀请码不能为空");
                }else{
                    presenter.bindCard(inviteCodeInput.getText().toString());
                }
        });
        // Because cancelling and outside touches are turned off, only the close icon or
        // dismissDialog can close it.
        dialog .setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示对话框
    }

    @Override
    public void dismissDialog() {
        // The guard makes a call with no dialog, or with one already closed, do nothing.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Same request as requestCameraPermission. onCameraGranted checks the card binding: the
     * scanner opens for a bound user, the invite-code dialog for an unbound one.
     */
    @Override
    public void requestScan() {
        PermissionHelper.with(this)
                .permissions(new String[]{Manifest.permission.CAMERA})
                .requestCode(0)
                .request();
    }
}
