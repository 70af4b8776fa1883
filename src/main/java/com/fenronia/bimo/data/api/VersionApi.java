/*
 * Retrofit service with a single parameterless POST that reads the version number into
 * VersionInfo.
 */
package com.fenronia.bimo.data.api;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.entity.VersionInfo;

import retrofit2.Call;
import retrofit2.http.POST;

public interface VersionApi {
    // 获取版本号
    @PlainResponse
    @POST("version/getNumber")
    Call<VersionInfo> getVersionNumber();
}
