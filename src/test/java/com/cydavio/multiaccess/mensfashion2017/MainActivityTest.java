/*
 * Starts MainActivity once per test and checks the grid it opens on, the intent a cell tap sends
 * to Details_Activity, the menu's four screens and what About and Privacy show. select clicks a
 * menu item, forces the queued fragment transaction to run and returns whatever then fills the
 * container, so a test can check its type.
 */
package com.cydavio.multiaccess.mensfashion2017;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;
import android.webkit.WebView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.AboutFragment;
import app.ui.CategoryFragment;
import app.ui.FavoritesFragment;
import app.ui.LinkWebViewClient;
import app.ui.PrivacyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Registered before building, so it is in place when setup runs the activity from onCreate
        // through onResume.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment select(int menuItemId) {
        shadowOf(activity).clickMenuItem(menuItemId);
        // The click only schedules the replace; without running pending transactions,
        // findFragmentById would still return the previous fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startsOnTheGridWithOneCellPerPicture() throws Exception {
        GridView grid = activity.findViewById(R.id.gridcat);
        // One cell per file in imagefolder: with N files the adapter counts N, laid out three to a
        // row.
        assertEquals(activity.getAssets().list("imagefolder").length, grid.getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());
    }

    @Test
    public void cellTapOpensThePagerAtThatPicture() {
        GridView grid = activity.findViewById(R.id.gridcat);
        // Tapping cell 2 must send its adapter position as the position extra, the index the pager
        // opens at.
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Details_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
    }

    @Test
    public void menuSwitchesAmongTheFourScreens() {
        // Each choice replaces the container's fragment, so every step checks only the fragment it
        // just selected, and ending on home brings the grid back.
        assertTrue(select(R.id.menu_favorites) instanceof FavoritesFragment);
        assertTrue(select(R.id.menu_about) instanceof AboutFragment);
        assertTrue(select(R.id.menu_privacy) instanceof PrivacyFragment);
        assertTrue(select(R.id.menu_home) instanceof CategoryFragment);
    }

    @Test
    public void aboutShowsItsViewsInItsColours() {
        select(R.id.menu_about);
        // Both sides are read through getColor, so the comparisons are between resolved colour
        // values, not resource ids.
        int black = activity.getResources().getColor(R.color.black);

        assertEquals(activity.getResources().getColor(R.color.background),
                ((ColorDrawable) activity.findViewById(R.id.ab_line).getBackground()).getColor());
        // Every label and value text on the About screen must be drawn in black, and the three
        // divider views below must have black backgrounds.
        for (int id : new int[]{R.id.titleapp, R.id.titlename, R.id.version_title, R.id.version_name,
                R.id.email_title, R.id.email_name, R.id.website_title, R.id.website_name}) {
            assertEquals(black, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        for (int id : new int[]{R.id.view1, R.id.view2, R.id.view3}) {
            assertEquals(black, ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
        }
    }

    @Test
    public void privacyLoadsThePolicyPage() {
        select(R.id.menu_privacy);
        WebView webView = activity.findViewById(R.id.webView);

        // The policy is loaded as data rather than from a URL, so the check reads the last loaded
        // data for its heading. The client must be LinkWebViewClient so that links in the policy
        // go through it.
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Privacy Policy"));
        assertTrue(webView.getWebViewClient() instanceof LinkWebViewClient);
    }
}
