/*
 * Serializable holder of one data string, compared as text; it is null when absent.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 提现结果 (user/putForward): {"data"}; data "0" success, "-1" or "1" failed.
 */
public class WithdrawResult implements Serializable {

    private String data;

    public String getData() {
        return data;
    }
}
