/*
 * Shows the full-size gallery image chosen by the int extra "index_position", which is 0 when the
 * extra is absent. The base class's onCreate sets the content view and the toolbar before this
 * onCreate looks up the photo view, so the super call must come first. The parent screen for Up is
 * the first class name in activity_000_classes.
 */
package quaverio.ninjahdwallpaper.genz010318;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one full-size image of the gallery, the one at the extra "index_position".
 */
public class Gallery131697_Content extends AndromoActivity {
    private static AndromoActivity.ParentNavigationHelper activityHelper = new AndromoActivity.ParentNavigationHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery131697_activity_title);
        int position = getIntent().getIntExtra("index_position", 0);
        // With position 1, the path is the folder plus the array's second file name; a position
        // past the array's end throws here, before any asset is opened.
        String path = "Gallery131697/gallery_756329_578290_131697/"
                + getResources().getStringArray(R.array.Gallery131697_photo_files)[position];
        try (InputStream input = getAssets().open(path)) {
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(input, path));
        } catch (IOException e) {
            // An unreadable asset is only logged, and the photo view keeps whatever the layout
            // gave it.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery131697_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
