/*
 * Follows favourites from each place they can be toggled, the picture grid, the favourites grid
 * and the pager's menu, through FavoriteStore and back into what the screens show. A separate
 * FavoriteStore opened on the application context reads the same database file, so each test
 * checks the store directly after driving the screens. The toast texts differ by screen: the
 * picture grid and the pager say Favorites, the favourites grid says Bookmark.
 */
package com.cydavio.multiaccess.mensfashion2017;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.FavoriteStore;
import app.gallery.ImageItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private FavoriteStore store;
    private String[] files;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The helper always names the same database file, so this store sees the activities'
        // writes without sharing any object with them.
        store = new FavoriteStore(RuntimeEnvironment.getApplication());
        // The grid lays out cells in this listing's order, which the index-based checks rely on.
        files = RuntimeEnvironment.getApplication().getAssets().list("imagefolder");
    }

    private static List<String> paths(List<ImageItem> items) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions, so these indices hold only
     * while the cells asked for are on screen from the first row.
     */
    private static ImageView favIcon(GridView grid, int cell) {
        return grid.getChildAt(cell).findViewById(R.id.imageViewfav);
    }

    /**
     * Clicking the menu only queues the fragment swap; running pending transactions attaches the
     * fragment, and idling the main looper lets the work it posted run before the test looks.
     */
    private static void showFavorites(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pictureGridToggleAddsAndRemovesThePath() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cell 1 shows files[1], so the path stored on click must be that file's name.
        ImageView icon = favIcon((GridView) activity.findViewById(R.id.gridcat), 1);
        assertEquals(R.drawable.fav, iconOf(icon));

        icon.performClick();
        assertEquals(Arrays.asList(files[1]), paths(store.findByPath(files[1])));
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, iconOf(icon));

        // A second click on the same cell must delete the row again, so the icon acts as a toggle.
        icon.performClick();
        assertTrue(store.findByPath(files[1]).isEmpty());
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, iconOf(icon));
    }

    @Test
    public void favouritesGridShowsWhatWasMarkedAfterRecreationAndTogglesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        favIcon((GridView) controller.get().findViewById(R.id.gridcat), 3).performClick();
        // Recreation throws away the activity and its views, so the mark must come back from the
        // database.
        controller.recreate();
        showFavorites(controller.get());

        GridView grid = controller.get().findViewById(R.id.gridcat);
        // Only the one path marked earlier is listed, so the favourites grid is built from the
        // store and not from the asset folder.
        assertEquals(1, grid.getAdapter().getCount());
        ImageView icon = favIcon(grid, 0);
        assertEquals(R.drawable.fav_hover, iconOf(icon));

        // Removing here keeps the cell on screen with the empty icon, which lets the next click on
        // the same cell add the path back.
        icon.performClick();
        assertTrue(store.getAllFavorites().isEmpty());
        assertEquals("Removed from Bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, iconOf(icon));

        icon.performClick();
        assertEquals(Arrays.asList(files[3]), paths(store.getAllFavorites()));
        assertEquals("Added to Bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, iconOf(icon));
    }

    @Test
    public void pagerMenuItemTogglesTheShownPicture() {
        Details_Activity activity = Robolectric.buildActivity(Details_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Details_Activity.class).putExtra("position", 2))
                .setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // The menu item toggles whichever picture is the pager's current item, here position 2.
        shadowOf(activity).clickMenuItem(R.id.menu_favv);
        assertEquals(Arrays.asList(files[2]), paths(store.getAllFavorites()));
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover,
                shadowOf(toolbar.getMenu().findItem(R.id.menu_favv).getIcon()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.menu_favv);
        assertTrue(store.getAllFavorites().isEmpty());
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeKeepsPathsForANewStoreAndRemovesOnlyTheOneAsked() {
        // files[4] is added twice; the UNIQUE path with CONFLICT_IGNORE keeps the first row, so
        // the stored order is the order of first addition: 4, 0, 2.
        store.addFavorite(new ImageItem(files[4]));
        store.addFavorite(new ImageItem(files[0]));
        store.addFavorite(new ImageItem(files[4]));
        store.addFavorite(new ImageItem(files[2]));

        // A new helper proves the rows live in the database file and not in the first object.
        FavoriteStore reopened = new FavoriteStore(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(files[4], files[0], files[2]), paths(reopened.getAllFavorites()));

        // Deleting by path removes the only row for files[0] and leaves the other two in their
        // order.
        reopened.removeFavorite(new ImageItem(files[0]));
        assertTrue(reopened.findByPath(files[0]).isEmpty());
        assertEquals(Arrays.asList(files[4], files[2]), paths(reopened.getAllFavorites()));
    }

    @Test
    public void favouriteTapOpensTheFavouritesPagerOverTheFavouritesOnly() {
        store.addFavorite(new ImageItem(files[1]));
        store.addFavorite(new ImageItem(files[4]));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        showFavorites(activity);
        GridView grid = activity.findViewById(R.id.gridcat);
        // Cell 1 is the second favourite, files[4]; the intent must carry every favourite in
        // stored order, not only the tapped one.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavDetails_Activity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new String[]{files[1], files[4]}, started.getStringArrayExtra("VID"));

        FavDetails_Activity pager = Robolectric.buildActivity(FavDetails_Activity.class, started).setup().get();
        // Two favourites give two pages, and the pager opens at index 1 with the title of
        // files[4].
        assertEquals(2, pager.viewPager.getAdapter().getCount());
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals("Fashion " + files[4].replace(".jpg", ""),
                ((Toolbar) pager.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
