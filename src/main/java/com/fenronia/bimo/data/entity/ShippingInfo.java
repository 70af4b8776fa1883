/*
 * Response entity that carries a home address string and a separate mark string; both are set and
 * read without checks.
 */
package com.fenronia.bimo.data.entity;

/**
 * 用户收货地址.
 */

public class ShippingInfo extends BaseResponse {

    private String homeAddress;
    private String mark;

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
