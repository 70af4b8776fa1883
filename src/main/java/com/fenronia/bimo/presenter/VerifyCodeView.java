package com.fenronia.bimo.presenter;

public interface VerifyCodeView {
    void showPhone(String phone);

    void showCode(String code);

    void init();
}
