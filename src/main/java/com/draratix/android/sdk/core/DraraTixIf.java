package com.draratix.android.sdk.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.draratix.android.sdk.consent.ConsentStatus;
import com.draratix.android.sdk.placement.Placement;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The main entry to the DraraTix SDK
 */
@Keep
public interface DraraTixIf {
    /**
     * Getter for the current DraraTixState of the SDK.
     */
    DraraTixState getInitializationState();

    /**
     * The session token.
     */
    String sessionToken();

    /**
     * Used to flag a user as age restricted.
     */
    void setAgeRestrictedUser(boolean ageRestricted);

    /**
     * Used to pass consent information to the sdk.
     */
    void setConsentStatus(ConsentStatus consentStatus);

    /**
     * To pass any parameter other than age or consent, use this method.
     */
    void setUserExtras(String key, String jsonArrayString);

    /**
     * Enables test mode.
     */
    void enableTestMode();

    /**
     * Sets the listener for audio ad events.
     *
     * @param audioAdListener Receives audio start and end events.
     */
    void setAudioAdListener(DraraTixAudioAdListener audioAdListener);

    /**
     * Call before initializing the SDK if a mediation network is in use.
     */
    void setMediationProvider(String providerName, String mediationProviderVersion, String adapterVersion);

    /**
     * Call before initializing the SDK if a unity is in use.
     *
     * @param unityVersion the version of the unity game engine you're using
     */
    void setUnityVersion(String unityVersion);

    /**
     * Retrieve a set of all the placements.
     */
    Set<Placement> getPlacements();

    /**
     * Returns a placement from the list of placements by name.
     */
    Placement getPlacement(String placementName);

    /**
     * Initializes the SDK.
     *
     * @param context the context
     * @param draraTixDistributorId the DistributorId of the publisher.
     * @param initListener A callback for initialization completion or failure.
     */
    void initialize(Context context, String draraTixDistributorId, DraraTixInitializationListener initListener);
    /**
     * This works like the listener form above, but the InitResult goes to a Kotlin function
     * instead of a DraraTixInitializationListener.
     */
    void initialize(Context context, String draraTixDistributorId, Function1<? super InitResult, Unit> initListener);
    /**
     * Suspending form of initialize. The InitResult goes to the continuation, and a Java caller
     * may get back the coroutine suspension marker instead of the result.
     */
    Object initialize(Context context, String draraTixDistributorId, Continuation<? super InitResult> continuation);

    /**
     * A callback that receives a response when initializing the DraraTix SDK
     */
    @Keep
    interface DraraTixInitializationListener {
        /**
         * Called on completion of initialization.
         *
         * @param initResult the result of initialization.
         */
        void onInitialized(InitResult initResult);
    }

    /**
     * Delegate to receive SDK audio ad events.
     */
    @Keep
    interface DraraTixAudioAdListener {
        /**
         * This is the counterpart of onAdAudioStart. Both go to the listener given to
         * setAudioAdListener.
         */
        void onAdAudioEnd();
        void onAdAudioStart();
    }
}
