/*
 * Passes each message unchanged to Android's verbose log under the given tag.
 */
package com.huawei.hms.xiaowo;

import android.util.Log;

public class LogUtil {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
