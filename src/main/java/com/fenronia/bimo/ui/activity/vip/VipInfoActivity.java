/*
 * Member information form. It loads the current user's person detail and fills eight fields. Name,
 * child name, grade and class are edited in place. Phone, school, address and postcode open a
 * separate edit screen through Navigator with a TYPE_ request code. That result returns through
 * onActivityResult, which writes the RESULT_KEY value into the matching field. Saving checks that
 * all eight fields are non-empty in a fixed order, then sends updatePersonDetail.
 */
package com.fenronia.bimo.ui.activity.vip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.PersonDetail;
import com.fenronia.bimo.util.Navigator;

/**
 * 会员（个人）信息
 */

public class VipInfoActivity extends BaseAppViewActivity {

    /**
     * The extra key under which the edit screen returns the edited value.
     */
    public static final String RESULT_KEY = "result_key";

    private EditText nameView;

    private TextView phoneView;

    private EditText childNameView;

    private TextView schoolView;

    private EditText gradeView;

    private EditText classView;

    private TextView addressView;

    private TextView postcodeView;

    private Button saveButton;

    /**
     * The TYPE_ values double as request codes for openVipInfoEdit. onActivityResult maps
     * them back to fields, so they must stay distinct.
     */
    private final int TYPE_PHONE = 0;

    private final int TYPE_SCHOOL = 1;

    private final int TYPE_ADDRESS = 2;

    private final int TYPE_POSTCODE = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent is ignored, and the field keeps its old text.
        if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra(RESULT_KEY);
            // The request code picks the field; for example, TYPE_ADDRESS (2) writes the result
            // into addressView.
            setFieldValue(requestCode, result);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_vip_info);
        setTitle("会员信息");

        nameView = (EditText) findViewById(R.id.vip_info_et);
        phoneView = (TextView) findViewById(R.id.phone_num_et);
        childNameView = (EditText) findViewById(R.id.child_name_et);
        schoolView = (TextView) findViewById(R.id.school_et);
        gradeView = (EditText) findViewById(R.id.grade_et);
        classView = (EditText) findViewById(R.id.class_et);
        addressView = (TextView) findViewById(R.id.address_et);
        postcodeView = (TextView) findViewById(R.id.postcode_et);
        saveButton = (Button) findViewById(R.id.vip_info_save);
    }

    @Override
    public void loadData() {
        loadVipInfo();
    }

    @Override
    public void initListener() {
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string tells the edit screen which field it is editing, and TYPE_PHONE comes
                // back as the request code.
                Navigator.openVipInfoEdit(VipInfoActivity.this, "phone_number_type", TYPE_PHONE);
            }
        });

        schoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openVipInfoEdit(VipInfoActivity.this, "school_type", TYPE_SCHOOL);
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openVipInfoEdit(VipInfoActivity.this, "address_type", TYPE_ADDRESS);
            }
        });

        postcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openVipInfoEdit(VipInfoActivity.this, "postcode_type", TYPE_POSTCODE);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSave();
            }
        });
    }

    /**
     * 获取信息
     */
    private void loadVipInfo() {
        // userId() is inherited. The subscriber here gets no context argument, unlike the one used
        // for saving.
        ActivityScopedRegistry.getInstance().getUserApi(getClass()).getPersonDetail(userId(), new BaseNetSubscriber<PersonDetail>() {
            @Override
            public void onSuccess(PersonDetail response) {
                fillVipInfo(response);
            }
        });
    }

    /**
     * 填充信息
     */
    private void fillVipInfo(PersonDetail detail) {
        // A null detail leaves every field as the layout set it.
        if (detail != null) {
            nameView.setText(detail.getTrueName());
            phoneView.setText(detail.getUserPhone());
            childNameView.setText(detail.getChildName());
            schoolView.setText(detail.getSchool());
            gradeView.setText(detail.getGrade());
            classView.setText(detail.getClasses());
            addressView.setText(detail.getHomeAddress());
            postcodeView.setText(detail.getZipCode());
        }
    }

    /**
     * 验证和保存
     */
    private void validateAndSave() {
        // Fields are checked in on-screen order, and the chain stops at the first empty one, so
        // only one toast appears. For example, with the name filled and the phone empty, only
        // "手机号不能为空" is shown.
        boolean isOk = false;
        if (isEmpty(getText(nameView))) {
           showToast("会员姓名不能为空");
        } else if (isEmpty(getText(phoneView))) {
            showToast("手机号不能为空");
        } else if (isEmpty(getText(childNameView))) {
            showToast("孩子姓名不能为空");
        } else if (isEmpty(getText(schoolView))) {
            showToast("学校不能为空");
        } else if (isEmpty(getText(gradeView))) {
            showToast("年级不能为空");
        } else if (isEmpty(getText(classView))) {
            showToast("班级不能为空");
        } else if (isEmpty(getText(addressView))) {
            showToast("家庭住址不能为空");
        } else if (isEmpty(getText(postcodeView))) {
            showToast("邮编不能为空");
        } else {
            isOk = true;
        }

        if (isOk) {
            saveVipInfo();
        }
    }

    /**
     * 保存
     */
    private void saveVipInfo() {
        // Arguments are positional: four empty strings follow the name, and grade and class come
        // after address and postcode.
        ActivityScopedRegistry.getInstance().getUserApi(getClass()).updatePersonDetail(
                userId(),
                getText(nameView),
                "",
                "",
                "",
                "",
                getText(phoneView),
                getText(childNameView),
                getText(schoolView),
                getText(addressView),
                getText(postcodeView),
                getText(gradeView),
                getText(classView),
                new BaseNetSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success only shows a toast; the form keeps its values and the page stays
                        // open.
                        showToast("修改成功");
                    }
                });
    }

    /**
     * 设置输入域内容
     */
    private void setFieldValue(int type, String result) {
        // An empty result is skipped so the current text is kept, and a request code that matches
        // no TYPE_ value changes nothing.
        if (!isEmpty(result)) {
            if (type == TYPE_PHONE) {
                phoneView.setText(result);
            } else if (type == TYPE_SCHOOL) {
                schoolView.setText(result);
            } else if (type == TYPE_ADDRESS) {
                addressView.setText(result);
            } else if (type == TYPE_POSTCODE) {
                postcodeView.setText(result);
            }

        }
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

}
