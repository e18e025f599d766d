package quaverio.ninjahdwallpaper.genz010318;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a thumbnail that ThumbnailCache has loaded, unless the view has been bound to another
 * path meanwhile.
 */
public class ThumbnailLoadListener {
    private final ImageView imageView;
    private final String path;

    public ThumbnailLoadListener(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onThumbnailLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
