/*
 * Retrofit service for course content, study records, category days, payment orders and grade
 * lists. Each method returns a Call that does nothing until it is executed or enqueued. Most
 * methods post a caller-built RequestBody and parse the reply into a type chosen per method,
 * several of them wrapped in ApiResponse around a BaseEntity of items. Methods are marked either
 * JsonResponse or PlainResponse, and createWxpayOrder carries neither.
 */
package com.fenronia.bimo.data.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.JsonResponse;
import com.fenronia.bimo.data.entity.CourseItem;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.CategoryDays;
import com.fenronia.bimo.data.entity.CarouselItem;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.data.entity.GradeItem;
import com.fenronia.bimo.data.entity.CourseLookStatus;

/**
 * The three methods posting to course/list share one endpoint and differ only in the element type
 * the reply is parsed into: CourseInfo, CourseSummary or CourseItem. The caller picks the shape by
 * choosing the method, so a change to that endpoint's reply affects all three. getCarouselList and
 * getPenCourse take no parameters, so their requests carry no caller-supplied data.
 * synchronizeAlipay posts to the same alipay/synchronize path that PayApi and UserCenterApi also
 * declare.
 */
public interface CourseApi {

    // 获取课程目录
    @JsonResponse
    @POST("course/index/list")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<CourseIndexItem>>> getCourseIndexList(
            @Body RequestBody body);

    // 获取轮播图列表
    @JsonResponse
    @POST("course/carousel/list")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<CarouselItem>>> getCarouselList();

    // 获取课程详细信息
    @JsonResponse
    @POST("course/list")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<CourseInfo>>> getCourseInfoList(
            @Body RequestBody body);

    // 获取课程摘要
    @JsonResponse
    @POST("course/list")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<CourseSummary>>> getCourseSummaryList(
            @Body RequestBody body);

    // 获取课程列表
    @JsonResponse
    @POST("course/list")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<CourseItem>>> getCourseItemList(
            @Body RequestBody body);

    // 保存课程学习记录
    @JsonResponse
    @POST("course/record/save")
    Call<com.fenronia.bimo.data.entity.ApiResponse> saveCourseRecord(@Body RequestBody body);

    // 查询课程是否已看
    @PlainResponse
    @POST("course/isLook")
    Call<CourseLookStatus> isCourseLooked(@Body RequestBody body);

    // 获取类别天数
    @PlainResponse
    @POST("cards/getCategoryDays")
    Call<CategoryDays> getCategoryDays(@Body RequestBody body);

    // 创建支付宝订单
    @PlainResponse
    @POST("alipay/createOrder")
    Call<com.fenronia.bimo.data.entity.PayOrder> createAlipayOrder(@Body RequestBody body);

    // 支付宝同步
    @PlainResponse
    @POST("alipay/synchronize")
    Call<PaySyncResult> synchronizeAlipay(@Body RequestBody body);

    // 创建微信订单
    @POST("wxpay/createOrder")
    Call<OrderResponse> createWxpayOrder(@Body RequestBody body);

    // 微信同步
    @PlainResponse
    @POST("wxpay/synchronize")
    Call<PaySyncResult> synchronizeWxpay(@Body RequestBody body);

    // 获取年级列表
    @JsonResponse
    @POST("hardpen/getGradeList")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<GradeItem>>> getGradeList(@Body RequestBody body);

    // 获取硬笔课程
    @JsonResponse
    @POST("hardpen/getPenCourse")
    Call<LessonPage> getPenCourse();
}
