package quaverio.ninjahdwallpaper.genz010318;

import android.app.WallpaperManager;

public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** True where the device can't take a wallpaper from this app. */
    public static boolean isDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
