package com.fenronia.bimo.presenter;

public interface MessageView {

    void showMessage(String msg);

    void showDialog(String title, String msg);

    void showError(String msg);
}
