package quaverio.ninjahdwallpaper.genz010318;

import android.app.Application;

/**
 * The running application, reachable from code that has no context of its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
