/*
 * Client for an ad server whose base address comes from the draratix.server system property. Every
 * request goes to base/distributorId/path. Its query string always carries the session token,
 * followed by every stored setting in the order each key was first set. initialize fetches the
 * placement list and session token, and records whether that worked. Each AdPlacement loads an ad
 * by asking ads/<name> for a lifetime, then uses it up on the next show. The callback and
 * coroutine overloads all pass their work to the listener form, which does its network I/O on the
 * calling thread and invokes the listener before returning. Since distributorId and token come
 * from initialize, placements only exist, and can only load, after a successful initialize.
 */
package com.draratix.android.sdk.core;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;

import androidx.annotation.Keep;

import com.draratix.android.sdk.consent.ConsentStatus;
import com.draratix.android.sdk.placement.DraraTixLoadAdListener;
import com.draratix.android.sdk.placement.DraraTixPlacementExpiryListener;
import com.draratix.android.sdk.placement.DraraTixShowListener;
import com.draratix.android.sdk.placement.Placement;
import com.draratix.android.sdk.placement.PlacementType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/**
 * The DraraTix SDK, asking the ad server named by the system property draratix.server.
 */
@Keep
public final class DraraTix implements DraraTixIf {
    /**
     * Insertion-ordered, so each key keeps its first query position even when its value is
     * replaced; keys from setUserExtras share this map and can replace built-in ones such as
     * consent.
     */
    private final Map<String, String> settings = new LinkedHashMap<>();
    /**
     * Keyed by name; if the server lists a name twice, the later placement replaces the earlier
     * one.
     */
    private final Map<String, Placement> placements = new LinkedHashMap<>();
    private DraraTixState state = DraraTixState.NOT_INITIALIZED;
    private String distributorId;
    /**
     * Starts empty, so the first init request sends "session=" with no value.
     */
    private String token = "";
    private DraraTixAudioAdListener audioAdListener;

    public DraraTixState getInitializationState() {
        return state;
    }

    /**
     * Replaced only by a successful initialize; a failed one keeps the previous token.
     */
    public String sessionToken() {
        return token;
    }

    public void setAgeRestrictedUser(boolean ageRestricted) {
        settings.put("ageRestricted", String.valueOf(ageRestricted));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        settings.put("consent", consentStatus.name());
    }

    public void setUserExtras(String key, String jsonArrayString) {
        settings.put(key, jsonArrayString);
    }

    public void enableTestMode() {
        settings.put("testMode", "true");
    }

    public void setAudioAdListener(DraraTixAudioAdListener audioAdListener) {
        this.audioAdListener = audioAdListener;
    }

    public void setMediationProvider(String providerName, String mediationProviderVersion, String adapterVersion) {
        settings.put("mediation", providerName + "/" + mediationProviderVersion + "/" + adapterVersion);
    }

    public void setUnityVersion(String unityVersion) {
        settings.put("unity", unityVersion);
    }

    /**
     * A copy in server order, so changing the returned set does not change the SDK's placements.
     */
    public Set<Placement> getPlacements() {
        return new LinkedHashSet<>(placements.values());
    }

    /**
     * Null for an unknown name, and for every name before a successful initialize.
     */
    public Placement getPlacement(String placementName) {
        return placements.get(placementName);
    }

    public void initialize(Context context, String draraTixDistributorId, DraraTixInitializationListener initListener) {
        distributorId = draraTixDistributorId;
        // Cleared up front so a re-initialize never keeps placements from an earlier session.
        placements.clear();
        try {
            // On a re-initialize this still sends the previous session token.
            JSONObject answer = request("init");
            JSONArray list = answer.getJSONArray("placements");
            for (int i = 0; i < list.length(); i++) {
                AdPlacement placement = new AdPlacement(list.getJSONObject(i));
                placements.put(placement.name, placement);
            }
            // Read after the loop, so a missing sessionToken throws with the map already filled;
            // the catch below empties it again.
            token = answer.getString("sessionToken");
            state = DraraTixState.INITIALIZED;
        } catch (IOException | JSONException e) {
            // Drops any placements added before the failure, so FAILED always comes with an empty
            // map.
            placements.clear();
            state = DraraTixState.FAILED;
        }
        // Called on both paths, with the result taken from the state just set.
        initListener.onInitialized(state == DraraTixState.INITIALIZED ? InitResult.SUCCESS : InitResult.FAILURE);
    }

