/*
 * Full-screen activity that loads one splash ad for the code id passed in its launch intent and
 * shows it in a container view. It finishes itself whenever the ad fails, times out, is skipped or
 * reaches the end of its display time, so the activity underneath becomes visible again.
 * SplashAdModule starts it after the ad SDK has been initialised, which this activity relies on
 * when it calls TTAdSdk.getAdManager().
 */
package com.draletec.app.splashad;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.draletec.app.R;

public class SplashAdActivity extends AppCompatActivity {
    String TAG = "SplashAdActivity";

    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default activity transition with a fade-in on entry.
        overridePendingTransition(R.anim.rns_fade_in, R.anim.rns_no_animation_20);
        setContentView(R.layout.activity_splash_ad);

        // The "codeid" extra is put there by SplashAdModule; getExtras() is dereferenced directly,
        // so the activity requires an intent that carries extras.
        String id = getIntent().getExtras().getString("codeid");

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The requested image size is the full display size in pixels, for example 1080 by 2340 on
        // a screen of that resolution.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(id).setImageAcceptedSize(dm.widthPixels, dm.heightPixels).build();

        mSplashContainer = findViewById(R.id.splash_container);

        final Activity activity = this;
        // The final argument, 5000, is the load timeout handed to the SDK; when it expires
        // onTimeout closes the activity.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                activity.finish();
            }

            @Override
            public void onTimeout() {
                activity.finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                View view = ttSplashAd.getSplashView();
                // The view is only attached while the activity is still alive; if the load
                // finishes after the activity has started finishing, the ad is dropped and only
                // logged.
                if (view != null && mSplashContainer != null && !activity.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    Log.d(TAG, "onSplashAdLoad failed");
                }

                // The listener is set even when the view was not attached, so the skip and
                // time-over callbacks can still finish the activity.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        activity.finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        activity.finish();
                    }
                });
            }
        }, 5000);
    }
}
