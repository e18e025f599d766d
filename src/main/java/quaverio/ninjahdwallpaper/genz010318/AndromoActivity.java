package quaverio.ninjahdwallpaper.genz010318;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toolbar;

/**
 * Base of every screen: the subclass sets its content view, and gets the toolbar and, where a
 * parent screen exists, Up navigation to it.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * Tells whether an activity can navigate up: it names a parent class that exists and is not
     * the activity itself.
     */
    public static class ParentNavigationHelper {
        public boolean isReachable(AndromoActivity activity, String style) {
            return activity.getParentClass() != null;
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Sets the screen's layout. */
    protected abstract void setContentView();

    /** The first class of getParentClassNamesArray(), or null where it is missing or this one. */
    private Class<?> getParentClass() {
        String[] names = getParentClassNamesArray();
        if (names == null || names.length == 0) {
            return null;
        }
        try {
            Class<?> parent = Class.forName(names[0]);
            return parent == getClass() ? null : parent;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setActionBar(toolbar);
                getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
            }
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent(this, getParentClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityLauncher.startActivity(this, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
