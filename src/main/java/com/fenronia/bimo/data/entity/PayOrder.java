package com.fenronia.bimo.data.entity;

/**
 * 支付宝下单结果.
 */
public class PayOrder extends BaseResponse {

}
