package com.fenronia.bimo.data.service.api;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CarouselItem;
import com.fenronia.bimo.data.entity.CategoryDays;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.fenronia.bimo.data.entity.CourseItem;
import com.fenronia.bimo.data.entity.CourseLookStatus;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.data.entity.GradeItem;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.PaySyncResult;

/**
 * Results arrive through BaseNetCallback or BaseNetSubscriber instead of being returned, except
 * for uploadLearnTime.
 */
public interface CourseApi {

    /**
     * 获取精品课程列表(有分页)
     *
     * @param userId 用户Id
     * @param pageNo 当前页
     */
    void listPage(int pageNo, int pageSize, String userId, BaseNetCallback<BaseEntity<CourseInfo>> callback);

    /**
     * 获取精品课程首页列表
     */
    void listAll(BaseNetCallback<BaseEntity<CarouselItem>> callback);

    /**
     * Subscriber form of the index listing. It yields a LessonPage instead of the carousel entity.
     */
    void listAllAsync(BaseNetSubscriber<LessonPage> callback);

    /**
     * 获取精品课程详情
     *
     * @param courseId 课程ID
     */
    void getDetail(String courseId, BaseNetCallback<BaseEntity<CourseIndexItem>> callback);

    /**
     * Subscriber form of the detail lookup. It yields a CourseLookStatus.
     */
    void getDetailAsync(String id, BaseNetSubscriber<CourseLookStatus> subscriber);

    /**
     * 课程搜索结果
     *
     * @param keyword 关键字
     * @param userId  用户ID
     * @param pageNo  当前页
     */
    void searchPage(String userId, String keyword, int pageNo, int pageSize, BaseNetCallback<BaseEntity<GradeItem>> callback);

    /**
     * The record id comes first and the user id second, the same order as cancelRecord.
     */
    void submitRecord(String id, String userId, BaseNetSubscriber<PaySyncResult> callback);

    /**
     * 提交考试答案
     *
     * @param userId   用户ID
     * @param paperId  试卷ID
     * @param taskIds  任务ID
     * @param callback 结果回调
     */
    void submitAnswer(String userId, String paperId, String taskIds, BaseNetSubscriber<PayOrder> callback);

    /**
     * 提交考试成绩
     *
     * @param userId   用户ID
     * @param paperId  试卷ID
     * @param taskId   任务ID
     * @param score    考试成绩
     * @param callback 结果回调
     */
    void submitScore(String userId, String paperId, String taskId, String score, BaseNetSubscriber<OrderResponse> callback);

    /**
     * 精品课程学习记录
     *
     * @param userId 用户用ID
     * @param pageNo 当前页
     */
    void listArchive(int pageNo, int pageSize, String userId, BaseNetCallback<BaseEntity<CourseSummary>> callback);

    /**
     * 删除考试记录
     *
     * @param id       记录ID
     * @param callback 回掉
     */
    void removeItem(String id, BaseNetSubscriber<CategoryDays> callback);

    /**
     * Takes the same argument order as submitRecord.
     */
    void cancelRecord(String id, String userId, BaseNetSubscriber<PaySyncResult> callback);

    /**
     * Takes the same argument order as listPage and listArchive.
     */
    void listHistory(int pageNo, int pageSize, String userId, BaseNetCallback<BaseEntity<CourseItem>> callback);

    /**
     * Returns its result directly, so the caller waits for the call to finish.
     */
    ApiResponse uploadLearnTime(String courseId, String learnTime, String status, String userId);
}
