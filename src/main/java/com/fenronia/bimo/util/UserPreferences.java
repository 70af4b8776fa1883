/*
 * Reads and writes the signed-in user's state in the app's default SharedPreferences file. Objects
 * (UserInfo, AccountData) are stored as Gson JSON strings and parsed again on every read, and
 * plain values are stored directly under the fixed key strings returned by the key methods at the
 * bottom. Every write uses apply, so the next read sees the new value at once while the disk write
 * runs in the background. Whether a method passes the given context or its application context,
 * both resolve to the same per-package default file.
 */
package com.fenronia.bimo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.UserInfo;
import com.google.gson.Gson;

/**
 * 偏好统一管理
 * <p>
 * Preferences access class.
 **/
public class UserPreferences {

    /**
     * Returns null when nothing has been saved: the missing key gives a null string, and Gson's
     * fromJson returns null for null input.
     */
    public static UserInfo getUserInfo(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(userInfoKey(), null);
        return new Gson().fromJson(json, UserInfo.class);
    }

    /**
     * Replaces any earlier entry; saving null stores Gson's JSON text for null instead of removing
     * the key, and reading that back also gives null.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        String json = new Gson().toJson(userInfo);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(userInfoKey(), json).apply();
    }

    public static void clearUserInfo(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(userInfoKey()).apply();
    }

    public static void saveLoginEntity(Context context, AccountData entity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String json = new Gson().toJson(entity);
        sp.edit().putString(loginEntityKey(), json).apply();
    }

    /**
     * Checks for a missing entry before parsing and returns null in that case, so callers must
     * handle the never-saved or cleared state.
     */
    public static AccountData getLoginEntity(Context context) {
        AccountData loginEntity;
        String entityString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(loginEntityKey(), null);
        if (entityString != null) {
            loginEntity = new Gson().fromJson(entityString, AccountData.class);
        } else {
            loginEntity = null;
        }
        return loginEntity;
    }

    public static void clearLoginEntity(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().remove(loginEntityKey()).apply();
    }

    /**
     * The user id is a plain string, separate from the JSON entities, and getUserId returns null,
     * not an empty string, when it is unset.
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(userIdKey(), userId).apply();
    }

    public static String getUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(userIdKey(), null);
    }

    /**
     * A flag kept apart from the saved AccountData; isLoggedIn reads it and returns false when it
     * was never set.
     */
    public static void setLoginState(Context context, boolean loggedIn) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean(loginStateKey(), loggedIn).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean(loginStateKey(), false);
    }

    /**
     * Defaults to true, so a fresh install counts as a first login until markFirstLoginDone stores
     * false.
     */
    public static boolean isFirstLogin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean(isFirstLoginKey(), true);
    }

    public static void markFirstLoginDone(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean(isFirstLoginKey(), false).apply();
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(phoneNumberKey(), phoneNumber).apply();
    }

    /**
     * Returns an empty string rather than null when unset; password, client id, promotion id and
     * pay status follow the same rule.
     */
    public static String getPhoneNumber(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(phoneNumberKey(), "");
    }

    public static void setPassword(Context context, String password) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(passwordKey(), password).apply();
    }

    public static String getPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(passwordKey(), "");
    }

    /**
     * Removes the key instead of writing an empty value, and getPassword then falls back to its
     * empty-string default.
     */
    public static void clearPassword(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .remove(passwordKey()).apply();
    }

    public static void setGuideState(Context context, boolean guideState) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean(guideStateKey(), guideState).apply();
    }

    /**
     * Defaults to false, the opposite of the first-login and first-scan flags, which default to
     * true.
     */
    public static boolean isGuideState(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean(guideStateKey(), false);
    }

    public static void setFirstScan(Context context, boolean firstScan) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean(firstScanKey(), firstScan).apply();
    }

    /**
     * Defaults to true until setFirstScan(context, false) is stored.
     */
    public static boolean isFirstScan(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean(firstScanKey(), true);
    }

    public static void setClientId(Context context, String clientId) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(clientIdKey(), clientId).apply();
    }

    public static String getClientId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(clientIdKey(), "");
    }

    public static void setPromotionId(Context context, String promotionId) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(promotionIdKey(), promotionId).apply();
    }

    public static String getPromotionId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(promotionIdKey(), "");
    }


    public static void setPayStatus(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(payStatusKey(), str).apply();
    }

    public static void clearPayStatus(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .remove(payStatusKey()).apply();
    }

    public static String getPayStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(payStatusKey(), "");
    }

    /**
     * Stores a long under vipDeadTimeKey; getVipDeadTime returns 0 when it is absent, which is
     * also what a read gives after clearVipDeadTime or clearCache.
     */
    public static void setVipDeadTime(Context context, long l) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putLong(vipDeadTimeKey(), l).apply();
    }

    public static long getVipDeadTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getLong(vipDeadTimeKey(), 0);
    }

    /**
     * The stored count is only replaced, never added to here: a caller counting scans reads
     * getNoVipScanCount (0 when unset), adds one and writes the sum back, in two separate steps.
     */
    public static void setNoVipScanCount(Context context, int NoVipScanCount) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putInt(noVipScanCountKey(), NoVipScanCount).apply();
    }

    public static int getNoVipScanCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getInt(noVipScanCountKey(), 0);
    }

    /**
     * Clears what the last login cached besides the account: pay status, trial time, password.
     */
    public static void clearCache(Context context) {
        // Each clear issues its own apply, so the three removals are three separate edits rather
        // than one commit.
        clearPayStatus(context);
        clearVipDeadTime(context);
        clearPassword(context);
    }

    public static void clearVipDeadTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .remove(vipDeadTimeKey()).apply();
    }

    /**
     * These strings tie stored data to the accessors above; renaming one leaves values written
     * under the old key unreachable through these methods.
     */
    private static String userInfoKey() {
        return "user_info";
    }

    private static String userIdKey() {
        return "user_id";
    }

    private static String isFirstLoginKey() {
        return "isFirstLogin";
    }

    private static String loginStateKey() {
        return "login_state";
    }

    private static String passwordKey() {
        return "password";
    }

    private static String phoneNumberKey() {
        return "phonenumber";
    }

    private static String guideStateKey() {
        return "guideState";
    }

    /**
     * Public key methods let other code refer to the same stored entries by these names instead of
     * repeating the literal strings.
     */
    public static String loginEntityKey() {
        return "loginEntity";
    }

    public static String guideInitKey() {
        return "guideInit";
    }

    public static String firstScanKey() {
        return "firstScan";
    }

    public static String clientIdKey() {
        return "clientIdKey";
    }

    public static String promotionIdKey() {
        return "promotionIdKey";
    }

    public static String payStatusKey() {
        return "payStatusKey";
    }

    public static String vipDeadTimeKey() {
        return "vipDeadTimeKey";
    }

    public static String noVipScanCountKey() {
        return "noVipScanCountKey";
    }
}
