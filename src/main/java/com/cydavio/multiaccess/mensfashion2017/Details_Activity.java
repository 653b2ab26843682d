/*
 * Shows a swipeable, full-screen pager of images from the app's asset folder "imagefolder", with a
 * toolbar title that follows the visible page. onCreate fills the static imageFiles array before
 * attaching ImagePagerAdapter, and the adapter, the page listener and every button handler index
 * into that array. Favorites are kept in FavoriteStore, keyed by image file name. The first item
 * of the options menu toggles the favorite and shows its state, so every icon update needs
 * optionsMenu, which is only set once onCreateOptionsMenu has run. Other buttons save the rendered
 * page as a PNG, set it as wallpaper, jump to a page through a NumberPicker dialog, or return to
 * MainActivity.
 */
package com.cydavio.multiaccess.mensfashion2017;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.util.ExtendedViewPager;

import app.gallery.ImageItem;
import app.ui.PhotoImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.data.FavoriteStore;

public class Details_Activity extends AppCompatActivity {

    ExtendedViewPager viewPager;
    Toolbar toolbar;
    String currentFileName;
    PhotoImageView currentImageView;
    FavoriteStore favoritesStore;

    ImageView gotoImageButton;
    ImageView setWallpaperButton;
    ImageView saveImageButton;
    ImageView pickerButton;
    RelativeLayout mainLayout;

    int startPosition;

    private static String[] imageFiles;

    int currentPosition;
    private int pickerPosition = 0;

    StringBuilder saveDirectory;
    private Menu optionsMenu;

    String defaultTitle = "Mens Fashion Styles 2018";
    private String titleOverride = null;

    private static int lastIndex;

    String assetFolder;


    int slideCounter = 0;
    int pageCounter = 0;


    /**
     * Returns the entry names of the given asset folder, and prints their count to standard
     * output. Returns null when the folder lists nothing or when listing throws an IOException,
     * which is swallowed.
     */
    private String[] listAssetFolder(String folder) {

        try {
            String[] files = this.getAssets().list(folder);
            if (files.length > 0) {
                System.out.println(files.length);


                return files;
            }
        } catch (IOException e) {
        }

        return null;

    }

    /**
     * The names of the pages, in the asset folder imagefolder. Subclasses show other pages.
     */
    protected String[] listImageFiles() {
        return listAssetFolder("imagefolder");
    }

    /**
     * Stores the file name at this position as a favorite, confirms with a toast and switches the
     * first menu item to the fav_hover icon.
     */
    public void addFavorite(final int position) {

        currentFileName = imageFiles[position];
       favoritesStore.addFavorite(new ImageItem(currentFileName));
        Toast.makeText(getApplicationContext(), "Added to Favorites",
                Toast.LENGTH_SHORT).show();
        optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }

    /**
     * Syncs the favorite icon with the store for the page shown now. No match gives the fav icon,
     * and a first match with an equal path gives fav_hover. In any other case the icon is left as
     * it was.
     */
    public void updateFavoriteIcon() {

        int idx = viewPager.getCurrentItem();
        String currentFile = imageFiles[idx];
        List<ImageItem> dbFav = favoritesStore.findByPath(currentFile);
        if (dbFav.size() == 0) {


            optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
        } else if (dbFav.get(0).getPath().equals(currentFile)) {

            optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
        }


    }

    /**
     * Mirrors addFavorite: removes the entry built from the file name at this position and
     * restores the plain fav icon.
     */
    public void removeFavorite(final int position) {


        currentFileName = imageFiles[position];
       favoritesStore.removeFavorite(new ImageItem(currentFileName));
        Toast.makeText(getApplicationContext(), "Removed from Favorites",
                Toast.LENGTH_SHORT).show();
        optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
    }

