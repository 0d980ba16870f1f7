/*
 * Drives SplashActivity against a MockWebServer that answers its one config request, and checks
 * where each reply leads. Status "0" with maintenance "0" copies the settings into AppConfig and
 * opens HomeActivity. Status "1" shows an update sheet. Maintenance "1" shows a maintenance sheet
 * whatever the status. An error status or a dropped connection shows a toast and finishes the
 * splash. Each check first waits with Await, because the reply comes back on another thread.
 */
package com.uk.restaurant.almandy.activity_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.uk.restaurant.almandy.Await;
import com.uk.restaurant.almandy.R;
import com.uk.restaurant.almandy.utill.AppConfig;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stopServer
     * shuts it down afterwards.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Launches the splash against a config reply and waits until it opens a screen or a sheet. */
    private SplashActivity launch(String status, String maintenance, String deliveryMode, String latestVersion) throws Exception {
        // The JSON keys match ApiResponse's field names. Only status, maintenance, deliveryMode
        // and latestVersion vary; the rest stay fixed so tests can compare against them.
        server.enqueue(new MockResponse().setBody("{\"status\":\"" + status + "\",\"maintenance\":\"" + maintenance
                + "\",\"storeName\":\"Almandy\",\"currency\":\"GBP\",\"shopAddress\":\"1 Market St\","
                + "\"email\":\"shop@restaurant.example\",\"phone\":\"0123\",\"minOrder\":\"10\","
                + "\"updateUrl\":\"https://restaurant.example/app\",\"deliveryMode\":\"" + deliveryMode
                + "\",\"deliveryTime\":\"45\",\"collectionTime\":\"20\",\"latestVersion\":\"" + latestVersion + "\"}"));
        // Pointing baseUrl at the server's "/api/" sends the config call to "/api/config", which
        // is checked below.
        AppConfig.baseUrl = server.url("/api/").toString();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        // takeRequest returns the first request the server received, here the config fetch.
        assertEquals("/api/config", server.takeRequest().getPath());
        return splash;
    }

    private static String startedClass(SplashActivity splash) {
        // getNextStartedActivity consumes the intent, so each launch's intent can be read only
        // once.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void configOkOpensHomeWithSettings() throws Exception {
        // Starting from false makes the later assertTrue show that the reply's mode "1" turned
        // delivery on, not the default value.
        AppConfig.deliveryEnabled = false;
        SplashActivity splash = launch("0", "0", "1", "1.0");
        assertEquals(HomeActivity.class.getName(), startedClass(splash));
        // This is the app's own version; the update sheet shows it as "Current Version 1.0".
        assertEquals("1.0", SplashActivity.currentVersion);
        assertEquals("Almandy", AppConfig.storeName);
        assertEquals("GBP", AppConfig.currency);
        assertEquals("1 Market St", AppConfig.shopAddress);
        assertEquals("shop@restaurant.example", AppConfig.email);
        assertEquals("0123", AppConfig.phone);
        assertEquals("10", AppConfig.minOrder);
        assertEquals("https://restaurant.example/app", AppConfig.updateUrl);
        assertEquals("1.0", AppConfig.latestVersion);
        assertTrue(AppConfig.deliveryEnabled);
        assertEquals("45", AppConfig.deliveryTime);
        // With no "Address" saved in the default preferences, the user counts as logged out; the
        // next test saves one.
        assertFalse(AppConfig.loggedIn);
    }

    @Test
    public void collectionModeAndSavedAddressLogIn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("Address", "2 High St").commit();
        // Mode "2" is not "1", so delivery goes off, and deliveryTime takes collectionTime, "20",
        // instead of deliveryTime's "45".
        SplashActivity splash = launch("0", "0", "2", "1.0");
        assertEquals(HomeActivity.class.getName(), startedClass(splash));
        assertFalse(AppConfig.deliveryEnabled);
        assertEquals("20", AppConfig.deliveryTime);
        assertTrue(AppConfig.loggedIn);
        assertEquals("2 High St", AppConfig.address);
    }

    @Test
    public void updateSheetOpensUpdateUrlOrEndsSplashOnCancel() throws Exception {
        // Latest "2.0" differs from the current "1.0", so the update button offers the newer
        // version.
        SplashActivity splash = launch("1", "0", "1", "2.0");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Current Version 1.0", ((TextView) sheet.findViewById(R.id.version)).getText().toString());
        Button update = sheet.findViewById(R.id.update);
        assertEquals("Update Latest Version 2.0", update.getText().toString());
        // The click opens updateUrl in a VIEW intent and does not finish the splash.
        update.performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://restaurant.example/app", view.getDataString());
        assertFalse(splash.isFinishing());
        // Cancelling the sheet is what ends the splash, so the test waits for finishing while
        // Await runs the looper.
        sheet.cancel();
        Await.until(splash::isFinishing);
    }

    @Test
    public void updateSheetWithSameVersionGoesHome() throws Exception {
        // With latest equal to current, the same button goes home instead and finishes the splash.
        SplashActivity splash = launch("1", "0", "1", "1.0");
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        assertEquals(HomeActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void maintenanceShowsItsSheetWhateverTheStatus() throws Exception {
        for (String status : new String[]{"0", "1"}) {
            // Clearing the latest dialog makes the second pass read the sheet from its own launch,
            // not the first pass's sheet.
            ShadowDialog.reset();
            SplashActivity splash = launch(status, "1", "1", "1.0");
            // The sheet's content view holds the message text as its first child.
            ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            assertEquals(splash.getString(R.string.maintenance), ((TextView) content.getChildAt(0)).getText().toString());
            // null means the splash opened no screen behind the sheet.
            assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        }
    }

    @Test
    public void failedConfigRequestTellsTheUserAndEndsTheSplash() throws Exception {
        // One HTTP error and one connection closed before any reply; both must lead to the same
        // outcome.
        for (MockResponse reply : new MockResponse[]{new MockResponse().setResponseCode(500),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)}) {
            // Cleared so that the toast checked comes from this launch.
            ShadowToast.reset();
            server.enqueue(reply);
            AppConfig.baseUrl = server.url("/api/").toString();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits for finishing, not for a started activity or a dialog, because a failure
            // produces neither.
            Await.until(splash::isFinishing);
            assertEquals(splash.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        }
    }
}
