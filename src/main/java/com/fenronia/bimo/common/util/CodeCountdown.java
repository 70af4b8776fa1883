package com.fenronia.bimo.common.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时: the button is disabled and shows the seconds left for 60 s, then is enabled again
 * with "重新获取" and the label.
 */
public class CodeCountdown extends CountDownTimer {

    private final Button button;
    private final String label;

    public CodeCountdown(Button button, String label) {
        super(60000, 1000);
        this.button = button;
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取" + label);
    }
}
