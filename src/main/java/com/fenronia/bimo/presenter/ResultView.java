package com.fenronia.bimo.presenter;

public interface ResultView {

    void showSuccess(String msg);

    void showResult(String msg, String lxfs, String orderNo);

    void showError(String msg);

    void showDetail(String ymm, String msg);
}
