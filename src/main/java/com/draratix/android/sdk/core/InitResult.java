package com.draratix.android.sdk.core;

import androidx.annotation.Keep;

/**
 * The result of initializing the SDK.
 */
@Keep
public enum InitResult { SUCCESS, FAILURE }
