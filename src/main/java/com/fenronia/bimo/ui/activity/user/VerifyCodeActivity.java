/*
 * Second step of changing the phone number. The new number arrives in the "phone" extra, is shown
 * on screen, and the presenter is asked to send a code right away. The custom code input reports
 * when the code is complete or incomplete: a complete code is checked through the presenter, and
 * an incomplete one disables the confirm button. Confirm calls presenter.changePhone, and the
 * outcome comes back through showChangeSuccessDialog or showChangeErrorDialog. Both are dialogs
 * that cannot be cancelled, and their button reopens setup and broadcasts the change-end action.
 */
package com.fenronia.bimo.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.presenter.VerifyCodePresenter;
import com.fenronia.bimo.custom.vertifycode.CustomVerifyCodeView;
import com.fenronia.bimo.presenter.impl.VerifyCodePresenterImpl;
import com.fenronia.bimo.ui.activity.Base2Activity;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.view.VerifyCodeView;

public class VerifyCodeActivity extends Base2Activity implements VerifyCodeView{

    private RelativeLayout backLayout; //返回键
    /**
     * The presenter gets this activity as its VerifyCodeView. It must exist before loadPhone,
     * which sends the code through it.
     */
    private VerifyCodePresenter presenter;
    private String phoneNumber; //手机号
    private CustomVerifyCodeView verifyCodeView; //校验码输入框
    private String verifyCode; //校验码
    private TextView phoneView; //手机号，用以显示
    private Button confirmButton; //确定键
    /**
     * Only the input listener changes this flag, and updateConfirmButton reads it to enable or
     * disable confirm.
     */
    private boolean codeComplete=false; //校验码是否输入完毕
    /**
     * Holds the "phone" extra as received; it is null when the starting intent has no such extra.
     */
    private String phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        presenter=new VerifyCodePresenterImpl(this);
        // Order matters: loadPhone writes to phoneView and uses the presenter, and the listeners
        // bind to views looked up here.
        initViews();
        loadPhone();
        bindListeners();
    }

    //接收另一个界面传来的手机号
    public void loadPhone(){
        Intent intent=getIntent();
        phoneText=intent.getStringExtra("phone");
        phoneView.setText(phoneText);
        // A code is requested each time onCreate runs, with no user action needed.
        presenter.sendCode(phoneText);
    }


    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() { //返回界面
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        verifyCodeView.setInputCompleteListener(new CustomVerifyCodeView.InputCompleteListener() { //输入检测
            @Override
            public void onComplete() {
                // The code is read and cached at the moment of completion; checkVerifyCode sends
                // this cached value.
                verifyCode = verifyCodeView.getEditContent();
                codeComplete = true;
                // Unlike onIncomplete, this path does not touch the confirm button; it only starts
                // the check.
                checkVerifyCode();// 验证校验码的方法
            }

            //验证码未输入完毕
            @Override
            public void onIncomplete() {
                codeComplete = false;
                updateConfirmButton();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // No code or phone number is passed here; the presenter gets them from its own state
             // or through the view.
             presenter.changePhone();
            }
        });
    }


    // 校验校验码
    @Override
    public void checkVerifyCode() {
        // Sends the code captured at the most recent completion.
        presenter.checkCode(verifyCode);
    }

    @Override
    public void updateConfirmButton() {
        // The enabled state of the button follows codeComplete: true enables it and false disables
        // it.
        if (codeComplete){
            confirmButton.setEnabled(true);// 可点击
        }
        else {
            confirmButton.setEnabled(false);// 不可点击
        }
    }

    private void initViews() {
        confirmButton = (Button) findViewById (R.id.btn_confirm);
        verifyCodeView = (CustomVerifyCodeView) findViewById(R.id.verify_code_view);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);

    }

    @Override
    public void showChangeSuccessDialog() {

        View view= getLayoutInflater().inflate(R.layout.dialog_chang_success,null);
        Button confirm=(Button)view.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.restartSetUp(VerifyCodeActivity.this);
                // The success and error dialogs both end the same way: reopen setup and broadcast
                // "com.fenronia.bimo.changePhoneEnd".
                sendBroadcast(new Intent("com.fenronia.bimo.changePhoneEnd"));
            }
        });
        // Back and outside touches are turned off, so the dialog's own button is the only way out.
        Dialog dialog=new Dialog(this, R.style.CommonDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow=dialog.getWindow();
        WindowManager.LayoutParams dialogParams=dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        // The window is anchored to the top and moved down by the y183 dimension, converted to
        // whole pixels.
        dialogParams.y=(int)getResources().getDimension(R.dimen.y183);
        dialogWindow.setAttributes(dialogParams);
        dialog.show();
    }

    @Override
    public void showChangeErrorDialog() {

        View view=getLayoutInflater().inflate(R.layout.dialog_chang_error,null);
        Button btn= (Button) view.findViewById(R.id.btn_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.restartSetUp(VerifyCodeActivity.this);
                sendBroadcast(new Intent("com.fenronia.bimo.changePhoneEnd"));

            }
        });
        // Placed the same way as the success dialog, but with the inviteCodeDialog style.
        Dialog dialog=new Dialog(this, R.style.inviteCodeDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window=dialog.getWindow();
        WindowManager.LayoutParams layoutParams =window.getAttributes();
        window.setGravity(Gravity.TOP);
        layoutParams.y=(int)getResources().getDimension(R.dimen.y183);
        window.setAttributes(layoutParams);
        dialog.show();

    }


}
