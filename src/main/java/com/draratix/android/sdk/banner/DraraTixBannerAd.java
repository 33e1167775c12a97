package com.draratix.android.sdk.banner;

import androidx.annotation.Keep;

import com.draratix.android.sdk.placement.DraraTixLoadAdListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * This interface is used for loading and controlling banner ads.
 */
@Keep
public interface DraraTixBannerAd {

    /**
     * Get the placement name.
     */
    String getPlacementName();

    /**
     * Set the placement name.
     */
    void setPlacementName(String placementName);

    /**
     * Loads the ad.
     */
    void loadAd(Function1<? super Boolean, Unit> onComplete);
    void loadAd(DraraTixLoadAdListener loadAdListener);
    /**
     * The overloads differ only in whether a placement name is passed and how the Boolean result
     * is delivered.
     */
    void loadAd(String placementName, Function1<? super Boolean, Unit> onComplete);
    void loadAd(String placementName, DraraTixLoadAdListener loadAdListener);
    /**
     * Suspending form. The Boolean load result goes to the continuation, and a Java caller may get
     * back the coroutine suspension marker instead of the result.
     */
    Object loadAd(Continuation<? super Boolean> continuation);
    Object loadAd(String placementName, Continuation<? super Boolean> continuation);

    /**
     * The banner size preference.
     */
    DraraTixBannerSize getAdSize();
    /**
     * The size is set independently of the load calls above.
     */
    void setAdSize(DraraTixBannerSize draraTixBannerSize);

    /**
     * Destroys the banner ad.
     */
    void destroy();

    /**
     * The listener receiving banner ad events.
     */
    DraraTixBannerListener getListener();
    void setListener(DraraTixBannerListener listener);
}
