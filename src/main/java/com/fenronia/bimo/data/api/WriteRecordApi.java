/*
 * Retrofit service for writing records: fetching, adding and deleting them, averaging scores,
 * grading an uploaded image and fetching the word list. Most methods post a caller-built
 * RequestBody. The word calls are GETs whose map entries become query parameters, and the image
 * call sends a multipart request.
 */
package com.fenronia.bimo.data.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.entity.ScoreResult;
import com.fenronia.bimo.data.entity.ImageGradeResult;
import com.fenronia.bimo.data.entity.ScoreDetail;
import com.fenronia.bimo.data.entity.WordList;

import java.util.Map;

/**
 * getAllWordsBatch and getAllWords declare the same GET words/getAll request. uploadImageGrade
 * sends each PartMap entry as a named form part alongside the file part, and the caller must build
 * that file part with its own name and filename. getWriteRecordArrayList returns the raw body as a
 * String and has no response marker.
 */
public interface WriteRecordApi {

    // 获取写字记录
    @PlainResponse
    @POST("writerecord/getWriteRecords")
    Call<ScoreDetail> getWriteRecords(@Body RequestBody body);

    // 获取所有单词
    @GET("words/getAll")
    Call<WordList> getAllWordsBatch(@QueryMap Map<String, String> options);

    // 获取所有单词
    @GET("words/getAll")
    Call<WordList> getAllWords(@QueryMap Map<String, String> options);

    // 图片评分
    @PlainResponse
    @Multipart
    @POST("writerecord/imageGrade")
    Call<ImageGradeResult> uploadImageGrade(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );

    // 删除写字记录
    @PlainResponse
    @POST("writerecord/deleteWriteRecords")
    Call<com.fenronia.bimo.data.entity.BaseResponse> deleteWriteRecords(@Body RequestBody body);

    // 获取写字记录数组
    @POST("writerecord/getArrayList")
    Call<String> getWriteRecordArrayList(@Body RequestBody body);

    // 添加写字记录
    @PlainResponse
    @POST("writerecord/add")
    Call<ScoreResult> addWriteRecord(@Body RequestBody body);

    // 获取平均成绩
    @PlainResponse
    @POST("writerecord/getAverageScore")
    Call<com.fenronia.bimo.data.entity.AverageScore> getAverageScore(@Body RequestBody body);
}
