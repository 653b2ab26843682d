package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class, for the tests and the launcher only. Robolectric 4.18.1's
 * WallpaperManager shadow names it in its methods, and the sdk 35 framework jar lacks it, so
 * without it WallpaperManager cannot load under Robolectric at sdk 35. Nothing calls it.
 */
public final class WallpaperDescription {
}
