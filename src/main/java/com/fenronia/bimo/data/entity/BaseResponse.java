/*
 * A plain status reply parsed by Gson. AddressInfo, CategoryDays and CourseLookStatus extend it
 * without adding fields, and the setters let code build or change one locally.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 基础返回实体类: {"result":"0","message":"..."}.
 * The result code is a string ("0" success; "1", "2", "-1" as each call defines).
 */
public class BaseResponse implements Serializable {

    /**
     * A string, unlike ApiResponse's int result, so compare it with equals and not ==.
     */
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
