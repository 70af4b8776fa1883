/*
 * Loads region lists level by level for the view and submits the user's school details.
 * loadProvinces, loadCities and loadCounties all call the same fetchArea request with their
 * argument under "parId". They differ only in which view method receives the returned list.
 * submitUserInfo sends the chosen details and tells the view to hide its refresh indicator when
 * the server reports success.
 */
package com.fenronia.bimo.presenter.impl;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.ListResponse;
import com.fenronia.bimo.presenter.RegionPresenter;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.view.AreaView;

import java.util.HashMap;
import java.util.Map;

public class RegionPresenterImpl implements RegionPresenter {
    private AreaView view;

    public RegionPresenterImpl(AreaView view) {
        this.view = view;
    }

    @Override
    public void submitUserInfo(String province, String areaId, String schoolId, String teacherId, String school, String teacher) {
        Map<String, String> querys = new HashMap<>();
        querys.put("userId", province);
        querys.put("province", areaId);
        querys.put("zone", teacherId);
        querys.put("school", school);
        querys.put("teacher", teacher);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class)
                .submitSchoolInfo(querys, new BaseNetSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Only a non-null response whose result is "0" counts as success. Any
                        // other result, or a null response, leaves the refresh indicator showing.
                        if (response != null && "0".equals(response.getResult())) {
                            view.hideRefresh();
                        }

                    }
                });
    }

    @Override
    public void loadProvinces(String token) {
        Map<String, String> mapData = new HashMap();
        // The argument is sent as the parent id; the list that comes back holds whatever the
        // server returns for that parent.
        mapData.put("parId", token);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).fetchArea(mapData,
                new BaseNetSubscriber<ListResponse<AreaItem>>() {
                    @Override
                    public void onSuccess(ListResponse<AreaItem> areaItemListResponse) {
                        view.showProvinces(areaItemListResponse.getList());
                    }
                });
    }

    @Override
    public void loadCities(String parentId) {
        Map<String, String> mapData = new HashMap();
        mapData.put("parId", parentId);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).fetchArea(mapData,
                new BaseNetSubscriber<ListResponse<AreaItem>>() {
                    @Override
                    public void onSuccess(ListResponse<AreaItem> areaItemListResponse) {
                        // The list from the response goes to the view unchanged, without filtering
                        // or sorting.
                        view.showCities(areaItemListResponse.getList());
                    }
                });
    }

    @Override
    public void loadCounties(String areaName) {
        Map<String, String> mapData = new HashMap();
        // areaName is sent under "parId", the same way the other two levels send their ids.
        mapData.put("parId", areaName);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).fetchArea(mapData,
                new BaseNetSubscriber<ListResponse<AreaItem>>() {
                    @Override
                    public void onSuccess(ListResponse<AreaItem> areaItemListResponse) {
                        view.showCounties(areaItemListResponse.getList());
                    }
                });
    }
}
