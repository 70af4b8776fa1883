/*
 * Declares one callback through which a saved avatar's refreshed UserInfo reaches the screen.
 */
package com.fenronia.bimo.view;

import com.fenronia.bimo.data.entity.UserInfo;

/**
 * A screen that shows the user's profile again after AvatarPresenter saved a new avatar.
 */
public interface AvatarDisplay {
    void showUserInfo(UserInfo userInfo);
}
