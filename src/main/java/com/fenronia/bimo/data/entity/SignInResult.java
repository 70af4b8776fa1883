/*
 * Adds an int num to the BaseResponse reply; num reads 0 when the reply omits it.
 */
package com.fenronia.bimo.data.entity;

/**
 * 签到结果 (singIn/addSignIn): {"result","num"}.
 * result "0" signed, "1" already signed today, "-1" failed; num is the points gained.
 */
public class SignInResult extends BaseResponse {

    private int num;

    public int getNum() {
        return num;
    }
}
