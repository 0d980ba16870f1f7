/*
 * Checks two helpers. AppController is the Robolectric application object. Its request queue runs
 * Volley requests against a MockWebServer and delivers the reply to the listener on the main
 * looper. It tags each request with the given tag, or with AppController.TAG when the tag is null,
 * empty or not given. ConnectionChecker reports a network as available only while the active one
 * is connected or connecting, and reports none when there is no active network.
 */
package com.uk.restaurant.almandy.utill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.uk.restaurant.almandy.Await;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    @Test
    public void requestQueueDeliversResponsesAndTagsThem() throws Exception {
        MockWebServer server = new MockWebServer();
        // Three replies are queued because three requests are sent; only the first reply's body is
        // checked.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody("menu " + i));
        AppController app = AppController.getInstance();
        // getInstance returns the very application object Robolectric created from the manifest.
        assertSame(RuntimeEnvironment.getApplication(), app);
        AtomicReference<String> reply = new AtomicReference<>();
        String url = server.url("/menu").toString();
        Request<String> plain = new StringRequest(url, reply::set, null);
        app.addToRequestQueue(plain);
        // Volley posts the response to the main thread, so Await must run the main looper before
        // the listener fires.
        Await.until(() -> reply.get() != null);
        assertEquals("menu 0", reply.get());
        assertEquals(AppController.TAG, plain.getTag());
        Request<String> named = new StringRequest(url, s -> { }, null);
        app.addToRequestQueue(named, "orders");
        assertEquals("orders", named.getTag());
        Request<String> untagged = new StringRequest(url, s -> { }, null);
        // An empty tag is treated like no tag.
        app.addToRequestQueue(untagged, "");
        assertEquals(AppController.TAG, untagged.getTag());
        // Adding the same request again with null covers the null case; empty and null both fall
        // back to TAG.
        app.addToRequestQueue(untagged, null);
        assertEquals(AppController.TAG, untagged.getTag());
        server.shutdown();
    }

    @Test
    public void networkIsAvailableOnlyWhenConnectedOrConnecting() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectionChecker checker = new ConnectionChecker(context);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State[] states = {NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED};
        boolean[] available = {true, true, false};
        for (int i = 0; i < states.length; i++) {
            // The arguments are no detailed state, the Wi-Fi type, subtype 0, available, and then
            // the state under test. The assertion message names the state that failed.
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                    ConnectivityManager.TYPE_WIFI, 0, true, states[i]));
            assertEquals(states[i].name(), available[i], checker.isNetworkAvailable());
        }
        // No active network at all also counts as unavailable.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(checker.isNetworkAvailable());
    }
}
