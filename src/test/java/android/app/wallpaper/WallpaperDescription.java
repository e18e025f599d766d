package android.app.wallpaper;

/**
 * Mends the test host: Robolectric's WallpaperManager shadow names this API 36 class, which the
 * SDK 35 jar lacks. Nothing uses it.
 */
public class WallpaperDescription {
}
