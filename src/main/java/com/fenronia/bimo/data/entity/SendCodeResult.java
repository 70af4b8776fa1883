/*
 * Adds one read-only verificationCode string to the BaseResponse reply; it is null when absent.
 */
package com.fenronia.bimo.data.entity;

/**
 * 发送验证码结果: {"result","message","verificationCode"}.
 */
public class SendCodeResult extends BaseResponse {

    private String verificationCode;

    public String getVerificationCode() {
        return verificationCode;
    }
}
