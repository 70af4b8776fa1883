/*
 * Shared string constants: status codes "0" to "2" and user-facing notice text.
 */
package com.fenronia.bimo.constant;

public interface StatusConstants {


    String ZERO = "0";
    String ONE = "1";
    String TWO = "2";

    String EMPTY_FIRST = "";
    String EMPTY_SECOND = "";

    String TRAFFIC_FEE_NOTICE = "请到\"我的\"里面支付数据流量教学费";
}
