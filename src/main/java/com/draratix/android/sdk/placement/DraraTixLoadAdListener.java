package com.draratix.android.sdk.placement;

import androidx.annotation.Keep;

/**
 * A callback that receives whether an ad was loaded.
 */
@Keep
public interface DraraTixLoadAdListener {
    void onAdLoaded(boolean loaded);
}
