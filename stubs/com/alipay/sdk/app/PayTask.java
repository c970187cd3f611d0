// Stand-in for Alipay's PayTask, which Maven Central does not serve: a billing stand-in, so it
// never pays (resultStatus 6001, not Alipay's 9000) and keeps the last order, its activity and
// its answer. Like Alipay's, it refuses to run on the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * Alipay's PayTask has no such statics; tests read the last call from them.
     */
    public static volatile Activity lastActivity;
    public static volatile String lastOrder;
    public static volatile Map<String, String> lastResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("payV2 on the main thread");
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not paid");
        lastActivity = activity;
        lastResult = result;
        lastOrder = orderInfo;
        return result;
    }
}
