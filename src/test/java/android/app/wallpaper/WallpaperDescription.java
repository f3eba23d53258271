package android.app.wallpaper;

/**
 * A name only, for tests: Robolectric's WallpaperManager shadow names this API 36 class in its
 * methods, and SDK 35 does not have it, so the shadow cannot load without it.
 */
public final class WallpaperDescription {
}
