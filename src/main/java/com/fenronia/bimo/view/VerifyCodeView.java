/*
 * Callbacks for checking a code, enabling confirmation, and showing a success or error dialog
 * after a phone change.
 */
package com.fenronia.bimo.view;

/**
 * The verify-code screen as its presenter drives it.
 */

public interface VerifyCodeView {

    void checkVerifyCode();

    /**
     * Called once the typed code matches the one sent.
     */
    void updateConfirmButton();

    void showChangeSuccessDialog();

    /**
     * Called when the server refuses the new number or the request fails.
     */
    void showChangeErrorDialog();

}
