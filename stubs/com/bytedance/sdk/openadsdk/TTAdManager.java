// Stand-in for the Pangle (CSJ) ad SDK, not on Maven Central: a plain ad service.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
