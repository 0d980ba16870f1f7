/*
 * Runs the app in Robolectric from its launcher activity and prints every screen it reaches. run
 * first waits for the splash to start an activity, show a dialog or finish. It then loops: print
 * the current activity with its showing dialog and latest toast, take the intent that activity
 * started, build the new activity, and wait for its dialog to close. The loop ends at the first
 * activity that starts nothing.
 */
package com.uk.restaurant.almandy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import com.uk.restaurant.almandy.utill.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host here (the README's ./run calls it by name): launches the manifest's launcher
 * activity as Android's launcher would, against the config server in -DbaseUrl, starts each
 * activity that the app asks for and prints what each screen and shown dialog says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        // As Android's ActivityThread does outside debug builds.
        CloseGuard.setEnabled(false);
        // A -DbaseUrl property replaces the config server address; without it, the built-in
        // default stays.
        AppConfig.baseUrl = System.getProperty("baseUrl", AppConfig.baseUrl);
        Context app = RuntimeEnvironment.getApplication();
        // The intent names the manifest's activity with the launcher category; start reads the
        // class name from it.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(next);
        // The config reply arrives on another thread, so the wait covers all three outcomes of the
        // splash: a started activity, a dialog, or finishing.
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null
                || splash.isFinishing());
        Activity activity = splash;
        while (true) {
            print(activity);
            // getNextStartedActivity removes the intent it returns, unlike peek, so the next pass
            // sees only what the new activity starts.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) return;
            activity = start(next);
            // Waits while the latest dialog is still showing, such as a progress dialog, so that
            // the next print sees the settled screen.
            Await.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() runs create, start and resume and makes the window visible, so views exist
        // before printing. asSubclass throws if the named class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast\n" + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
