package app.compat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ColorStateListInflaterCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * A class which allow API backports related to resources.
 */
public final class AppCompatResources {

    /**
     * Each thread gets its own TypedValue, so isColorResource can reuse it without locking or
     * allocating on every call.
     */
    private static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();
    /**
     * Keyed weakly by Context, so a context's entries go away once that context is collected.
     */
    private static final WeakHashMap<Context, SparseArray<CacheEntry>> cache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    /**
     * Keeps the configuration the list was inflated under, so a later configuration change makes
     * the entry stale.
     */
    private static class CacheEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    private static void addToCache(Context context, int resId, ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = cache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                cache.put(context, entries);
            }

            // The configuration stored here is a copy of the one current at insertion, since the
            // resources' own changes in place, and lookups compare against it.
            entries.append(resId, new CacheEntry(value,
                    new Configuration(context.getResources().getConfiguration())));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            final SparseArray<CacheEntry> entries = cache.get(context);
            if (entries != null && entries.size() > 0) {
                final CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    }
                    // If the configuration doesn't match, remove the current entry
                    entries.remove(resId);
                }
            }
        }
        return null;
    }

    /**
     * Like {@link Resources#getColorStateList(int)}, but safe for use on older devices (prior
     * to API 23).
     *
     * @param context Context to resolve resources from
     * @param resId Resource id to load color from
     * @return The color state list
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        // From API 23, Context resolves this itself, so the cache and the inflater are bypassed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }

        ColorStateList tint = getCachedColorStateList(context, resId);
        if (tint != null) {
            return tint;
        }

        // Null means a plain color or a failed inflation. Neither is cached, so those ids reach
        // the fallback on every call.
        tint = inflateColorStateList(context, resId);
        if (tint != null) {
            addToCache(context, resId, tint);
            return tint;
        }

        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Returns the drawable for the given resource id from the shared drawable manager.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = tempTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            tempTypedValue.set(tv);
        }
        return tv;
    }

    /**
     * Returns null for simple colors and for any inflation error. The caller then uses the
     * fallback.
     */
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            // If the resource is a color, return null so that the framework can lookup the value
            return null;
        }

        final Resources r = context.getResources();
        final XmlResourceParser xml = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            xml.close();
        }
        return null;
    }

    private static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();

        // First, get the base value. If it is not a simple color, assume that either it is a
        // complex ColorStateList, or an invalid resource.
        final TypedValue value = getTypedValue();
        // Passing true follows references, so an alias that resolves to a literal color counts as
        // a color.
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

}
