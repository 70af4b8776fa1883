/*
 * Declares two report requests, submitting a report and getting a report code, each taking a
 * parameter Map and an HttpCallback.
 */
package com.fenronia.bimo.data.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.SendCodeResult;

import java.util.Map;

public interface ReportApi {

    void submitReport(Map params, HttpCallback<BaseResponse> callback);

    void getReportCode(Map params, HttpCallback<SendCodeResult> callback);

}
