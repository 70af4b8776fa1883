package com.fenronia.bimo.data.entity;

/**
 * 微信下单结果.
 */
public class OrderResponse extends BaseResponse {

}
