/*
 * Drives the profile tab: it shows the saved user's name, avatar and signature, opens a related
 * screen from each row, and handles daily sign-in. The user is read again from UserSession on
 * every resume, so edits made on other screens appear when this tab returns. Sign-in calls the
 * user API and maps its string result code to one of two dialogs, both built once in initData, or
 * to a failure toast. The points screen opens for a result with request code 0, and an OK result
 * switches the host to the mall tab.
 */
package com.fenronia.bimo.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.SignInResult;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.dialog.SignSuccessDialog;
import com.fenronia.bimo.ui.dialog.SignedDialog;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.MyView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;

public class MyFragment extends BaseAppViewFragment implements MyView {

    private Button signButton;
    private LinearLayout serviceFeeLayout;
    private LinearLayout settingLayout;
    private LinearLayout courseLayout;
    private LinearLayout practiceLayout;
    private LinearLayout integralLayout;
    private LinearLayout generalizeLayout;
    private LinearLayout vipInfoLayout;
    private LinearLayout infoNotifyLayout;
    private LinearLayout editLayout;

    private TextView accountName;
    private ImageView avatar;
    private TextView signatureText;

    protected ImmersionBar statusBar;

    /**
     * Both dialogs live as long as the fragment and are reused on every sign-in.
     */
    private SignedDialog signedDialog;
    private SignSuccessDialog signSuccessDialog;

    private UserInfo user;


    private final int defaultTab=0;

    @Override
    public void initData() {
        signedDialog=new SignedDialog(activity);
        signSuccessDialog=new SignSuccessDialog(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one passed to openMyIntegralForResult; the cast assumes the
        // host is MainActivity and throws otherwise.
        if(requestCode==0&&resultCode==Activity.RESULT_OK){
            ((MainActivity)activity).selectMallTab();
        }
    }

    @Override
    public void initView() {
        // The layout is set first because every lookup below searches getView() for its widget.
        setContentLayout(R.layout.fragment_my);

        settingLayout=(LinearLayout)getView().findViewById(R.id.ll_my_setting);
        signButton=(Button)getView().findViewById(R.id.my_sign);
        serviceFeeLayout=(LinearLayout)getView().findViewById(R.id.service_fee);
        practiceLayout=(LinearLayout) getView().findViewById(R.id.ll_my_practice);
        courseLayout=(LinearLayout)getView().findViewById(R.id.ll_my_kecheng);
        integralLayout=(LinearLayout) getView().findViewById(R.id.my_integral);
        generalizeLayout=(LinearLayout) getView().findViewById(R.id.my_generalize);
        vipInfoLayout=(LinearLayout) getView().findViewById(R.id.vip_info);
        infoNotifyLayout=(LinearLayout) getView().findViewById(R.id.info_notify);
        editLayout=(LinearLayout)getView().findViewById(R.id.btn_edit);
        signatureText=(TextView) getView().findViewById(R.id.tv_signature);
        avatar=(ImageView) getView().findViewById(R.id.iv_account);
        accountName=(TextView) getView().findViewById(R.id.tv_account);
        afterInitView();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onResume() {
        super.onResume();
        user=UserSession.getInstance().loadSavedConfig(getActivity());
        // Nothing stored yet reads as an empty user. An empty nickname falls back to the stored
        // phone number.
        if(user==null) user=new UserInfo();
        if(TextUtils.isEmpty(user.getNickname())){
            accountName.setText(UserPreferences.getPhoneNumber(getActivity()));
        }
        else{
            accountName.setText(user.getNickname());
        }
        // The placeholder fills the avatar until the image loads, and Glide's automatic disk cache
        // strategy decides what to keep.
        ImageLoader.with(this)
                .load(user.getImg())
                .placeholder(R.mipmap.my_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(avatar);
        // A null or empty signature shows the fixed hint text instead.
        if(!TextUtils.isEmpty(user.getSignature()))
            signatureText.setText(user.getSignature());
        else
            signatureText.setText("写好书法要先想好签名~");
    }

    /**
     * Each row only navigates. The points row is the only one opened with a request code, and
     * onActivityResult checks that code.
     */
    @Override
    public void bindListeners() {
        serviceFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTeachService(getActivity());
            }
        });
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSetUp(getActivity());
            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sign();
            }
        });
        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMyLesson(getActivity());
            }
        });
        practiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMyPractice(getActivity());
            }
        });
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openEditMy(getActivity());
            }
        });
        integralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMyIntegralForResult(activity,MyFragment.this,0);
            }
        });
        generalizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openPromote(activity,MyFragment.this);
            }
        });
        vipInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openVipInfo((Context)activity,MyFragment.this);
            }
        });
        infoNotifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openInfoNotify(activity,MyFragment.this);
            }
        });
    }

    private void sign(){
        ActivityScopedRegistry.getInstance().getUserApi(activity.getClass())
                .signIn(userId(),new BaseNetSubscriber<SignInResult>(activity){
                    @Override
                    public void onSuccess(SignInResult result) {
                        handleSignResult(result);
                    }
                });
    }

    /**
     * Example: code "0" shows the success dialog with the fixed "10" and the returned count; "1"
     * shows the already-signed dialog; "-1" and a null result show the failure toast. Any other
     * code shows nothing.
     */
    private void handleSignResult(SignInResult result){
        if(result!=null){
            String code=result.getResult();
            if(TextUtils.equals(code,"0")){
                // String.valueOf turns the returned count into text before it reaches the dialog.
                signSuccessDialog.showSignResult("10",String.valueOf(result.getNum()));
                signSuccessDialog.show();
            }else if(TextUtils.equals(code,"1")){
                signedDialog.show();
            }else if(TextUtils.equals(code,"-1")){
                showToast("签到失败");
            }
        }else{
            showToast("签到失败");
        }
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }
}
