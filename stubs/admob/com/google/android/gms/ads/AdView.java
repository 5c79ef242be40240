// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** Once loaded, shows one solid rectangle; a click opens a full-screen page, and closing it closes the ad. */
public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;
    private boolean mLoaded = false;
    private boolean mDestroyed = false;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (mLoaded) {
                mAdListener.onAdClicked();
                StandIn.open(context, 0xFF43A047, mAdListener::onAdClosed);
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The SDK throws if loadAd comes before the ad size and unit id are set; here a missing id
     * only fails the load.
     */
    public void loadAd(AdRequest adRequest) {
        StandIn.answer(mAdUnitId, () -> {
            if (!mDestroyed) {
                mLoaded = true;
                invalidate();
                mAdListener.onAdLoaded();
            }
        }, adError -> {
            if (!mDestroyed) {
                mAdListener.onAdFailedToLoad(adError);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mAdSize.getWidthInPixels(getContext()), mAdSize.getHeightInPixels(getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLoaded) {
            canvas.drawColor(0xFF1E88E5);
        }
    }
}
