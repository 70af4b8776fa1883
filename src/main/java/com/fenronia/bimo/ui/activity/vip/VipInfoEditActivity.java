/*
 * Edits one profile field, picked by an intent extra, and hands the trimmed text back to the
 * calling screen as an activity result. start launches the screen for a result, initData reads the
 * type, and initView sets the title, hint, keyboard and tip for that type through setupByType.
 * Hardware back and the title bar's back both go through handleBack. A non-empty phone number must
 * pass FormatValidator before the screen closes. Every other case returns the text under
 * "result_key" with RESULT_OK.
 */
package com.fenronia.bimo.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.FormatValidator;

public class VipInfoEditActivity extends BaseAppViewActivity {
    /**
     * setupByType and handleBack compare editType against these four values, and callers pass one
     * of them to start.
     */
    public static final String PHONE_NUMBER_TYPE = "phone_number_type";
    public static final String SCHOOL_TYPE = "school_type";
    public static final String ADDRESS_TYPE = "address_type";
    public static final String POSTCODE_TYPE = "postcode_type";
    private EditText inputEdit;
    private FrameLayout clearLayout;
    private TextView tipView;
    private String editType;

    /**
     * The edited text comes back to the caller's onActivityResult with this requestCode, under the
     * extra "result_key".
     */
    public static void start(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(activity, VipInfoEditActivity.class);
        intent.putExtra("editType", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        // setupByType reads this field, so it must be set before initView runs. A missing extra
        // leaves it null.
        this.editType = this.getIntent().getStringExtra("editType");
    }

    @Override
    public void initView() {
        this.setContentLayout(R.layout.activity_vip_info_eidt);
        this.inputEdit = (EditText)this.findViewById(R.id.vip_info_et);
        this.clearLayout = (FrameLayout)this.findViewById(R.id.vip_info_del);
        this.tipView = (TextView)this.findViewById(R.id.vip_info_tip);
        this.setupByType();
    }

    private void setupByType() {
        // A null or unknown type matches no branch, so the title, hint, input type and tip stay as
        // the layout defines them.
        if (TextUtils.equals("phone_number_type", this.editType)) {
            this.setupPhone();
        } else if (TextUtils.equals("school_type", this.editType)) {
            this.setupSchool();
        } else if (TextUtils.equals("address_type", this.editType)) {
            this.setupAddress();
        } else if (TextUtils.equals("postcode_type", this.editType)) {
            this.setupPostcode();
        }

    }

    private void setupPhone() {
        this.setTitle("手机号");
        this.inputEdit.setHint("输入您的手机号");
        // TYPE_CLASS_NUMBER brings up a numeric keyboard. The tip is blanked because the phone
        // field shows none.
        this.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.tipView.setText("");
    }

    private void setupSchool() {
        this.setTitle("就读学校");
        this.inputEdit.setHint("输入学校");
        this.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.tipView.setText(this.getString(R.string.lenth_limit));
    }

    private void setupAddress() {
        this.setTitle("家庭地址");
        this.inputEdit.setHint("输入您的家庭详细住址");
        this.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.tipView.setText(this.getString(R.string.address_tip));
    }

    private void setupPostcode() {
        this.setTitle("邮政编码");
        this.inputEdit.setHint("输入邮政编码");
        this.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.tipView.setText(this.getString(R.string.postcode_tip));
    }

    private void handleBack() {
        // An empty phone backs out as the other fields do; the caller keeps the old number.
        if (TextUtils.equals("phone_number_type", this.editType)
                && !TextUtils.isEmpty(this.inputEdit.getText().toString().trim())) {
            this.validatePhoneAndReturn();
        } else {
            this.checkAndReturn();
        }

    }

    /**
     * Reached only with non-empty phone text. An invalid number shows a toast and keeps the screen
     * open, so back does nothing until the number is valid or the field is cleared.
     */
    private void validatePhoneAndReturn() {
        if (FormatValidator.isPhoneNumber(this.inputEdit.getText().toString().trim())) {
            this.returnResult();
        } else {
            showToast("手机号无效");
        }

    }

    /**
     * Both branches return, so every non-phone field, and an empty phone field, is handed back,
     * including an empty string.
     */
    private void checkAndReturn() {
        if (TextUtils.isEmpty(this.inputEdit.getText().toString().trim())) {
            this.returnResult();
        } else {
            this.returnResult();
        }

    }

    // Hands the edited text back to the caller and closes the screen.
    private void returnResult() {
        Intent intent = new Intent();
        // The text is trimmed, so "  abc " comes back as "abc".
        intent.putExtra("result_key", this.inputEdit.getText().toString().trim());
        this.setResult(RESULT_OK, intent);
        // This goes to the superclass directly because this class's onBackPressed routes to
        // handleBack; calling it here would run the validation again instead of closing.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        this.handleBack();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void setListeners() {
        this.leftTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipInfoEditActivity.this.onBackPressed();
            }
        });
        this.clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field and then going back returns an empty string, and for the
                // phone type it skips the number check.
                VipInfoEditActivity.this.inputEdit.setText("");
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
