/*
 * Puts the picture grid in the container only on a fresh start, and after that swaps in a newly
 * built fragment for each menu choice through show. A screen's state is not kept when the user
 * returns to it, since every choice creates a new instance.
 */
package com.cydavio.multiaccess.mensfashion2017;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import app.ui.AboutFragment;
import app.ui.CategoryFragment;
import app.ui.FavoritesFragment;
import app.ui.PrivacyFragment;

/**
 * The launcher: a toolbar over a container that shows the picture grid first, and a menu that
 * switches the container among the grid, the favourites, About and the privacy policy.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the shown fragment itself; replacing it here would throw away that screen, such
        // as the favourites.
        if (savedInstanceState == null) {
            show(new CategoryFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                show(new CategoryFragment());
                return true;
            case R.id.menu_favorites:
                show(new FavoritesFragment());
                return true;
            case R.id.menu_about:
                show(new AboutFragment());
                return true;
            case R.id.menu_privacy:
                show(new PrivacyFragment());
                return true;
            // Ids not listed here go to the superclass, so the platform's own menu items keep
            // their handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The fragment is not added to the back stack, so Back leaves the activity instead of stepping
     * to the previous screen. commit only schedules the swap, which is why callers that need the
     * new fragment at once must run pending transactions first.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
