package com.fenronia.bimo.presenter;

public interface ShareView {
    void share(String title, String content);

    void share(String title, String content, String imageUrl);
}
