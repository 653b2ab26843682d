/*
 * Opens Details_Activity at position 2 over the files listed in the imagefolder asset directory,
 * then exercises its title, favourite icon, wallpaper, save, picker, home and up controls. Each
 * test starts from an empty store and an empty storage folder, which the exact counts below rely
 * on. Native graphics mode gives bitmaps real pixels, which the wallpaper check compares.
 */
package com.cydavio.multiaccess.mensfashion2017;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.widget.NumberPicker;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.data.FavoriteStore;
import app.gallery.ImageItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsActivityTest {

    private String[] files;
    private Details_Activity activity;
    private Toolbar toolbar;

    @Before
    public void setUp() throws Exception {
        // Registered before the activity is built, so it is in place by the time its pages start
        // loading pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The order of this listing defines the indices used below: files[2] must be the page at
        // position 2, so the activity has to list the same folder in the same order.
        files = RuntimeEnvironment.getApplication().getAssets().list("imagefolder");
        activity = Robolectric.buildActivity(Details_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Details_Activity.class).putExtra("position", 2))
                .setup().get();
        toolbar = activity.findViewById(R.id.toolbar);
    }

    private String title() {
        return toolbar.getTitle().toString();
    }

    /**
     * Gives the resource id the toolbar's favourite icon was created from, which tells fav and
     * fav_hover apart.
     */
    private int favIcon() {
        return shadowOf(toolbar.getMenu().findItem(R.id.menu_favv).getIcon()).getCreatedFromResId();
    }

    @Test
    public void opensAtThePositionWithItsTitle() {
        assertEquals(files.length, activity.viewPager.getAdapter().getCount());
        assertEquals(2, activity.viewPager.getCurrentItem());
        // The title is "Fashion " plus the file name without ".jpg"; for a file named 7.jpg that
        // is "Fashion 7".
        assertEquals("Fashion " + files[2].replace(".jpg", ""), title());
        assertEquals(R.drawable.fav, favIcon());
    }

    @Test
    public void pageChangeUpdatesTitleAndFavouriteIcon() {
        // Page 3 is marked before the pager moves there, so arriving on it must look the path up
        // in the store rather than rely on a click.
        new FavoriteStore(activity).addFavorite(new ImageItem(files[3]));

        activity.viewPager.setCurrentItem(3);
        assertEquals("Fashion " + files[3].replace(".jpg", ""), title());
        assertEquals(R.drawable.fav_hover, favIcon());

        // Moving on to an unmarked page must reset the icon, which shows it is worked out again on
        // every page change.
        activity.viewPager.setCurrentItem(4);
        assertEquals("Fashion " + files[4].replace(".jpg", ""), title());
        assertEquals(R.drawable.fav, favIcon());
    }

    @Test
    public void wallpaperButtonSetsTheShownPage() {
        activity.findViewById(R.id.setwall_image).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // Compares the centre pixels of the asset and the wallpaper in blue, green and red,
        // allowing a difference below 8 in each, as decoding and scaling can shift colours
        // slightly; alpha is not compared. Red 200 against 195 passes, 200 against 190 fails.
        int expected = pictureColour(files[2]);
        int actual = wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2);
        assertTrue(Math.abs((expected & 0xFF) - (actual & 0xFF)) < 8
                && Math.abs(((expected >> 8) & 0xFF) - ((actual >> 8) & 0xFF)) < 8
                && Math.abs(((expected >> 16) & 0xFF) - ((actual >> 16) & 0xFF)) < 8);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    private int pictureColour(String file) {
        try {
            // Decodes the asset from the same folder the pager uses; an IOException becomes an
            // AssertionError, so the test fails without needing a throws clause.
            Bitmap picture = BitmapFactory.decodeStream(activity.getAssets().open("imagefolder/" + file));
            return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void saveButtonWritesAPngAndHandsItToTheMediaScanner() throws Exception {
        activity.findViewById(R.id.setwall_down).performClick();

        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        // Exactly one file shows that a single click saves a single picture into a folder that
        // started empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // Bytes 1 to 3 of every PNG file read "PNG" after the first signature byte, so this proves
        // the bitmap was written as PNG and not only named so.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("Image Saved Succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveButtonReportsAnErrorWhenTheFolderCannotBeMade() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // A plain file at the folder's path makes creating the directory impossible, which forces
        // the error branch; it must still be a file afterwards, so the save did not replace it.
        assertTrue(folder.createNewFile());

        activity.findViewById(R.id.setwall_down).performClick();

        assertTrue(folder.isFile());
        assertEquals("Error saving image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerWheelMovesThePager() {
        activity.findViewById(R.id.goto2_image).performClick();

        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker1);
        // Calls the picker's listener directly with old value 2 and new value 5; the new value is
        // used as the page index as it is.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 2, 5);
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertEquals("Fashion " + files[5].replace(".jpg", ""), title());
    }

    @Test
    public void homeButtonReturnsToTheGridAndCloses() {
        activity.findViewById(R.id.goto_image).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP must be set so an existing MainActivity is brought back with the activities
        // above it closed, and this activity must also finish itself.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowGoesBack() {
        // android.R.id.home is the toolbar's up arrow; choosing it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
