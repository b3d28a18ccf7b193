// Stand-in for Huawei Mobile Services' registration of the application. The HMS stand-ins keep
// their state (the signed-in account, owned purchases) in the registered application's preferences.
package com.huawei.hms.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
        Log.i("HMS", "setApplication " + application.getPackageName());
    }

    /** The stand-ins' own: their state of the given name. */
    public static SharedPreferences state(String name) {
        return sApplication.getSharedPreferences("hms." + name, Context.MODE_PRIVATE);
    }
}
