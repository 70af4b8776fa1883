/*
 * Two asynchronous registration calls whose replies come back through HttpCallback, typed as
 * either BaseResponse or SendCodeResult.
 */
package com.fenronia.bimo.data.service.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.SendCodeResult;

import java.util.Map;

/**
 * Both methods take a raw Map, so parameter keys are unchecked.
 */
public interface RegisterApi extends BaseApi{

    void register(Map param, HttpCallback<BaseResponse> subscriber);

    /**
     * The reply carries the verification code string.
     */
    void sendCode(Map param, HttpCallback<SendCodeResult> callback);

}
