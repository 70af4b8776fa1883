/*
 * Read-only, serializable basic profile of five strings. user_id keeps its underscore in both the
 * field and the getter. PersonDetail extends this class, so changing a field here changes what
 * both types read.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 用户资料 (user/getPerson), 以 JSON 存在 "user_info" 中.
 * JSON: {"user_id","sex","img","nickname","signature"}.
 */
public class UserInfo implements Serializable {

    private String user_id;
    private String sex;
    private String img;
    private String nickname;
    private String signature;

    public String getUser_id() {
        return user_id;
    }

    public String getSex() {
        return sex;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }
}
