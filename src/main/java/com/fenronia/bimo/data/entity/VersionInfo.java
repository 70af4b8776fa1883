/*
 * Parses a version reply and adapts it for the update dialog. isValidate tests the inherited
 * result string, and conveter copies version, versionName and updateDescription into a fresh
 * AppUpdateDialog.UpdateInfo. version is an int, so a missing value is copied as version code 0.
 */
package com.fenronia.bimo.data.entity;

import com.fenronia.bimo.util.AppUpdateDialog;

/**
 * 版本信息 (version/getNumber): {"result","message","version","versionName","updateDescription"}.
 */
public class VersionInfo extends BaseResponse {

    private int version;
    private String versionName;
    private String updateDescription;

    public int getVersion() {
        return version;
    }

    /**
     * A reply is valid when its result is "0".
     */
    public boolean isValidate() {
        return "0".equals(getResult());
    }

    /**
     * 转换为升级对话框使用的 UpdateInfo.
     */
    public AppUpdateDialog.UpdateInfo conveter() {
        AppUpdateDialog.UpdateInfo info = new AppUpdateDialog.UpdateInfo();
        info.setVersionCode(version);
        info.setVersionName(versionName);
        info.setUpdateDescription(updateDescription);
        return info;
    }
}
