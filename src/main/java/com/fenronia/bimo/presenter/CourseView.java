package com.fenronia.bimo.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenronia.bimo.data.entity.AccountData;

public interface CourseView extends PagedContract{

    void showAccount(AccountData data);

    void showCourse(String videoId, String courseId, String coverUrl, String videoUrl, String courseType,String courseTitle);

    void showMessage(String msg);

    void showError(String msg);

    void showEmpty();

    void finishRefresh();

    void showNotice(String notice);

    void showTip(String tip);

    void init();

    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
