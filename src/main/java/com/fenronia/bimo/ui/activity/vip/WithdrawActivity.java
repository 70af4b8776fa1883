/*
 * Lets the user withdraw a reward balance to WeChat, Alipay or a bank card. onLoad queries the
 * score and shows the withdrawable amount as the input hint. The confirm button disables itself
 * and re-queries that balance; only the answer runs submitWithdraw, which checks the amount and
 * the chosen method. Amounts under 100 need a fee confirmation before requestWithdraw sends the
 * amount and method. The result code decides between the success dialog, with a local balance
 * deduction, and the failure dialog. The balance and payMethod fields are written by network
 * callbacks and radio listeners and read by the submit checks.
 */
package com.fenronia.bimo.ui.activity.vip;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.AlertDialogs;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.RatingStats;
import com.fenronia.bimo.data.entity.WithdrawResult;
import com.fenronia.bimo.ui.dialog.NotFilledUserInfoDialog;
import com.fenronia.bimo.ui.dialog.WithdrawSuccessDialog;

import java.math.BigDecimal;

public class WithdrawActivity extends BaseAppViewActivity {
    private TextView withdrawAllView;
    private EditText moneyEdit;
    private ImageView weixinIcon;
    private ImageView alipayIcon;
    private RadioButton weixinRadio;
    private RadioButton alipayRadio;
    private ImageView bankIcon;
    private RadioButton bankRadio;
    private Button confirmButton;
    private NotFilledUserInfoDialog failDialog;
    private WithdrawSuccessDialog successDialog;
    /**
     * These strings match the values the radio listeners write into payMethod, which is sent as
     * the withdrawal method. The listeners use literals, not these fields.
     */
    private final String wechatType = "WeChat";
    private final String aliType = "Ali";
    private final String bankType = "Bank";
    /**
     * This stays null until a radio is checked, and submitWithdraw refuses to continue while it is
     * empty.
     */
    private String payMethod;
    /**
     * The balance is 0 until the first queryScore answer, so "withdraw all" tapped before that
     * fills in "0.0".
     */
    private float balance = 0.0F;

