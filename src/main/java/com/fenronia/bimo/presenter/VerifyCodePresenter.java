package com.fenronia.bimo.presenter;

public interface VerifyCodePresenter {
    void showPhone(String phone);

    void showCode(String code);

    void init();
}
