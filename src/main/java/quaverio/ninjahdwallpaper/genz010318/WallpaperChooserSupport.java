package quaverio.ninjahdwallpaper.genz010318;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The system's ways of setting a wallpaper: the "set as" chooser, and the wallpaper picker as its
 * fallback.
 */
public final class WallpaperChooserSupport {
    private WallpaperChooserSupport() {
    }

    /** True where some activity can be started with the implicit intent. */
    private static boolean isTaken(Intent intent) {
        return !AndromoApplication.getInstance().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** True where some activity takes an image to "set as". */
    public static boolean isChooserPreferred() {
        return isTaken(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True where the system's wallpaper picker is there. */
    public static boolean hasFallback() {
        return isTaken(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
