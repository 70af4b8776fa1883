/*
 * Gson fills both fields from the login reply. With no setters, the values are only read
 * afterwards.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 登录返回的账户信息 (user/login 的 data), 以 JSON 存在 "loginEntity" 中.
 * JSON: {"userId","payStatus"}; payStatus "yes" means paid.
 */
public class AccountData implements Serializable {

    private String userId;
    private String payStatus;

    public String getUserId() {
        return userId;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
