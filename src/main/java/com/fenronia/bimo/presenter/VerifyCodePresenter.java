/*
 * Sends a code to a phone, checks a typed code, changes phone.
 */
package com.fenronia.bimo.presenter;

public interface VerifyCodePresenter {
    void sendCode(String phone);

    void checkCode(String code);

    void changePhone();
}
