/*
 * Adapts UserCenterRepository to UserCenterApi. Each method wraps the caller's raw map with the
 * inherited toRequestBody and enqueues the matching call, whose callback runs on the main thread.
 * Services come from createApi, so replies are parsed by Gson alone.
 */
package com.fenronia.bimo.data.api.impl;

import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.api.UserCenterApi;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.data.entity.SendCodeResult;
import com.fenronia.bimo.data.remote.BaseService;
import com.fenronia.bimo.data.service.api.UserCenterRepository;

import java.util.Map;

import cn.saiz.net.callback.HttpCallback;

/**
 * 用户中心数据层: phone change, password reset, learning records and verification codes.
 */
public class UserCenterRepositoryImpl extends BaseService implements UserCenterRepository {

    /**
     * Builds a new Retrofit and service on every request; nothing is cached between calls.
     */
    private UserCenterApi api() {
        return ActivityRegistry.getInstance().createApi(UserCenterApi.class);
    }

    @Override
    public void submit(Map params, HttpCallback<BaseResponse> subscriber) {
        // submit is the phone change; the map goes through unchanged.
        api().changePhone(toRequestBody(params)).enqueue(subscriber);
    }

    @Override
    public void changePassword(Map params, HttpCallback<BaseResponse> subscriber) {
        api().resetPassword(toRequestBody(params)).enqueue(subscriber);
    }

    @Override
    public void fetchLessons(Map params, HttpCallback<ApiResponse<BaseEntity<CourseRecord>>> subscriber) {
        api().getCourseRecordList(toRequestBody(params)).enqueue(subscriber);
    }

    @Override
    public void removeLessons(Map params, HttpCallback<BaseResponse> subscriber) {
        api().deleteCourseRecord(toRequestBody(params)).enqueue(subscriber);
    }

    @Override
    public void sendCode(Map params, HttpCallback<SendCodeResult> subscriber) {
        api().requestSendCode(toRequestBody(params)).enqueue(subscriber);
    }
}
