/*
 * Read-only, serializable promotion result; time is a primitive long that reads 0 when absent,
 * while integral stays a string.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 推广成绩: {"name","time","integral"}; time is epoch milliseconds.
 */
public class PromoteGrade implements Serializable {

    private String name;
    private long time;
    private String integral;

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getIntegral() {
        return integral;
    }
}
