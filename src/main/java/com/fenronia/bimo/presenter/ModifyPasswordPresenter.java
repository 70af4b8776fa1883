/*
 * Declares password-change calls; submitNewPassword takes the new password entered twice.
 */
package com.fenronia.bimo.presenter;

public interface ModifyPasswordPresenter {
    void modifyPassword(String phoneNumber, String password);

    void submitNewPassword(String phoneNumber, String firstTime, String secondTime);
}
