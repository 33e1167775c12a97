package com.draratix.android.sdk.consent;

import androidx.annotation.Keep;

/**
 * The user's consent to data collection.
 */
@Keep
public enum ConsentStatus { UNKNOWN, GRANTED, DENIED }
