/*
 * Hands the Application instance to the Huawei Mobile Services utility when the app process
 * starts.
 */
package com.talririo.lovehouse;

import android.app.Application;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HuaweiMobileServicesUtil.setApplication(MyApplication.this);
    }
}