    /**
     * Captures what the pager currently draws, scales it to the display size, writes it as a PNG
     * under saveDirectory and returns the full path, or null when the file cannot be created.
     */
    public String saveCurrentImage() {

        Bitmap bitmap;
        // Rebuilding the drawing cache after invalidate makes the captured bitmap show the page as
        // it is drawn now.
        viewPager.invalidate();
        viewPager.setDrawingCacheEnabled(true);
        viewPager.buildDrawingCache();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The cache is copied before it is disabled, because disabling the drawing cache discards
        // it. The copy is stretched to the display's width and height whatever its aspect ratio,
        // with filtering on.
        bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(viewPager.getDrawingCache()), width, height, true);
        viewPager.setDrawingCacheEnabled(false);

        File bitmapFile = new File(saveDirectory.toString());

        // mkdir creates only the last path segment, and its result is ignored. If the directory is
        // still missing, the FileOutputStream below throws FileNotFoundException and the method
        // returns null.
        bitmapFile.mkdir();
        // The name embeds the current millisecond count, so each save normally gets a new file.
        String path = "Hiajb_Photo_" + System.currentTimeMillis() + ".png";

        FileOutputStream imageout = null;
        try {
            imageout = new FileOutputStream(new File(bitmapFile, path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // PNG is lossless, so the quality argument 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageout);

        StringBuilder fullPath = new StringBuilder();
        // Rebuilds the same path that was opened above, as a string to return and to scan.
        fullPath.append(saveDirectory.toString()).append(File.separator).append(path);
        try {
            // Flush or close failures are only printed, and the path is still returned as a
            // success.
            imageout.flush();
            imageout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // MediaScanner for add saved Image to Gallery.
        MediaScannerConnection.scanFile(Details_Activity.this,
                new String[]{fullPath.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

        return fullPath.toString();

    }


    /**
     * Pager adapter that shows the images of the asset folder.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the static imageFiles, so the adapter may only be attached once onCreate has
            // filled it.
            return imageFiles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup view, int position) {
            // currentImageView is overwritten on every instantiation. Since the pager creates
            // neighbouring pages ahead of time, it holds the last page built, not necessarily the
            // visible one.
            currentImageView = new PhotoImageView(view.getContext());
            InputStream ims;
            try {
                // Always opens the image from "imagefolder/", whichever listing produced
                // imageFiles.
                ims = getAssets().open("imagefolder/" + imageFiles[position]);
            } catch (IOException e) {
                e.printStackTrace();
                ims = null;
            }

            // load image as Drawable

            Drawable d = Drawable.createFromStream(ims, null);
            // The stream is closed as soon as the Drawable is decoded. ims is null only when
            // opening failed.
            if (ims != null) {
                try {
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            currentImageView.setImageDrawable(d);
            view.addView(currentImageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return currentImageView;
        }

    }

    /**
     * NewApi is suppressed because setStatusBarColor below requires API 21.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for that color to be applied.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.details_activity);
        toolbar = findViewById(R.id.toolbar);

        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        // Saved images go to a folder named after the app at the root of external storage.
        saveDirectory = new StringBuilder();
        saveDirectory.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(getString(R.string.app_name));

        favoritesStore = new FavoriteStore(this);
        viewPager = findViewById(R.id.view_pager);
        gotoImageButton = findViewById(R.id.goto_image);
        setWallpaperButton = findViewById(R.id.setwall_image);
        saveImageButton = findViewById(R.id.setwall_down);
        mainLayout = findViewById(R.id.mainlay);
        pickerButton = findViewById(R.id.goto2_image);
        Intent intent = getIntent();
        // The page to open comes from the "position" extra and defaults to 0.
        startPosition = intent.getIntExtra("position", 0);

        // Must run before setAdapter, because getCount and instantiateItem read imageFiles.
        imageFiles = listImageFiles();


        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(startPosition);
        // The highest valid page index, used as the picker's maximum. For example, 25 files allow
        // 0 to 24.
        lastIndex = imageFiles.length - 1;
        currentPosition = viewPager.getCurrentItem();
        // The title drops every ".jpg" from the name, so "look12.jpg" becomes "Fashion look12".
        toolbar.setTitle("Fashion " + imageFiles[currentPosition].replace(".jpg", ""));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Picasso.get().load(Uri.parse("file:///android_asset/" + assetFolder + "/" + viewPager));


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {



                // Refreshes currentPosition, the title and the favorite icon with the same lookup
                // rules as updateFavoriteIcon.
                currentPosition = viewPager.getCurrentItem();
                toolbar.setTitle("Fashion " + imageFiles[currentPosition].replace(".jpg", ""));

                currentFileName = imageFiles[currentPosition];
                List<ImageItem> dbFav = favoritesStore.findByPath(currentFileName);

                if (dbFav.size() == 0) {


                    optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
                } else if (dbFav.get(0).getPath().equals(currentFileName)) {

                    optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
                }






                // Counts selections and wraps to 0 on every tenth, so it stays between 0 and 9.
                pageCounter++;

                if (pageCounter % 10 == 0) {
                    pageCounter = 0;
                }

                // Same scheme with a period of 13, staying between 0 and 12.
                slideCounter++;

                if (slideCounter % 13 == 0) {
                    slideCounter = 0;
                }

            }
        });

        gotoImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // CLEAR_TOP finishes any activities above an existing MainActivity in the task,
                // and finish closes this screen as well.
                Intent intent = new Intent(Details_Activity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();


            }




        });

        pickerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // showPicker reads the current item again itself, so this assignment only updates
                // startPosition.
                startPosition = viewPager.getCurrentItem();
                showPicker();

            }
        });

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captures the page the same way saveCurrentImage does, but uses the drawing cache
                // directly without copying it. The scaled bitmap is set as wallpaper, and only an
                // IOException is reported, with a toast.
                Bitmap bitmap;
                viewPager.invalidate();
                viewPager.setDrawingCacheEnabled(true);
                viewPager.buildDrawingCache();

                bitmap = viewPager.getDrawingCache();
                WallpaperManager myWallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                int width = dm.widthPixels;
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                try {
                    myWallpaperManager.setBitmap(bitmap);
                    myWallpaperManager.suggestDesiredDimensions(width, height);
                    Toast.makeText(Details_Activity.this,
                            "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(Details_Activity.this,
                            "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });


        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                startPosition = viewPager.getCurrentItem();


                // saveCurrentImage returns null only when the output file cannot be opened, so any
                // other result counts as success.
                if (saveCurrentImage() != null) {
                    Toast.makeText(Details_Activity.this,
                            "Image Saved Succesfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Details_Activity.this,
                            "Error saving image", Toast.LENGTH_SHORT).show();
                }

            }
        });






    }

    /**
     * Keeps the inflated menu for the favorite icon updates, then shows the current page's state
     * at once.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_fav, menu);


        optionsMenu = menu;
        //Get the current displaying image & restore the favorite icon for the option menu
        updateFavoriteIcon();

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow behaves like the back button.
        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                return true;

            case R.id.menu_favv:

                // Toggles the favorite: no stored entry adds one, and a first entry whose path
                // equals the file name is removed.
                currentPosition = viewPager.getCurrentItem();
                currentFileName = imageFiles[currentPosition];
                List<ImageItem> dbFav = favoritesStore.findByPath(currentFileName);

                if (dbFav.size() == 0) {
                    addFavorite(currentPosition);
                } else if (dbFav.get(0).getPath().equals(currentFileName)) {
                    removeFavorite(currentPosition);
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens a dialog whose NumberPicker ranges from 0 to lastIndex without wrapping. Each value
     * change moves the pager to that page immediately, with no confirm step, and the current item
     * is kept in pickerPosition.
     */
    public void showPicker() {

        pickerPosition = viewPager.getCurrentItem();

        final Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setContentView(R.layout.dialog);
        NumberPicker np = dialog.findViewById(R.id.numberPicker1);
        np.setMaxValue(lastIndex);
        np.setMinValue(0);
        np.setSelected(true);
        np.setWrapSelectorWheel(false);

        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                viewPager.setCurrentItem(newVal);

            }
        });

        dialog.show();
    }
}
