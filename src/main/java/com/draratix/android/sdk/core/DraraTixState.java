package com.draratix.android.sdk.core;

import androidx.annotation.Keep;

/**
 * The initialization state of the SDK.
 */
@Keep
public enum DraraTixState { NOT_INITIALIZED, INITIALIZED, FAILED }
