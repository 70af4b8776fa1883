package com.fenronia.bimo.data.entity;

/**
 * 支付同步结果: {"result","message"}; result "0" means paid.
 */
public class PaySyncResult extends BaseResponse {

}
