package com.fenronia.bimo.view;

public interface CommonView extends BaseView {

    /**
     * 显示对话框
     */
    void showLoadingDialog();

    /**
     * 隐藏对话框
     */
    void hideLoadingDialog();

    /**
     * 显示网络错误布局
     */
    void showNetworkError();

    /**
     * 显示内容布局
     */
    void showContent();

    /**
     * 显示重试布局
     */
    void showRetry();

    /**
     * Takes the hint text plus an isWarmTips flag; the other methods switch whole layouts.
     */
    void showHint(String hint,boolean isWarmTips);
}
