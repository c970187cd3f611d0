// Stand-in for UMeng analytics, which Maven Central does not serve: it keeps what init was given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static Context context;
    public static int deviceType;
    public static String appKey;

    public static void init(Context context, int deviceType, String appKey) {
        UMConfigure.context = context;
        UMConfigure.deviceType = deviceType;
        UMConfigure.appKey = appKey;
    }
}
