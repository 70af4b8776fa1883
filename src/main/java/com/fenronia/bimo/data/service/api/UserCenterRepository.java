/*
 * Asynchronous account calls: each takes a raw parameter Map and reports through an HttpCallback
 * typed to the expected reply.
 */
package com.fenronia.bimo.data.service.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.data.entity.SendCodeResult;

import java.util.Map;

public interface UserCenterRepository extends BaseApi {

    /**
     * Takes a raw Map of parameters. Keys and value types are not checked at compile time.
     */
    void submit(Map params, HttpCallback<BaseResponse> subscriber);

    /**
     * Same map-in, BaseResponse-out shape as submit.
     */
    void changePassword(Map params, HttpCallback<BaseResponse> subscriber);

    /**
     * The only callback here that receives an ApiResponse wrapper.
     */
    void fetchLessons(Map params, HttpCallback<ApiResponse<BaseEntity<CourseRecord>>> subscriber);

    /**
     * Reports only a BaseResponse; no list comes back.
     */
    void removeLessons(Map params, HttpCallback<BaseResponse> subscriber);

    /**
     * Uses the same reply type as RegisterApi.sendCode, SendCodeResult.
     */
    void sendCode(Map params, HttpCallback<SendCodeResult> subscriber);
}
