/*
 * Lets the user edit a bank card number and a bank name, each with its own clear button, and hands
 * both back to the calling screen. Leaving by the system back key or by the title's back view
 * always returns RESULT_OK with the current text under BANK_NUMBER_KEY and BANK_NAME_KEY, even
 * when a field is empty.
 */
package com.fenronia.bimo.ui.activity.promote;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;

/**
 * Description : Edit Bank Info
 * Usage : Bank Number & Bank Name
 */
public class EditBankInfoActivity extends BaseAppViewActivity {

    /**
     * Extra keys the caller reads from the result Intent; the caller must use the same strings.
     */
    public static final String BANK_NUMBER_KEY = "bank_number_key";
    public static final String BANK_NAME_KEY = "bank_name_key";

    private EditText bankNumberInput;
    private ImageView clearBankNumberButton;
    private EditText bankNameInput;
    private ImageView clearBankNameButton;

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_edit_bank_info);

        bankNumberInput = (EditText) findViewById(R.id.bank_number);
        clearBankNumberButton = (ImageView) findViewById(R.id.clear_bank_number);
        bankNameInput = (EditText) findViewById(R.id.bank_name);
        clearBankNameButton = (ImageView) findViewById(R.id.clear_bank_name);

        setTitle("银行卡号");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        clearBankNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankNameInput.setText("");
            }
        });

        clearBankNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankNumberInput.setText("");
            }
        });

        // Sends the title back view through onBackPressed, so it returns the same result as the
        // hardware back key.
        leftTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra(BANK_NUMBER_KEY, getText(bankNumberInput));
        intent.putExtra(BANK_NAME_KEY, getText(bankNameInput));
        setResult(RESULT_OK, intent);
        // Calls the superclass directly, because calling the overridden onBackPressed here would
        // re-enter returnResult without end.
        super.onBackPressed();
    }

    /**
     * Checks the number before the name and reports only the first empty field in a toast, so a
     * form with both fields empty shows only the card-number message. When both fields are filled,
     * it returns the same result Intent as returnResult.
     */
    private void validateAndReturn() {
        boolean isValid = true;
        String errorInfo = "";
        if (isEmpty(getText(bankNumberInput))) {
            isValid = false;
            errorInfo = "银行卡号不能为空";
        } else {
            if (isEmpty(getText(bankNameInput))) {
                isValid = false;
                errorInfo = "开户行支行不能为空";
            }
        }
        if (!isValid) {
            showToast(errorInfo);
        } else {
            Intent intent = new Intent();
            intent.putExtra(BANK_NUMBER_KEY, getText(bankNumberInput));
            intent.putExtra(BANK_NAME_KEY, getText(bankNameInput));
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
