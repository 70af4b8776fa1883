/*
 * Holds a user's id and phone together with a device id and a push client id, and reads the
 * distribution channel from DeviceUtils on each call instead of storing it.
 */
package com.fenronia.bimo.data.entity.account;

import android.content.Context;

import com.fenronia.bimo.common.util.DeviceUtils;

public class ClientInfo {
    /**
     * The device id can be set but has no getter here.
     */
    private String deviceId;
    private String userId;
    private String clientId;
    private String phone;

    /**
     * Only the user id and phone are set at construction; the device and client ids stay null
     * until their setters run.
     */
    public ClientInfo(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The channel is not cached; every call delegates to DeviceUtils with the context it is given.
     */
    public String getChannel(Context context) {
        return DeviceUtils.getChannel(context);
    }
}
