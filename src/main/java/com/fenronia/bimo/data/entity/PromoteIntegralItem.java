/*
 * Read-only, serializable promotion points entry; num is a string, not a number, and time reads 0
 * when the reply omits it.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 推广积分记录: {"userName","time","num"}; time is epoch milliseconds.
 */
public class PromoteIntegralItem implements Serializable {

    private String userName;
    private long time;
    private String num;

    public String getUserName() {
        return userName;
    }

    public long getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }
}
