package app.data;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ImageItem;

/**
 * The favourite pictures, one row per path in an SQLite table, kept in the order they were added.
 */
public class FavoriteStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.db";
    private static final String TABLE = "favorites";
    private static final String COLUMN_PATH = "path";

    public FavoriteStore(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PATH + " TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the item's path. A path already stored stays as it is.
     */
    public void addFavorite(ImageItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PATH, item.getPath());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavorite(ImageItem item) {
        getWritableDatabase().delete(TABLE, COLUMN_PATH + " = ?", new String[]{item.getPath()});
    }

    /**
     * The stored entries with this path: empty when it is not a favourite.
     */
    public List<ImageItem> findByPath(String path) {
        return query(COLUMN_PATH + " = ?", new String[]{path});
    }

    public List<ImageItem> getAllFavorites() {
        return query(null, null);
    }

    private List<ImageItem> query(String selection, String[] selectionArgs) {
        List<ImageItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_PATH}, selection,
                selectionArgs, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                items.add(new ImageItem(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Stand-in for the ad service that the favourites screen refreshes. No ad library is bundled
     * and ads are not rebuilt here: it shows nothing, and asks for a refresh only until the first.
     */
    public enum AdController {
        INSTANCE;

        private boolean refreshed;

        public void refresh(Activity activity) {
            refreshed = true;
        }

        public boolean needsRefresh() {
            return !refreshed;
        }
    }
}
