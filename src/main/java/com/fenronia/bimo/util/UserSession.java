/*
 * Process-wide singleton that keeps the current WordEntity in memory and hands user info, account,
 * login state, user id, client, promotion and pay-status storage to UserPreferences. Only word
 * lives in this object, so it is lost when the process ends, while everything else goes through
 * the preference calls.
 */
package com.fenronia.bimo.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.data.entity.WordEntity;

public class UserSession {

    private static UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    WordEntity word;

    public void setWord(WordEntity word) {
        this.word = word;
    }

    public WordEntity getWord() {
        return word;
    }

    public boolean hasWord() {
        return word != null;
    }

    /**
     * Makes the same call as loadSavedConfig.
     */
    public UserInfo loadConfig(Context context) {
        return UserPreferences.getUserInfo(context);
    }

    public void saveUserInfo(Context context, UserInfo userInfo){
        UserPreferences.saveUserInfo(context, userInfo);
    }

    public UserInfo loadSavedConfig(final Context context) {
        return UserPreferences.getUserInfo(context);
    }

    public void saveLoginEntity(final Context context, AccountData loginEntity) {
        UserPreferences.saveLoginEntity(context, loginEntity);
    }

    public AccountData loadAccount(Context context) {
        return UserPreferences.getLoginEntity(context);
    }

    /**
     * Clears only the stored login entity; the login flag and word are left unchanged.
     */
    public void clearSession(Context context) {
        UserPreferences.clearLoginEntity(context);
    }

    public void saveUserId(Context context, String userId) {

        UserPreferences.saveUserId(context, userId);

    }

    /**
     * Passes addressId on to UserPreferences.setPayStatus; resetFlag clears that status.
     */
    public void clearAddress(Context context, String addressId) {

        UserPreferences.setPayStatus(context, addressId);

    }

    public void resetFlag(Context context) {
        UserPreferences.clearPayStatus(context);
    }


    /**
     * Returns the stored user id.
     */
    public String getStoredString(Context context) {
        return UserPreferences.getUserId(context);
    }


    public void setLoggedIn(Context context, boolean status) {
        UserPreferences.setLoginState(context, status);
    }

    public boolean isLoggedIn(Context context) {
        return UserPreferences.isLoggedIn(context);

    }

    public void clearLoggedIn(Context context) {
        setLoggedIn(context, false);
    }

    public void clearWord() {
        if (word != null) {
            word = null;
        }
    }


    public void saveClientId(Context c, String clientId) {
        UserPreferences.setClientId(c, clientId);
    }

    public String getClientId(Context c){
        return UserPreferences.getClientId(c);
    }

    public void savePromotionId(Context c, String promotionId) {
        UserPreferences.setPromotionId(c, promotionId);
    }

    public String getPromotionId(Context c){
        return UserPreferences.getPromotionId(c);
    }

    // true when the stored pay status is "yes"
    public boolean isAgreed(Context context) {
        // TextUtils.equals handles null, so a missing status gives false.
        return TextUtils.equals("yes", UserPreferences.getPayStatus(context));
    }
}
