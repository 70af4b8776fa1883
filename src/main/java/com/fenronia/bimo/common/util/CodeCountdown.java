/*
 * Counts 60 seconds down in one-second steps, writing the seconds left onto a button and restoring
 * the button at the end.
 */
package com.fenronia.bimo.common.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Locks a send-code button for 60 seconds and shows the seconds left on it; then the button
 * shows its label again and can be pressed.
 */
public class CodeCountdown extends CountDownTimer {
    private final Button button;
    private final String label;

    public CodeCountdown(Button button, String label) {
        super(60000, 1000);
        this.button = button;
        this.label = label;
        // Disabled at construction, but counting starts only with start(); until then the button
        // stays disabled with its old text.
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, rounded down: 42500 ms shows 42s.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(label);
        button.setEnabled(true);
    }
}
