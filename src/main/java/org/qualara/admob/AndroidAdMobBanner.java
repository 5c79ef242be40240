/*
 * Hosts a single AdMob banner view over the activity's content and relays its size, load results,
 * clicks and closes to native code. Each view operation is posted to the UI thread through
 * runOnUiThread, so calls made from any thread run in the order they were posted. createBanner
 * builds and attaches the view, loadBanner requests an ad into it, showBanner and hideBanner
 * toggle it, and destroyBanner removes it. BannerListener turns SDK callbacks into event or error
 * codes for the native methods. mBannerView is the shared state, and null means there is no
 * banner.
 */
package org.qualara.admob;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AndroidAdMobBanner extends AndroidAdMob {
    /**
     * Codes passed to appStateChanged; only CREATE and DESTROY are acted on.
     */
    private static final int APP_STATE_CREATE = 0;
    private static final int APP_STATE_START = 1;
    private static final int APP_STATE_STOP = 2;
    private static final int APP_STATE_DESTROY = 3;
   
    /**
     * Event codes for bannerEvent; the interstitial class numbers CLOSED and CLICKED the other way
     * round, so the native side tells them apart by which native method is called.
     */
    private static final int EVENT_LOADED = 1;
    private static final int EVENT_CLICKED = 2;
    private static final int EVENT_CLOSED = 3;

    private final Activity mActivityInstance;
    /**
     * The activity's content container; the banner is added as its last child, so it draws over
     * earlier children.
     */
    private final ViewGroup mViewGroup;
    /**
     * Set and cleared only inside UI-thread tasks; load, show, hide and destroy each log an error
     * and return when it is null.
     */
    private AdView mBannerView = null;
    /**
     * A single listener instance is reused by every banner view this object creates.
     */
    private final BannerListener mBannerListener;
    private boolean mBannerLoaded = false;

    public AndroidAdMobBanner(Activity activity) {
        mActivityInstance = activity;
        // Looked up once at construction, so the activity must already have its decor view.
        mViewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mBannerListener = new BannerListener();
    }

    public void createBanner(final String adUnitId, final int adSizeType) {
        mActivityInstance.runOnUiThread(() -> {
            // إزالة البانر القديم (إذا كان موجوداً)
            if (mBannerView != null) {
                // This already runs on the UI thread, so destroyBanner's task runs at once and the
                // old view is removed, destroyed and nulled before the new one is assigned.
                destroyBanner(); 
            }
            // إنشاء AdView
            mBannerView = new AdView(mActivityInstance);
            
            // تعيين المعلمات الأساسية
            mBannerView.setAdUnitId(adUnitId);
            mBannerView.setAdSize(getAdSize(adSizeType));
            mBannerView.setAdListener(mBannerListener);
            
            // تعيين لون شفاف للخلفية
            mBannerView.setBackgroundColor(Color.TRANSPARENT);

            // إضافة Layout Parameters المطلوبة
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);            
            // WRAP_CONTENT with no gravity puts the banner at the top-left of the content frame.
            mBannerView.setLayoutParams(params);

            // إضافة البانر إلى mViewGroup
            mViewGroup.addView(mBannerView);
            
            Log.d("AdMob", "Banner created with Unit ID: " + adUnitId);
        });
        
        // استخراج الأبعاد من AdSize المحدد (بالبكسل)
        final AdSize selectedAdSize = getAdSize(adSizeType);
        // Computed on the calling thread from the requested type, not from the view, so native
        // code gets the size even before the posted task has created the view; for example, type 2
        // (LARGE_BANNER, 320x100 dp) at density 2.0 sends 640x200.
        final int bannerWidthInPx = selectedAdSize.getWidthInPixels(mActivityInstance);
        final int bannerHeightInPx = selectedAdSize.getHeightInPixels(mActivityInstance);
        
        // إرسال الأبعاد إلى Native Side
        Log.d("AdMob", "Sending banner dimensions to native: " + bannerWidthInPx + "px x " + bannerHeightInPx + "px");
        // Native code receives physical pixels here, as from sendBannerDimensionsToNative.
        sendBannerDimensions(bannerWidthInPx, bannerHeightInPx);
    }

    public void loadBanner() {
        mActivityInstance.runOnUiThread(() -> {
            // This null check runs on the UI thread, after any create or destroy task posted before.
            if (mBannerView == null) {
                Log.e("AdMob", "Banner view is null, cannot load ad.");
                return;
            }
            // Each call builds a new default request, so calling again reloads into the same view;
            // the outcome arrives through BannerListener.
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerView.loadAd(adRequest);
            Log.d("AdMob", "Banner loading...");
        });
    }

    public void showBanner() {
        mActivityInstance.runOnUiThread(() -> {
            if (mBannerView == null) {
                Log.e("AdMob", "Banner view is null, cannot show banner.");
                return;
            }
            // The view stays attached with its loaded ad while hidden, so showing again needs no
            // reload.
            mBannerView.setVisibility(View.VISIBLE);
            Log.d("AdMob", "Banner shown.");
        });
    }

    public void hideBanner() {
        mActivityInstance.runOnUiThread(() -> {
            if (mBannerView == null) {
                Log.e("AdMob", "Banner view is null, cannot hide banner.");
                return;
            }
            // GONE rather than INVISIBLE, so the banner also gives up its layout space.
            mBannerView.setVisibility(View.GONE);
            Log.d("AdMob", "Banner hidden.");
        });
    }

    public void destroyBanner() {
        mActivityInstance.runOnUiThread(() -> {
            if (mBannerView == null) {
                Log.e("AdMob", "Banner view is null, nothing to destroy.");
                return;
            }
            // Detached from its parent before destroy, and nulled afterwards so later load, show
            // and hide calls only log.
            mViewGroup.removeView(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
            Log.d("AdMob", "Banner destroyed.");
        });
    }

    public void appStateChanged(int newState) {
        // Any other state, including START and STOP, does nothing.
        switch (newState) {
            case APP_STATE_CREATE:
                Log.d("AdMob", "App state: CREATE");
                break;
            case APP_STATE_DESTROY:
                Log.d("AdMob", "App state: DESTROY");
                destroyBanner();
                break;
        }
    }

    private class BannerListener extends AdListener {
        @Override
        public void onAdLoaded() {
            mBannerLoaded = true;
            bannerEvent(EVENT_LOADED);
            Log.d("AdMob", "Banner loaded successfully.");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Only the numeric error code goes to native code; the full error is only logged.
            bannerError(adError.getCode()); 
            Log.e("AdMob", "Banner failed to load with error code: " + adError);
        }

        @Override
        public void onAdClosed() {
            bannerEvent(EVENT_CLOSED);
            Log.d("AdMob", "Banner closed.");
        }

        @Override
        public void onAdClicked() {
            bannerEvent(EVENT_CLICKED);
            Log.d("AdMob", "Banner clicked.");
        }
    }

    private AdSize getAdSize(int adSizeType) {
        // Unknown values, negative ones included, fall to the default and give BANNER (320x50 dp);
        // for example, 7 maps to BANNER.
        switch (adSizeType) {
            case 1: return AdSize.FULL_BANNER;
            case 2: return AdSize.LARGE_BANNER;
            case 3: return AdSize.MEDIUM_RECTANGLE;
            case 4: return AdSize.FLUID;
            case 5: return AdSize.WIDE_SKYSCRAPER;
            case 0: default: return AdSize.BANNER;
        }
    }

    /**
     * Like createBanner, this sends physical pixels. A 0x0 result means no banner view or no size
     * is set.
     */
    public void sendBannerDimensionsToNative() {
        // Reads the size actually set on the current view and reports 0x0 when there is none, so
        // native code can tell "no banner" from a real size.
        if (mBannerView == null || mBannerView.getAdSize() == null) {
            Log.e("AdMob", "Banner view or AdSize is null, cannot send dimensions to native.");
            sendBannerDimensions(0, 0); 
            return;
        }
        
        AdSize adSize = mBannerView.getAdSize();
        int widthInPx = adSize.getWidthInPixels(mActivityInstance);
        int heightInPx = adSize.getHeightInPixels(mActivityInstance);
        
        Log.d("AdMob", "Sending banner dimensions to native: " + widthInPx + "px x " + heightInPx + "px");
        sendBannerDimensions(widthInPx, heightInPx);
    }

    /**
     * Implemented in native code; the native side must provide these exact static signatures.
     */
    private native static void bannerEvent(int adEventType);
    private native static void bannerError(int errorId);
    private native static void sendBannerDimensions(int width, int height);
}
