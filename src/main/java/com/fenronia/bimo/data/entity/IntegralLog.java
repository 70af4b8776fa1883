/*
 * One read-only, serializable log entry with no setters; time is a primitive long and reads 0 when
 * the reply omits it, while status and num read null.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 学习积分记录: {"status","time","num"}; time is epoch milliseconds, status names the kind
 * ("兑换积分", "签到积分", ...).
 */
public class IntegralLog implements Serializable {

    private String status;
    private long time;
    private String num;

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }
}
