/*
 * Extends the BaseResponse reply with a private data list of T.
 */
package com.fenronia.bimo.data.entity;

import java.util.List;

/**
 * 订单列表返回实体类: {"result":"0","message":"...","data":[...]}.
 */
public class DataResponse<T> extends BaseResponse {

    private List<T> data;
}
