/*
 * Looks up colorPrimary in the activity's theme, following references to the final value, and
 * returns its raw data; an unresolved attribute leaves TypedValue's default of 0.
 */
package quaverio.ninjahdwallpaper.genz010318;

import android.app.Activity;
import android.util.TypedValue;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The primary colour of the activity's theme. */
    public static int getThemeColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
