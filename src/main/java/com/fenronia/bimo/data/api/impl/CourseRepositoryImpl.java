/*
 * Each method builds its parameters as a string map, turns it into a body with the inherited
 * toRequestBody, and enqueues the matching CourseApi call with the caller's callback, which runs
 * on the main thread. The service comes from a Retrofit with BimoConverterFactory ahead of Gson
 * and is rebuilt on every request. uploadLearnTime is the one synchronous method and blocks its
 * calling thread.
 */
package com.fenronia.bimo.data.api.impl;

import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.api.CourseApi;
import com.fenronia.bimo.data.converter.BimoConverterFactory;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CarouselItem;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.fenronia.bimo.data.entity.CourseItem;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.data.entity.GradeItem;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.remote.BaseService;
import com.fenronia.bimo.data.service.api.CourseRepository;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程数据层: course lists, carousel, hard-pen pages, learning time and the WeChat pay check.
 */
public class CourseRepositoryImpl extends BaseService implements CourseRepository {

    /**
     * BimoConverterFactory goes in before the Gson converter that create appends, so it is asked
     * first for every body and reply.
     */
    private CourseApi api() {
        return ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create()).createService(CourseApi.class);
    }

    @Override
    public void loadCarousel(BaseNetCallback<BaseEntity<CarouselItem>> subscriber) {
        api().getCarouselList().enqueue(subscriber);
    }

    @Override
    public void fetchCourses(int pageNo, int size, String type, BaseNetCallback<BaseEntity<CourseInfo>> subscriber) {
        api().getCourseInfoList(toRequestBody(page(pageNo, size, type))).enqueue(subscriber);
    }

    @Override
    public void fetchHome(BaseNetSubscriber<LessonPage> subscriber) {
        api().getPenCourse().enqueue(subscriber);
    }

    @Override
    public void checkPayResult(String userId, String orderId, BaseNetSubscriber<PaySyncResult> subscriber) {
        // Both ids are sent as strings under userId and orderId, exactly as given.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderId", orderId);
        api().synchronizeWxpay(toRequestBody(params)).enqueue(subscriber);
    }

    @Override
    public void getCourseList(int pageNo, int size, String type, BaseNetCallback<BaseEntity<CourseSummary>> subscriber) {
        api().getCourseSummaryList(toRequestBody(page(pageNo, size, type))).enqueue(subscriber);
    }

    @Override
    public void load(String type, BaseNetCallback<BaseEntity<CourseIndexItem>> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        api().getCourseIndexList(toRequestBody(params)).enqueue(subscriber);
    }

    @Override
    public void load(String gradeId, String key, int pageNo, int pageSize, BaseNetCallback<BaseEntity<GradeItem>> subscriber) {
        // Passing a null type leaves the type key out, so the grade list is narrowed only by
        // gradeId and keyword alongside paging.
        Map<String, String> params = page(pageNo, pageSize, null);
        params.put("gradeId", gradeId);
        params.put("keyword", key);
        api().getGradeList(toRequestBody(params)).enqueue(subscriber);
    }

    @Override
    public void loadPage(int pageNo, int pageSize, String type, BaseNetCallback<BaseEntity<CourseItem>> subscriber) {
        api().getCourseItemList(toRequestBody(page(pageNo, pageSize, type))).enqueue(subscriber);
    }

    /**
     * Blocks until the server answers; null when the request fails.
     */
    @Override
    public ApiResponse uploadLearnTime(String userId, String courseId, String courseType, String learnTime) {
        // All four values are sent as given; learnTime is not reformatted.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("courseId", courseId);
        params.put("courseType", courseType);
        params.put("learnTime", learnTime);
        try {
            // execute runs on the calling thread, and body() is null for a non-2xx reply, which
            // also ends up as null here.
            return api().saveCourseRecord(toRequestBody(params)).execute().body();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Numbers become decimal strings. For example, page(2, 10, "micro") gives pageNo "2", pageSize
     * "10" and type "micro", while a null type adds no type key. The map is mutable so callers can
     * add more keys.
     */
    private Map<String, String> page(int pageNo, int pageSize, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        if (type != null) {
            params.put("type", type);
        }
        return params;
    }
}
