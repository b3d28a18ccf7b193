// Stand-in for Huawei's floating game buoy: showing and hiding it are logged.
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    public void showFloatWindow() { Log.i("HMS", "buoy shown"); }

    public void hideFloatWindow() { Log.i("HMS", "buoy hidden"); }
}
