/*
 * Lets the user view and edit their profile: avatar, sex, nickname and signature, with the phone
 * number shown read-only. onCreate reads cached user info from UserSession, binds it into the
 * views and wires the listeners, in that order. One button toggles between normal mode, where the
 * text fields are disabled, and edit mode; leaving edit mode sends every field through
 * presenter.updateProfile. Avatar images arrive as base64 through setAvatar and are saved
 * immediately. avatarPath holds that pending image until a save succeeds.
 */
package com.fenronia.bimo.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.custom.CustomCircleImage;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.presenter.EditPersonPresenter;
import com.fenronia.bimo.presenter.impl.EditPersonPresenterImpl;
import com.fenronia.bimo.ui.activity.Base2Activity;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.EditPersonView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EditMyActivity extends Base2Activity implements EditPersonView {

    /**
     * Indices understood by setSexSelected. The profile itself stores sex as the strings "男", "女"
     * or "保密", and bindUserInfo and the click handlers translate between the two forms.
     */
    private final static int SEX_MALE = 0;
    private final static int SEX_FEMALE = 1;
    private final static int SEX_SECRET = 2;
    public final static int DEFAULT_SEX = SEX_MALE;
    private static final String TAG = "EditMyActivity2";

    private CustomCircleImage avatarImage;
    private ImageView takePhotoIcon;
    private ConstraintLayout takePhotoLayout;
    private ImageView sexNanIcon;
    private TextView sexNanText;
    private RelativeLayout sexNanLayout;
    private ImageView sexNvIcon;
    private TextView sexNvText;
    private RelativeLayout sexNvLayout;
    private ImageView sexSecretIcon;
    private TextView sexSecretText;
    private RelativeLayout sexSecretLayout;
    private EditText nickNameEdit;
    private RelativeLayout nickNameLayout;
    private EditText signatureEdit;
    private RelativeLayout signatureLayout;
    private EditText phoneText;
    private RelativeLayout phoneLayout;
    private RelativeLayout saveLayout;
    private TextView saveText;
    private RelativeLayout backLayout;
    private String userId;
    private String phone;
    //当前输入框是什么状态
    private final String MODE_EDIT = "edit_mode";
    private final String MODE_NORMAL = "normal_mode";
    /**
     * Stays null until bindUserInfo calls setNormalMode. The save handler compares it with
     * TextUtils.equals, so a null mode matches neither branch and a tap does nothing.
     */
    private String currentMode;
    private EditPersonPresenter presenter;
    private String avatarUrl;
    private String nickName;
    private String signature;
    private String sex;
    /**
     * Empty means no new image is pending. Otherwise it holds the base64 data from setAvatar, and
     * it is cleared only after a save succeeds.
     */
    private String avatarPath = "";
    /**
     * Sent as the image suffix with every update, whether or not an avatar is pending.
     */
    private String imageSuffix = ".png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate, so its photo helper receives
        // savedInstanceState first. It must also exist before any later callback forwards to it.
        presenter = new EditPersonPresenterImpl(this);
        presenter.getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my2);
        // The result is used without a null check, so a cached UserInfo must be available here.
        UserInfo userInfo = UserSession.getInstance().loadConfig(this);
        sex = userInfo.getSex();
        avatarUrl = userInfo.getImg();
        nickName = userInfo.getNickname();
        signature = userInfo.getSignature();
        userId = UserSession.getInstance().getStoredString(this);
        phone = UserPreferences.getPhoneNumber(this);
        // initViews has to run first, because both bindUserInfo and bindListeners dereference the
        // view fields it assigns.
        initViews();
        bindUserInfo();
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the photo helper write its state into the same bundle before the framework saves
        // the activity's own state.
        presenter.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only locks the fields and relabels the button; it does not save anything itself.
     */
    private void setNormalMode() {

        nickNameEdit.setEnabled(false);
        signatureEdit.setEnabled(false);
        currentMode = MODE_NORMAL;
        saveText.setText("编辑");

    }

    private void setEditMode() {
        nickNameEdit.setEnabled(true);
        signatureEdit.setEnabled(true);
        currentMode = MODE_EDIT;
        saveText.setText("保存");
    }

    public void bindUserInfo() {
        // Each bind starts in normal mode, so the fields are read-only until the user taps the
        // button.
        setNormalMode();
        ImageLoader.with(this)
                .load(avatarUrl)
                .placeholder(R.mipmap.my_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(avatarImage);
        //sex
        if (TextUtils.isEmpty(sex) || "保密".equals(sex)) {
            setSexSelected(SEX_SECRET);
        } else if ("男".equals(sex)) {
            setSexSelected(SEX_MALE);
        } else if ("女".equals(sex)) {
            setSexSelected(SEX_FEMALE);
        }
        //userName
        if (TextUtils.isEmpty(nickName)) {
            nickNameEdit.setText(UserPreferences.getPhoneNumber(this));
        } else {
            nickNameEdit.setText(nickName);
        }
        //signature
        if (TextUtils.isEmpty(signature)) {
            signatureEdit.setHint("写好书法要先想好签名...");
        } else {
            signatureEdit.setText(signature);
        }
        //phone
        if (TextUtils.isEmpty(phone)) {
            phoneText.setText("--");
        } else {
            phoneText.setText(phone);
        }
    }

    public void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From edit mode the fields are locked first and then the save is sent, so they
                // stay disabled while the request is outstanding.
                if (TextUtils.equals(MODE_NORMAL, currentMode)) {
                    setEditMode();
                } else if (TextUtils.equals(MODE_EDIT, currentMode)) {
                    setNormalMode();
                    saveUserInfo();
                }
            }
        });
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
        // The sex taps work in either mode. They update the indicator and the sex string at once,
        // but the change reaches the server only with the next saveUserInfo.
        sexNanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexSelected(SEX_MALE);
                sex = "男";
            }
        });


        sexNvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexSelected(SEX_FEMALE);
                sex = "女";
            }
        });
        sexSecretLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexSelected(SEX_SECRET);
                sex = "保密";
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initViews() {
        phoneLayout = findViewById(R.id.rl_phone);
        phoneText = findViewById(R.id.tv_phone);
        signatureLayout = findViewById(R.id.rl_signature);
        signatureEdit = findViewById(R.id.tv_signature);
        nickNameLayout = findViewById(R.id.rl_nick_name);
        nickNameEdit = findViewById(R.id.tv_nick_name);
        sexSecretLayout = findViewById(R.id.rl_sex_secret);
        sexSecretText = findViewById(R.id.tv_sex_secret);
        sexSecretIcon = findViewById(R.id.iv_sex_secret);
        sexNvLayout = findViewById(R.id.rl_sex_nv);
        sexNvText = findViewById(R.id.tv_sex_nv);
        sexNvIcon = findViewById(R.id.iv_sex_nv);
        sexNanLayout = findViewById(R.id.rl_sex_nan);
        sexNanText = findViewById(R.id.tv_sex_nan);
        sexNanIcon = findViewById(R.id.iv_sex_nan);
        takePhotoLayout = findViewById(R.id.cl_take_photo);
        takePhotoIcon = findViewById(R.id.iv_take_photo);
        avatarImage = findViewById(R.id.iv_user);
        saveLayout = findViewById(R.id.rl_save);
        saveText = findViewById(R.id.tv_save);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    }

    @Override
    public void setSexSelected(int type) {
        switch (type) {
            case SEX_MALE:
                sexNanText.setVisibility(View.VISIBLE);
                sexNanIcon.setVisibility(View.GONE);
                sexNvText.setVisibility(View.GONE);
                sexNvIcon.setVisibility(View.VISIBLE);
                sexSecretText.setVisibility(View.GONE);
                sexSecretIcon.setVisibility(View.VISIBLE);
                break;
            case SEX_FEMALE:
                sexNanText.setVisibility(View.GONE);
                sexNanIcon.setVisibility(View.VISIBLE);
                sexNvText.setVisibility(View.VISIBLE);
                sexNvIcon.setVisibility(View.GONE);
                sexSecretText.setVisibility(View.GONE);
                sexSecretIcon.setVisibility(View.VISIBLE);
                break;
            case SEX_SECRET:
                sexNanText.setVisibility(View.GONE);
                sexNanIcon.setVisibility(View.VISIBLE);
                sexNvText.setVisibility(View.GONE);
                sexNvIcon.setVisibility(View.VISIBLE);
                sexSecretText.setVisibility(View.VISIBLE);
                sexSecretIcon.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    public void showPhotoDialog() {

        // A new dialog is created on every call. Each button in it dismisses the dialog after
        // handing off to the presenter.
        final Dialog dialog = new Dialog(EditMyActivity.this, R.style.inviteCodeDialog);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);

        TextView takePhoto = inflate.findViewById(R.id.btn_takephoto_view);// 拍照按钮
        //监听拍照按钮的点击事件
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button is wired to presenter.init.
                presenter.init();
                //销毁弹出拍照的框
                dialog.dismiss();
            }
        });

        TextView selectPic = (TextView) inflate.findViewById(R.id.btn_selectpic_view);// 相册按钮
        //监听相册里面选择图片按钮的点击
        selectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相册选择组件的显示方法
                presenter.pickFromGallery();
                //销毁弹出拍照的框
                dialog.dismiss();
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(inflate);

        //显示对话框
        dialog.show();
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    /**
     * Decodes the base64 image locally for immediate display, then saves at once. The current
     * nickname and signature text go along, even mid-edit.
     */
    @Override
    public void setAvatar(String avatarPath) {

        // Base64.decode throws IllegalArgumentException on malformed input.
        // BitmapFactory.decodeByteArray returns null when the bytes are not an image, and
        // setImageBitmap(null) clears the view.
        byte[] image = Base64.decode(avatarPath, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        avatarImage.setImageBitmap(bitmap);
        // Kept until a successful response, so a failed save sends the same image again on the
        // next save.
        this.avatarPath = avatarPath;
        saveUserInfo();
    }

    private void saveUserInfo() {
        // Nickname and signature are read from the EditTexts at call time and trimmed, not taken
        // from the nickName and signature fields. The current sex string and any pending avatar go
        // along.
        presenter.updateProfile(
                avatarPath,
                userId,
                nickNameEdit.getText().toString().trim(),
                sex,
                signatureEdit.getText().toString().trim(),
                imageSuffix,
                new BaseNetSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Result "0" is success. Only then is avatarPath cleared and the user
                        // info reloaded.
                        if ("0".equals(response.getResult())) {
                            avatarPath = "";
                            presenter.reloadUserInfo();
                            EditMyActivity.this.showToast("修改成功");
                        } else {
                            EditMyActivity.this.showToast("修改失败");
                        }
                    }
                }
        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the photo helper and the presenter before the local switch runs.
        presenter.getTakePhoto().onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode. EditTextActivity returns 1 for a name and
        // 2 for a signature. RESULT_OK (-1) and RESULT_CANCELED (0) both fall to default.
        switch (resultCode) {
            case 1:
                //这里是接收传回来的userName
                String name = data.getStringExtra("content");
                // Only fills the field. Nothing is sent to the server until the user next saves.
                nickNameEdit.setText(name);
                nickName = name;
                break;
            case 2:
                //这里是接收传回来的signature
                String signature = data.getStringExtra("content");
                signatureEdit.setText(signature);
                this.signature = signature;
                break;
            default:
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results reach the presenter before the superclass sees them.
        presenter.onPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
