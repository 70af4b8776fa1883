/*
 * Read-only, serializable bundle of eight contact and payout strings. It has no setters and no
 * constructor arguments, so every field keeps only what reflective parsing writes and reads null
 * when the reply leaves it out. Callers must null-check any of these values before showing or
 * comparing it.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 我的推广资料 (promotion/getMePromotion 的 data): the fields promotion/addData stores, as
 * PromoteFillActivity shows them.
 */
public class MyPromotion implements Serializable {

    private String userName;
    private String phone;
    private String idNumber;
    private String qq;
    private String weChat;
    private String alipay;
    private String bankNumber;
    private String bank;

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getQq() {
        return qq;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBank() {
        return bank;
    }
}
