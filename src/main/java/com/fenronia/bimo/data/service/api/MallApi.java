package com.fenronia.bimo.data.service.api;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CourseItem;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.CategoryDays;
import com.fenronia.bimo.data.entity.CarouselItem;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.data.entity.GradeItem;
import com.fenronia.bimo.data.entity.CourseLookStatus;

public interface MallApi extends BaseApi{

    void queryProfile(String userId,BaseNetSubscriber<CategoryDays> subscriber);

    void queryCategories(BaseNetCallback<BaseEntity<CarouselItem>> subscriber);

    /**
     * goodsType and size are ints, and the free-text keyword comes last.
     */
    void queryPagedList(int goodsType, int size, String keyword, BaseNetCallback<BaseEntity<CourseInfo>> subscriber);


    void queryConfig(BaseNetSubscriber<LessonPage> subscriber);

    void queryByTwoKeys(String userId, String orderId, BaseNetSubscriber<PaySyncResult> subscriber);

    /**
     * Same shape as queryPagedList: an int type, a size, then a keyword.
     */
    void queryPagedMessages(int msgsByTitle, int size, String keyword, BaseNetCallback<BaseEntity<CourseSummary>> subscriber);


    void queryBanners(String userId, BaseNetCallback<BaseEntity<CourseIndexItem>> subscriber);

    void queryByFourKeys(String userId, String orderId, String password, String type, BaseNetSubscriber<OrderResponse> subscriber);


    /**
     * pageNo comes before pageSize here, the reverse of queryPagedOrders.
     */
    void queryPagedRecords(String userId, String key, int pageNo, int pageSize, BaseNetCallback<BaseEntity<GradeItem>> subscriber);

    void queryByThreeKeys(String userId, String detailkey, String pagekey, BaseNetSubscriber<PayOrder> subscriber);


    /**
     * pageSize comes before pageNo. Swapping them still compiles, since both are int.
     */
    void queryPagedOrders(int pageSize, int pageNo, String userId, BaseNetCallback<BaseEntity<CourseItem>> subscriber);

    void queryDetail(String userId, BaseNetSubscriber<CourseLookStatus> subscriber);

    void queryByUserAndKey(String userId, String highkey, BaseNetSubscriber<PaySyncResult> subscriber);


    /**
     * The only method here that returns its result instead of handing it to a subscriber.
     * ApiResponse is used without a type argument.
     */
    ApiResponse queryAccountStatus(String no, String name,
                                        String sign, String token);

}
