/*
 * Declares the main screen's presenter, on top of PagedContract: client-id binding, version
 * checks, login and user-info callbacks, school-info submission, region lookups by parent id, pay
 * status and trial end.
 */
package com.fenronia.bimo.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenronia.bimo.data.entity.AccountData;

public interface MainPresenter extends PagedContract{

    /**
     * The display hooks from showAccount through showTip default to no-ops, so implementations
     * override only those they use.
     */
    default void showAccount(AccountData data) {}

    default void showCourse(String videoId, String courseId, String coverUrl, String videoUrl, String courseType,String courseTitle) {}

    default void showMessage(String msg) {}

    default void showError(String msg) {}

    default void showEmpty() {}

    default void finishRefresh() {}

    default void showNotice(String notice) {}

    default void showTip(String tip) {}

    default void init() {}

    /**
     * This hook defaults to a no-op, but the abstract onRequestPermissionsResult takes the same
     * arguments and must always be implemented.
     */
    default void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}

    void onActivityResult(int requestCode, int resultCode, Intent data);

    // 主界面 (MainPresenter)
    void bindClientId(String clientId);

    void checkVersion();

    void onUserInfoLoaded(AccountData account);

    void onLoginDone();

    void submitSchoolInfo(String userid, String province, String city, String zone, String school, String teacher);

    void loadRegions(String parentId);

    void loadCities(String parentId);

    void loadCounties(String parentId);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void updatePayStatus();

    void onTrialOver();
}
