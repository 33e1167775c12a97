package com.draratix.android.sdk.placement;

import androidx.annotation.Keep;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Placement contains information about a particular placement.
 */
@Keep
public interface Placement {

    /**
     * The name of this placement.
     */
    String getName();

    /**
     * The type of this placement.
     */
    PlacementType getType();
    /**
     * The type is writable, while the name has only a getter.
     */
    void setType(PlacementType placementType);

    /**
     * Used to verify whether an advertisement has been loaded.
     *
     * @return true if an advertisement has been loaded, false otherwise.
     */
    boolean isAdAvailable();

    /**
     * Requests that an ad be loaded for the current placement.
     */
    void loadAd(Function1<? super Boolean, Unit> loadAdListener);
    void loadAd(DraraTixLoadAdListener loadAdListener);
    /**
     * Suspending form. The Boolean result goes to the continuation, or a Java caller may get back
     * the suspension marker.
     */
    Object loadAd(Continuation<? super Boolean> continuation);

    /**
     * Requests that an ad be loaded for the chosen placement.
     *
     * @param placementName the name of the placement that should be loaded
     */
    void loadAd(String placementName, Function1<? super Boolean, Unit> loadAdListener);
    void loadAd(String placementName, DraraTixLoadAdListener loadAdListener);
    /**
     * This is the suspending form of the named-placement load.
     */
    Object loadAd(String placementName, Continuation<? super Boolean> continuation);

    /**
     * Request that an ad be shown for the current placement.
     *
     * @param showListener receives events during the ad's lifecycle.
     */
    void showAd(DraraTixShowListener showListener);

    /**
     * Expiry events go to this listener, which is separate from the per-call listener given to
     * showAd.
     */
    void setPlacementExpiryListener(DraraTixPlacementExpiryListener placementExpiryListener);
}
