package com.fenronia.bimo.data.entity;

/**
 * 支付地址保存结果 (pay/address).
 */
public class AddressInfo extends BaseResponse {

}
