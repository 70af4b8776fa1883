package com.fenronia.bimo.presenter;

public interface FindPasswordPresenter {

    void showMessage(String msg);

    void checkCode(String inputCode, String phoneNum);

    void showError(String msg);
}