    public void initialize(Context context, String draraTixDistributorId, Function1<? super InitResult, Unit> initListener) {
        initialize(context, draraTixDistributorId, (DraraTixInitializationListener) initListener::invoke);
    }

    /**
     * The listener hands the InitResult to resumeWith before this returns the suspended marker,
     * because the inner call finishes synchronously.
     */
    public Object initialize(Context context, String draraTixDistributorId, Continuation<? super InitResult> continuation) {
        initialize(context, draraTixDistributorId, continuation::resumeWith);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    private JSONObject request(String path) throws IOException, JSONException {
        String url = System.getProperty("draratix.server") + "/" + distributorId + "/" + path
                + "?session=" + URLEncoder.encode(token, UTF_8);
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            url += "&" + URLEncoder.encode(setting.getKey(), UTF_8) + "=" + URLEncoder.encode(setting.getValue(), UTF_8);
        }
        // An HTTP error status such as 404 makes openStream throw an IOException, which callers
        // turn into failure; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /**
     * Not static, because it uses the enclosing SDK's request, getPlacement and audioAdListener.
     */
    private final class AdPlacement implements Placement {
        private final String name;
        private PlacementType type;
        /**
         * Epoch milliseconds until which the loaded ad is usable; 0 means nothing is loaded or it
         * was already shown.
         */
        private long expiresAt;
        private DraraTixPlacementExpiryListener placementExpiryListener;

        AdPlacement(JSONObject placement) throws JSONException {
            name = placement.getString("name");
            type = PlacementType.valueOf(placement.getString("type"));
        }

        public String getName() {
            return name;
        }

        public PlacementType getType() {
            return type;
        }

        public void setType(PlacementType placementType) {
            type = placementType;
        }

        public boolean isAdAvailable() {
            return System.currentTimeMillis() < expiresAt;
        }

        /**
         * expiresIn is added as milliseconds, so 2000 makes the ad available for two seconds. Any
         * failure sets expiresAt to 0, which also discards an ad loaded earlier.
         */
        public void loadAd(DraraTixLoadAdListener loadAdListener) {
            try {
                expiresAt = System.currentTimeMillis() + request("ads/" + name).getLong("expiresIn");
            } catch (IOException | JSONException e) {
                expiresAt = 0;
            }
            loadAdListener.onAdLoaded(isAdAvailable());
        }

        public void loadAd(Function1<? super Boolean, Unit> loadAdListener) {
            loadAd((DraraTixLoadAdListener) loadAdListener::invoke);
        }

        public Object loadAd(Continuation<? super Boolean> continuation) {
            loadAd(continuation::resumeWith);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }

        /**
         * Looks up any placement on the SDK by name, not this one; an unknown name reports false
         * without a request.
         */
        public void loadAd(String placementName, DraraTixLoadAdListener loadAdListener) {
            Placement placement = getPlacement(placementName);
            if (placement == null) {
                loadAdListener.onAdLoaded(false);
            } else {
                placement.loadAd(loadAdListener);
            }
        }

        public void loadAd(String placementName, Function1<? super Boolean, Unit> loadAdListener) {
            loadAd(placementName, (DraraTixLoadAdListener) loadAdListener::invoke);
        }

        public Object loadAd(String placementName, Continuation<? super Boolean> continuation) {
            loadAd(placementName, continuation::resumeWith);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }

        /**
         * Availability is read before expiresAt is cleared, because both the expiry check and the
         * outcome depend on it.
         */
        public void showAd(DraraTixShowListener showListener) {
            boolean available = isAdAvailable();
            // A nonzero expiresAt that has passed means a loaded ad ran out unshown. Expiry is
            // therefore reported only here, at show time, and never for a placement that was never
            // loaded or already shown.
            if (!available && expiresAt != 0 && placementExpiryListener != null) {
                placementExpiryListener.onPlacementExpired(this);
            }
            // Cleared on every path, so the ad is used up; a second show fails and does not report
            // expiry again.
            expiresAt = 0;
            if (!available) {
                showListener.onAdShowFailed();
                return;
            }
            // Events fire in order: shown, audio start and end if an audio listener is set, then
            // closed.
            showListener.onAdShown();
            if (audioAdListener != null) {
                audioAdListener.onAdAudioStart();
                audioAdListener.onAdAudioEnd();
            }
            showListener.onAdClosed();
        }

        public void setPlacementExpiryListener(DraraTixPlacementExpiryListener placementExpiryListener) {
            this.placementExpiryListener = placementExpiryListener;
        }
    }
}
