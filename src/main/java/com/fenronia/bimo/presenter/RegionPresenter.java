/*
 * Region and school selection that inherits the no-op loading hooks; each level loads from a
 * string key.
 */
package com.fenronia.bimo.presenter;

public interface RegionPresenter extends PagedContract{

    void loadProvinces(String token);

    void submitUserInfo(String province, String areaId, String schoolId, String teacherId, String school, String teacher);

    void loadCities(String parentId);

    void loadCounties(String areaName);
}
