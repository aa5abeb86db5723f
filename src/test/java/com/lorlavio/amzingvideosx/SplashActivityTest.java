/*
 * Robolectric tests of the launch screen, started through the launcher intent. When online, the
 * tests expect a fullscreen title with no action bar and a hand-off to MainActivity after exactly
 * SPLASH_TIME ms. When offline, they expect a dialog that cannot be cancelled, whose Retry button
 * brings it back after 1000 ms until a network appears. The timing checks measure the looper clock
 * from a recorded moment, because launching and clicking themselves advance it.
 */
package com.lorlavio.amzingvideosx;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the app as the launcher does. */
    private static SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Fetching the launcher intent also confirms that the manifest makes SplashActivity the
        // entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static String startedActivity(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call sees only later
        // starts. It returns null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchOnlineOpensMainScreenAfterSplashTime() {
        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = launch();
        // The window must carry FLAG_FULLSCREEN, and the content's first child must be a TextView
        // showing the app name.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(splash.getSupportActionBar());
        assertEquals(splash.getString(R.string.app_name),
                text(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)));

        // Starting the activity moves the clock on, so wait from the moment of launch.
        ShadowLooper.idleMainLooper(launched + SplashActivity.SPLASH_TIME - 1 - SystemClock.uptimeMillis(), MILLISECONDS);
        // With launch at time t, the clock now stands at t + SPLASH_TIME - 1, so nothing may have
        // started yet. One more millisecond must trigger the start.
        assertNull(startedActivity(splash));
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        // The intent is peeked before getNextStartedActivity consumes it, so the same intent can
        // start MainActivity below.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), startedActivity(splash));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof AmzVideosXFragment);
    }

    @Test
    public void launchOfflineShowsRetryDialogUntilOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the activity sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog cannot be cancelled, Retry is the only way out of it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(splash.getString(R.string.no_internet_connection), text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertEquals(splash.getString(R.string.check_your_conn_msg), text(dialog.findViewById(android.R.id.message)));
        assertEquals(splash.getString(R.string.btn_retry), text(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));

        // Retry while still offline: the dialog comes back after 1000 ms.
        long clicked = SystemClock.uptimeMillis();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // At 999 ms after the click, the dialog on record is still the old one; at 1000 ms a new
        // one appears.
        ShadowLooper.idleMainLooper(clicked + 999 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each retry shows a new dialog instance rather than reusing the old one.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertNull(startedActivity(splash));

        // Retry once online: the main screen opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait covers the 1000 ms retry delay plus SPLASH_TIME, so the hand-off to
        // MainActivity has time to fire.
        ShadowLooper.idleMainLooper(1000 + SplashActivity.SPLASH_TIME, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), startedActivity(splash));
    }
}
