package com.draratix.android.sdk.placement;

import androidx.annotation.Keep;

/**
 * A callback that receives the events of an ad being shown.
 */
@Keep
public interface DraraTixShowListener {
    void onAdShown();
    void onAdShowFailed();
    void onAdClosed();
}
