/*
 * A form for the promoter's details. initData fills it from the record saved on the server. The
 * bank row opens EditBankInfoActivity for a result that replaces bankNumber and bank, and submit
 * sends every text field along with those two strings. The bank pair is kept in fields and copied
 * to its text views by showBankInfo, the one place both change.
 */
package com.fenronia.bimo.ui.activity.promote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.MyPromotion;
import com.fenronia.bimo.util.Navigator;

/**
 * Description : Promotion Info Form
 * Usage : the promoter's name, phone, id number and payout accounts; the bank card comes back
 * from EditBankInfoActivity
 */
public class PromoteFillActivity extends BaseAppViewActivity {

    /**
     * Request code matched in onActivityResult; results for any other code are ignored there.
     */
    private static final int REQUEST_BANK_INFO = 1;

    private EditText userNameInput;
    private EditText phoneInput;
    private EditText idNumberInput;
    private EditText qqInput;
    private EditText weChatInput;
    private EditText alipayInput;
    private LinearLayout bankInfoLayout;
    private TextView bankNumberView;
    private TextView bankNameView;
    private Button submitButton;

    /**
     * These start empty, so a submit before any bank is chosen sends two empty strings, not null.
     */
    private String bankNumber = "";
    private String bank = "";

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_promote_fill);
        userNameInput = (EditText) findViewById(R.id.promote_user_name);
        phoneInput = (EditText) findViewById(R.id.promote_phone);
        idNumberInput = (EditText) findViewById(R.id.promote_id_number);
        qqInput = (EditText) findViewById(R.id.promote_qq);
        weChatInput = (EditText) findViewById(R.id.promote_we_chat);
        alipayInput = (EditText) findViewById(R.id.promote_alipay);
        bankInfoLayout = (LinearLayout) findViewById(R.id.promote_bank_info);
        bankNumberView = (TextView) findViewById(R.id.promote_bank_number);
        bankNameView = (TextView) findViewById(R.id.promote_bank_name);
        submitButton = (Button) findViewById(R.id.promote_submit);
        setTitle("完善推广信息");
    }

    /**
     * The form starts with what was saved before (promotion/getMePromotion).
     */
    @Override
    public void initData() {
        ActivityScopedRegistry.getInstance().getAccountApi(getClass())
                .getPromoteFillInfo(userId(), new BaseNetCallback<MyPromotion>(this) {
                    @Override
                    protected void handleData(MyPromotion promotion) {
                        // A null record leaves the form blank for a first-time fill.
                        if (promotion != null) {
                            showPromotion(promotion);
                        }
                    }
                });
    }

    private void showPromotion(MyPromotion promotion) {
        userNameInput.setText(promotion.getUserName());
        phoneInput.setText(promotion.getPhone());
        idNumberInput.setText(promotion.getIdNumber());
        qqInput.setText(promotion.getQq());
        weChatInput.setText(promotion.getWeChat());
        alipayInput.setText(promotion.getAlipay());
        showBankInfo(promotion.getBankNumber(), promotion.getBank());
    }

    private void showBankInfo(String number, String name) {
        // Null becomes empty, which keeps both fields non-null for submit.
        bankNumber = number == null ? "" : number;
        bank = name == null ? "" : name;
        bankNumberView.setText(bankNumber);
        bankNameView.setText(bank);
    }

    @Override
    public void initListener() {
        bankInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openEditBankInfoForResult(PromoteFillActivity.this, REQUEST_BANK_INFO);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * EditBankInfoActivity returns both fields, trimmed, under its two keys.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the earlier bank values in place.
        if (requestCode == REQUEST_BANK_INFO && resultCode == RESULT_OK && data != null) {
            showBankInfo(data.getStringExtra(EditBankInfoActivity.BANK_NUMBER_KEY),
                    data.getStringExtra(EditBankInfoActivity.BANK_NAME_KEY));
        }
    }

    /**
     * Sends the form (promotion/addData); result "0" closes the screen, any other result shows
     * the server's message.
     */
    private void submit() {
        // Each tap sends a new request with the text fields as they stand at that moment.
        ActivityScopedRegistry.getInstance().getAccountApi(getClass())
                .fillPromoteInfo(userId(), getText(userNameInput), getText(phoneInput), getText(idNumberInput),
                        getText(qqInput), getText(weChatInput), getText(alipayInput), bankNumber, bank,
                        new BaseNetSubscriber<BaseResponse>(this) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                if (response == null) {
                                    return;
                                }
                                // The server's message is shown whatever the result, before a "0"
                                // closes the screen; a null response shows nothing and keeps the
                                // screen open.
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    showToast(response.getMessage());
                                }
                                if (TextUtils.equals(response.getResult(), "0")) {
                                    finish();
                                }
                            }
                        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
