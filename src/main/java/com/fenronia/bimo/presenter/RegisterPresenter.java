/*
 * Registration steps that take plain strings and return nothing, so results must reach the view
 * another way.
 */
package com.fenronia.bimo.presenter;

public interface RegisterPresenter {

    void sendVerificationCode(String value);

    void submit(String code, String password, String phone);

    void requestVerificationCode(String phoneNumber);

    void register(String phone, String password);
}
