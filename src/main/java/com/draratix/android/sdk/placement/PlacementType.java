package com.draratix.android.sdk.placement;

import androidx.annotation.Keep;

/**
 * The kind of ad a placement shows.
 */
@Keep
public enum PlacementType { INTERSTITIAL, REWARDED }
