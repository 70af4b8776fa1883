/*
 * A generic envelope whose data type is set by K, for example
 * ApiResponse<BaseEntity<CourseRecord>> for the learning record list. Unlike BaseResponse, result
 * is an int, and Gson fills the fields.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 接口返回的统一外层: {"result":0,"message":"...","data":{...}}.
 * result 0 means success; any other value carries the server message.
 */
public class ApiResponse<K> implements Serializable {

    private int result;
    private String message;
    private K data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public K getData() {
        return data;
    }
}
