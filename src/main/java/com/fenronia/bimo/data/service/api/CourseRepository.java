/*
 * Declares the course data calls and extends BaseApi. The asynchronous calls deliver replies to
 * the BaseNetCallback or BaseNetSubscriber passed last, and the paged calls take a page number, a
 * page size and a type string. Each reply type fixes which item class the returned BaseEntity list
 * holds, so callers choose the method by the items they need.
 */
package com.fenronia.bimo.data.service.api;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CourseItem;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.CarouselItem;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.data.entity.GradeItem;

public interface CourseRepository extends BaseApi{

    /**
     * Takes no parameters; the carousel items arrive as a BaseEntity list.
     */
    void loadCarousel(BaseNetCallback<BaseEntity<CarouselItem>> subscriber);

    /**
     * pageNo and size are ints, and the course type comes last.
     */
    void fetchCourses(int pageNo, int size, String type, BaseNetCallback<BaseEntity<CourseInfo>> subscriber);


    /**
     * Takes no parameters and reports to a BaseNetSubscriber instead of a BaseNetCallback.
     */
    void fetchHome(BaseNetSubscriber<LessonPage> subscriber);

    /**
     * Both ids are passed as strings; the answer comes back as a PaySyncResult.
     */
    void checkPayResult(String userId, String orderId, BaseNetSubscriber<PaySyncResult> subscriber);

    /**
     * Same shape as fetchCourses: an int page, a size, then a type.
     */
    void getCourseList(int pageNo, int size, String type, BaseNetCallback<BaseEntity<CourseSummary>> subscriber);


    /**
     * This overload takes only a type; the five-argument load below adds grade, key and paging.
     */
    void load(String type, BaseNetCallback<BaseEntity<CourseIndexItem>> subscriber);

    /**
     * pageNo comes before pageSize here, as in loadPage.
     */
    void load(String gradeId, String key, int pageNo, int pageSize, BaseNetCallback<BaseEntity<GradeItem>> subscriber);

    /**
     * pageNo comes before pageSize. Swapping them still compiles, since both are int.
     */
    void loadPage(int pageNo, int pageSize, String type, BaseNetCallback<BaseEntity<CourseItem>> subscriber);

    /**
     * The only method here that returns its result instead of handing it to a subscriber.
     * ApiResponse is used without a type argument.
     */
    ApiResponse uploadLearnTime(String userId, String courseId,
                                        String courseType, String learnTime);

}
