/*
 * Password recovery steps: sending, requesting and checking a phone verification code.
 */
package com.fenronia.bimo.presenter;

public interface FindPasswordPresenter {

    void sendCode(String phoneNum);

    void checkCode(String inputCode, String phoneNum);

    void requestCode(String phoneNum);
}
