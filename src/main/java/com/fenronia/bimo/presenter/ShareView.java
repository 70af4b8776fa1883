package com.fenronia.bimo.presenter;

public interface ShareView {
    void modifyPassword(String phoneNumber, String password);

    void submitNewPassword(String phoneNumber, String firstTime, String secondTime);
}
