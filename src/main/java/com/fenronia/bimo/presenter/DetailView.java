package com.fenronia.bimo.presenter;

public interface DetailView extends PagedContract{

    void showTitle(String courseTitle);

    void showDetail(String s, String videoId, String courseTitle, String coverUrl, String videoUrl, String courseType);

    void showError(String msg);

    void showMessage(String msg);
}
