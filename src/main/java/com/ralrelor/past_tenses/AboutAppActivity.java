/*
 * Shows a bundled HTML page from the app's assets in a WebView, with an adaptive anchored banner
 * ad in a separate container. onCreate starts Mobile Ads and then posts loadBanner to the
 * container, so the banner is built after layout when the container has a real width. getAdSize
 * turns that width into dp to choose the banner size. The lifecycle callbacks pause, resume and
 * destroy the banner once it exists.
 */
package com.ralrelor.past_tenses;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AboutAppActivity extends AppCompatActivity {
    /**
     * Ad unit id given to every banner this activity creates.
     */
    private static final String AD_UNIT_ID = "YOUR_ABOUT_BANNER_AD_UNIT_ID";
    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_activity);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until the container has been attached and measured, so
        // getAdSize usually reads its real width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        WebView mainWebView = findViewById(R.id.webView1);
        mainWebView.loadUrl("file:///android_asset/about.html");
        mainWebView.setVerticalScrollBarEnabled(true);
    }

    /**
     * Builds a new AdView on each call and clears the container before adding it, so the container
     * holds at most one banner. The size is set before loadAd because the request needs it.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.setAdSize(getAdSize());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Dividing pixels by the display density gives dp, e.g. 1080 px / 2.75 = 392 dp.
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // Container not laid out yet: fall back to the full screen width
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates, so 392.7 dp is passed as 392.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner has run, which is why each lifecycle
        // callback checks it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
