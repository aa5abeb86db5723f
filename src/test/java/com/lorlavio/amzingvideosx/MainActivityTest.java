/*
 * Robolectric tests of the main screen's drawer. They cover the start state, choosing a row, each
 * section's page, the home button and back handling. Every test starts a fresh activity and reads
 * state through the static fields MainActivity.layoutDrawerMenu, listDrawerMenuItem and
 * selectedMenuPosition. Because drawer animations only advance when driven, every action that
 * moves the drawer is followed by settle().
 */
package com.lorlavio.amzingvideosx;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume. Idling the looper then runs
        // any posted work, such as the first fragment transaction, before a test looks at the
        // screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** DrawerLayout's animations move only while it draws, so drive them until they settle. */
    private static void settle() {
        // 100 frames of 16 ms give about 1.6 s of simulated time. computeScroll advances the
        // drawer's settling animation by one step each frame.
        for (int i = 0; i < 100; i++) {
            MainActivity.layoutDrawerMenu.computeScroll();
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
        }
    }

    private void pressHome() {
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle();
    }

    private static void clickRow(int position) {
        ListView list = MainActivity.listDrawerMenuItem;
        // The row view comes from the adapter, and the position is passed as both position and id,
        // just as a real tap would supply them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private static boolean drawerOpen() {
        return MainActivity.layoutDrawerMenu.isDrawerOpen(MainActivity.listDrawerMenuItem);
    }

    private String title() {
        TextView view = activity.getSupportActionBar().getCustomView().findViewById(R.id.txtActionbarTitle);
        return view.getText().toString();
    }

    private Fragment section() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** Asserts that the row at position is the marked one. */
    private void assertMarked(int position) {
        assertEquals(position, MainActivity.selectedMenuPosition);
        ListView list = MainActivity.listDrawerMenuItem;
        // The cast holds because setBackgroundResource with a color resource yields a
        // ColorDrawable.
        ColorDrawable row = (ColorDrawable) list.getAdapter().getView(position, null, list).getBackground();
        assertEquals(activity.getResources().getColor(R.color.drawer_selected, null), row.getColor());
    }

    @Test
    public void startOpensEpicFailsWithDrawerClosed() {
        // Five rows are expected: the header and the four sections.
        assertEquals(5, MainActivity.listDrawerMenuItem.getAdapter().getCount());
        assertTrue(section() instanceof AmzVideosXFragment);
        assertEquals(activity.getString(R.string.epic_fails), title());
        assertMarked(1);
        assertFalse(drawerOpen());
    }

    @Test
    public void choosingRowClosesDrawerAndShowsSection() {
        Fragment first = section();
        pressHome();
        clickRow(3);
        assertFalse(drawerOpen());
        Fragment chosen = section();
        // Choosing a section replaces the fragment with a new instance.
        assertNotSame(first, chosen);
        assertEquals(activity.getString(R.string.foot_pop), title());
        assertMarked(3);

        // The header row (id 0) is no section: only the selection moves.
        pressHome();
        clickRow(0);
        assertFalse(drawerOpen());
        // assertSame proves that clicking the header left the fragment untouched.
        assertSame(chosen, section());
        assertEquals(activity.getString(R.string.foot_pop), title());
        assertMarked(0);
    }

    @Test
    public void eachSectionLoadsItsOwnVideosPage() {
        String[] urls = activity.getResources().getStringArray(R.array.section_urls);
        // The screen opens on section 1, so its page is urls[0].
        assertEquals(urls[0], shadowOf((WebView) section().getView()).getLastLoadedUrl());
        pressHome();
        clickRow(4);
        // Row 4 is section id 4, which loads urls[3].
        assertEquals(urls[3], shadowOf((WebView) section().getView()).getLastLoadedUrl());
        // The two pages must differ, or the previous assertion could pass without the section
        // having changed.
        assertFalse(urls[0].equals(urls[3]));
    }

    @Test
    public void homeButtonTogglesDrawerAndTitle() {
        pressHome();
        assertTrue(drawerOpen());
        // While the drawer is open, the title switches to the app name and returns to the section
        // title once the drawer closes.
        assertEquals(activity.getString(R.string.app_name), title());
        pressHome();
        assertFalse(drawerOpen());
        assertEquals(activity.getString(R.string.epic_fails), title());
    }

    @Test
    public void backClosesDrawerFirstThenLeaves() {
        pressHome();
        // The first back press only closes the open drawer. The second one, with the drawer
        // closed, finishes the activity.
        activity.onBackPressed();
        settle();
        assertFalse(drawerOpen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