    public WithdrawActivity() {
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK however the screen is left, whether or not anything was
        // withdrawn.
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void initData() {
        this.failDialog = new NotFilledUserInfoDialog(this);
        this.successDialog = new WithdrawSuccessDialog(this);
    }

    @Override
    public void initView() {
        this.setContentLayout(R.layout.activity_withdraw);
        this.withdrawAllView = (TextView)this.findViewById(R.id.withdraw_all);
        this.moneyEdit = (EditText)this.findViewById(R.id.withdraw_money_edit);
        this.weixinIcon = (ImageView)this.findViewById(R.id.withdraw_weixin);
        this.alipayIcon = (ImageView)this.findViewById(R.id.withdraw_alipay);
        this.weixinRadio = (RadioButton)this.findViewById(R.id.weixin_way);
        this.alipayRadio = (RadioButton)this.findViewById(R.id.alipay_way);
        this.bankIcon = (ImageView)this.findViewById(R.id.withdraw_bank);
        this.bankRadio = (RadioButton)this.findViewById(R.id.bank_card_way);
        this.confirmButton = (Button)this.findViewById(R.id.confirm);
        this.setTitle("奖励");
    }

    @Override
    public void onLoad() {
        this.loadBalance();
    }

    private void loadBalance() {
        // The answer is cast to RatingStats, and getFraction is taken as the withdrawable amount.
        // A value of 12.5 shows the hint "可提现12.5元".
        ActivityScopedRegistry.getInstance().getAccountApi(WithdrawActivity.this.getClass()).queryScore(this.userId(), new BaseNetCallback() {
            @Override
            protected void handleData(Object o) {
                handleStats((RatingStats) o);
            }

            protected void handleStats(RatingStats stats) {
                WithdrawActivity.this.balance = stats.getFraction();
                WithdrawActivity.this.moneyEdit.setHint(String.format("可提现%s元", WithdrawActivity.this.balance));
            }
        });
    }

    @Override
    public void setListeners() {
        this.leftTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawActivity.this.onBackPressed();
            }
        });
        this.withdrawAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf(12.5f) gives "12.5", which parseAmount reads back as 12.5, so the
                // full amount passes the limit check.
                WithdrawActivity.this.moneyEdit.setText(String.valueOf(WithdrawActivity.this.balance));
            }
        });
        // Each listener unchecks the other two radios and records payMethod. The unchecking fires
        // these listeners with isChecked false, which is ignored, so payMethod keeps the chosen value.
        this.weixinRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    WithdrawActivity.this.payMethod = "WeChat";
                    WithdrawActivity.this.alipayRadio.setChecked(false);
                    WithdrawActivity.this.bankRadio.setChecked(false);
                }

            }
        });
        this.alipayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    WithdrawActivity.this.payMethod = "Ali";
                    WithdrawActivity.this.weixinRadio.setChecked(false);
                    WithdrawActivity.this.bankRadio.setChecked(false);
                }

            }
        });
        this.bankRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    WithdrawActivity.this.payMethod = "Bank";
                    WithdrawActivity.this.weixinRadio.setChecked(false);
                    WithdrawActivity.this.alipayRadio.setChecked(false);
                }

            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through a balance refresh so the limit check uses the server's current
                // value. The button stays off until that refresh is answered, so a second tap
                // cannot send a second request.
                WithdrawActivity.this.confirmButton.setEnabled(false);
                WithdrawActivity.this.refreshBalanceAndSubmit();
            }
        });
    }

    private void submitWithdraw() {
        // The checks run in order and stop at the first failure, each with its own toast.
        if (isEmpty(getText(this.moneyEdit))) {
            this.showToast("提现金额不能为空");
        } else {
            // parseAmount returns 0 for unparsable text, so input such as "abc" stops here with
            // the zero message.
            if (this.parseAmount() == 0.0F) {
                this.showToast("提现金额不能0");
                return;
            }

            // This compares against the balance that was just refreshed. With a balance of 50, an
            // input of 50.004 rounds to 50.0 and passes.
            if (this.parseAmount() > this.balance) {
                this.showToast("提现金额不能超过最大可提现金额");
                return;
            }

            if (isEmpty(this.payMethod)) {
                this.showToast("请选择提现方式");
                return;
            }

            // Amounts below 100 carry a fee and need confirmation first.
            if (this.parseAmount() < 100.0F) {
                this.confirmFee();
            } else {
                this.requestWithdraw();
            }
        }

    }

    private void confirmFee() {
        AlertDialogs.show(this, "温馨提示", "提现金额少于100会收取10元手续费, 确认继续吗", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The fee is 10, so an amount of 10 is refused and 10.01 goes through. Cancel does
                // nothing, and the button was already re-enabled by the refresh's onFinish.
                if (WithdrawActivity.this.parseAmount() <= 10.0F) {
                    WithdrawActivity.this.showToast("您的可提现金额不足以缴纳手续费");
                } else {
                    WithdrawActivity.this.requestWithdraw();
                }

            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    // Reloads the available balance before validating the withdrawal.
    private void refreshBalanceAndSubmit() {
        ActivityScopedRegistry.getInstance().getAccountApi(WithdrawActivity.this.getClass()).queryScore(this.userId(), new BaseNetCallback() {
            @Override
            protected void handleData(Object o) {
                handleStats((RatingStats) o);
            }

            protected void handleStats(RatingStats stats) {
                WithdrawActivity.this.balance = stats.getFraction();
                // submitWithdraw is called only from this point, so the checks always run against
                // the balance just returned by the server.
                WithdrawActivity.this.moneyEdit.setHint(String.format("可提现%s元", stats.getFraction()));
                WithdrawActivity.this.submitWithdraw();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This re-enables the confirm button that the click listener turned off.
                WithdrawActivity.this.confirmButton.setEnabled(true);
            }
        });
    }

    private void requestWithdraw() {
        // The amount is sent as the text of the rounded float, for example "88.5". The
        // WithdrawResult is passed on to handleWithdrawResult.
        ActivityScopedRegistry.getInstance().getUserApi(WithdrawActivity.this.getClass()).withdraw(this.userId(), String.valueOf(this.parseAmount()), this.payMethod, new BaseNetSubscriber<WithdrawResult>(this) {
            @Override
            public void onSuccess(WithdrawResult result) {
                WithdrawActivity.this.handleWithdrawResult(result);
            }
        });
    }

    // Parses the entered amount, rounded to two decimals; 0 if it is not a number.
    private float parseAmount() {
        // "12.345" parses and then rounds half-up to 12.35. Empty or non-numeric text throws
        // NumberFormatException, which is logged, and 0 is returned.
        float res = 0.0F;

        try {
            res = Float.parseFloat(getText(this.moneyEdit));
            res = new BigDecimal(res).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (NumberFormatException e) {
            Logger.e("kestrel", "数字格式转换异常");
        }

        return res;
    }

    /**
     * A null result, or a code other than "0", "-1" or "1", shows nothing.
     */
    private void handleWithdrawResult(WithdrawResult result) {
        if (result != null) {
            String res = result.getData();
            if (TextUtils.equals(res, "0")) {
                // The balance is reduced locally without a new query. A balance of 50 minus a
                // withdrawal of 20 shows the hint 30.0. The next confirm re-queries anyway.
                this.balance -= this.parseAmount();
                this.moneyEdit.setHint(String.format("可提现%s元", this.balance));
                this.successDialog.show();
            } else if (TextUtils.equals(res, "-1")) {
                this.failDialog.show();
            } else if (TextUtils.equals(res, "1")) {
                this.failDialog.show();
            }
        }

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
