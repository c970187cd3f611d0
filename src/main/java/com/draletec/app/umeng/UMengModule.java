/*
 * Bridge module that lets JavaScript start the Umeng analytics SDK for a phone device, using the
 * current activity as context.
 */
package com.draletec.app.umeng;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.commonsdk.UMConfigure;

public class UMengModule extends ReactContextBaseJavaModule {
    UMengModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "UMengModule";
    }

    @ReactMethod
    public void init() {
        Log.d(getName(), "initialize umeng config.");
        // getCurrentActivity() may be null if no activity is in the foreground when JavaScript
        // calls init.
        UMConfigure.init(getCurrentActivity(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_KEY");
        Log.d(getName(), "Successfully init umeng config.");
    }
}
