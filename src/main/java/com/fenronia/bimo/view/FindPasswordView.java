/*
 * Adds one call to BaseView: start the resend countdown.
 */
package com.fenronia.bimo.view;

/**
 * The password-recovery screen: it starts the send-code countdown once a code was sent.
 */
public interface FindPasswordView extends BaseView {
    void startCodeCountdown();
}
