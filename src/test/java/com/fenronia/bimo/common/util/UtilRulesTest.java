package com.fenronia.bimo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneNumbersAreElevenDigitsFromOneThreeToOneNine() {
        assertTrue(FormatValidator.isPhoneNumber("13800000000"));
        assertTrue(FormatValidator.isPhoneNumber("19912345678"));
        assertFalse(FormatValidator.isPhoneNumber("12800000000"));
        assertFalse(FormatValidator.isPhoneNumber("1380000000"));
        assertFalse(FormatValidator.isPhoneNumber("138000000001"));
        assertFalse(FormatValidator.isPhoneNumber("1380000000a"));
        assertFalse(FormatValidator.isPhoneNumber(""));
        assertFalse(FormatValidator.isPhoneNumber(null));
    }

    @Test
    public void codeButtonIsLockedForSixtySecondsThenShowsItsLabel() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        new CodeCountdown(button, "获取验证码").start();
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString(), button.getText().toString().matches("4\\ds"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
