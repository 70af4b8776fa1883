/*
 * View that renders a UserInfo and shows or hides its own loading state.
 */
package com.fenronia.bimo.view;

import com.fenronia.bimo.data.entity.UserInfo;

public interface UserView {

    void showUserLoading();

    void renderUser(UserInfo userInfo);

    void hideUserLoading();

}
