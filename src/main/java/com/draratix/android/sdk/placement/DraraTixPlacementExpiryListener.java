package com.draratix.android.sdk.placement;

import androidx.annotation.Keep;

/**
 * A callback told when a placement's loaded ad expires.
 */
@Keep
public interface DraraTixPlacementExpiryListener {
    void onPlacementExpired(Placement placement);
}
