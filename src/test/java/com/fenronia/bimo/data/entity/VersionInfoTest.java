package com.fenronia.bimo.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenronia.bimo.util.AppUpdateDialog;
import com.google.gson.Gson;

import org.junit.Test;

public class VersionInfoTest {

    @Test
    public void onlyResultZeroIsValidAndConvertsToUpdateInfo() {
        VersionInfo info = new Gson().fromJson("{\"result\":\"0\",\"version\":7,\"versionName\":\"1.0.7\","
                + "\"updateDescription\":\"修复问题\"}", VersionInfo.class);
        assertTrue(info.isValidate());
        AppUpdateDialog.UpdateInfo update = info.conveter();
        assertEquals(7, update.getVersionCode());
        assertEquals("1.0.7", update.getVersionName());
        assertEquals("修复问题", update.getUpdateDescription());

        assertFalse(new Gson().fromJson("{\"result\":\"-1\",\"version\":7}", VersionInfo.class).isValidate());
        assertFalse(new Gson().fromJson("{\"version\":7}", VersionInfo.class).isValidate());
    }
}
