/*
 * Tests the SDK against a local HTTP server that returns files under stubs/adserver matching the
 * request path, and 404 for anything else. Setup points the draratix.server property at that
 * server. The test class is itself the show and audio listener, and adds each callback to one
 * event list. Each test then asserts the whole list in order.
 */
package com.draratix.android.sdk.core;

import static org.junit.Assert.assertEquals;

import com.draratix.android.sdk.consent.ConsentStatus;
import com.draratix.android.sdk.placement.DraraTixLoadAdListener;
import com.draratix.android.sdk.placement.DraraTixShowListener;
import com.draratix.android.sdk.placement.Placement;
import com.draratix.android.sdk.placement.PlacementType;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DraraTixTest implements DraraTixShowListener, DraraTixIf.DraraTixAudioAdListener {
    /**
     * Static because the static setup's handler writes it; it holds only the most recent request's
     * query.
     */
    private static String query;
    private final List<Object> events = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test method, so each test starts with a fresh SDK and
     * event list.
     */
    private final DraraTix sdk = new DraraTix();

    @BeforeClass
    public static void serveStandIn() throws IOException {
        // Port 0 lets the system choose a free port, read back below for the server property.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            // For example, /country-music/init maps to stubs/adserver/country-music/init, relative
            // to the working directory.
            Path file = Paths.get("stubs/adserver", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing or empty file answers 404, which the SDK sees as an IOException.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("draratix.server", "http://localhost:" + server.getAddress().getPort());
    }

    @Test
    public void initializeSendsSettingsAndFailsForAnUnknownDistributor() {
        // No stub exists for this distributor, so the first result is FAILURE.
        sdk.initialize(null, "nobody", (DraraTixIf.DraraTixInitializationListener) events::add);
        assertEquals(DraraTixState.FAILED, sdk.getInitializationState());
        sdk.setConsentStatus(ConsentStatus.GRANTED);
        sdk.initialize(null, "country-music", (DraraTixIf.DraraTixInitializationListener) events::add);
        assertEquals(List.of(InitResult.FAILURE, InitResult.SUCCESS), events);
        assertEquals(DraraTixState.INITIALIZED, sdk.getInitializationState());
        // This is the second request's query: the token is still empty after the failed first
        // call, and consent is the only setting.
        assertEquals("session=&consent=GRANTED", query);
        assertEquals("country-music-1", sdk.sessionToken());
        assertEquals(2, sdk.getPlacements().size());
        assertEquals(PlacementType.REWARDED, sdk.getPlacement("extra_life").getType());
    }

    @Test
    public void loadShowAndExpire() throws InterruptedException {
        sdk.initialize(null, "country-music", result -> { });
        sdk.setAudioAdListener(this);
        Placement levelEnd = sdk.getPlacement("level_end");
        levelEnd.setPlacementExpiryListener(placement -> events.add("expired " + placement.getName()));
        levelEnd.loadAd((DraraTixLoadAdListener) events::add);
        // The first show uses the loaded ad and fires the full event sequence. The second fails
        // because expiresAt was cleared, and it reports no expiry.
        levelEnd.showAd(this);
        levelEnd.showAd(this);
        // Called on level_end, but this loads extra_life by name; the load reports false.
        levelEnd.loadAd("extra_life", (DraraTixLoadAdListener) events::add);
        levelEnd.loadAd("level_end", (DraraTixLoadAdListener) events::add);
        // Waits longer than the lifetime of the level_end ad just reloaded, so the next show finds
        // it expired.
        Thread.sleep(2100);
        levelEnd.showAd(this);
        assertEquals(List.of(true, "shown", "audio start", "audio end", "closed", "failed", false, true,
                "expired level_end", "failed"), events);
    }

    public void onAdShown() {
        events.add("shown");
    }

    public void onAdShowFailed() {
        events.add("failed");
    }

    public void onAdClosed() {
        events.add("closed");
    }

    public void onAdAudioStart() {
        events.add("audio start");
    }

    public void onAdAudioEnd() {
        events.add("audio end");
    }
}
