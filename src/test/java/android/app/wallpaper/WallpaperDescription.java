package android.app.wallpaper;

/**
 * Test class path only. Robolectric 4.18.1's WallpaperManager shadow names this Android 16 type in
 * its method signatures, so on SDK 35 (which lacks it) WallpaperManager cannot even load. This
 * empty class lets that shadow load; nothing here uses it.
 */
public final class WallpaperDescription {
}
