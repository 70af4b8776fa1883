/*
 * Adds to BaseResponse the read-only strings a WeChat app payment request needs, plus the order
 * number sn. The JSON key package is a Java keyword, so @SerializedName maps it onto packageValue
 * for Gson. Every other field matches its key by name, and a missing key leaves the field null.
 */
package com.fenronia.bimo.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单结果: the prepay fields of a WeChat PayReq, and the order number (sn).
 */
public class OrderResponse extends BaseResponse {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    @SerializedName("package")
    private String packageValue;
    private String timestamp;
    private String sign;
    private String sn;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getSn() {
        return sn;
    }
}
