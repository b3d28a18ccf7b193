// Stand-in for You9's analytics SDK, which no registry here serves: each event is logged with its
// values under the tag "CPSHelper".
package com.you9.cps;

import android.content.Context;
import android.util.Log;

public class CPSHelper {
    private static final String TAG = "CPSHelper";

    public void Start(String channelId, Context context, String appKey, String statKey) {
        Log.i(TAG, "Start " + channelId + " " + appKey + " " + statKey);
    }

    public void SetCurrentUserInfo(String userName, String roleName, String level) {
        Log.i(TAG, "SetCurrentUserInfo " + userName + " " + roleName + " " + level);
    }

    public void Stop() {
        Log.i(TAG, "Stop");
    }
}
