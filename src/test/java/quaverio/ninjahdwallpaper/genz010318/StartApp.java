package quaverio.ninjahdwallpaper.genz010318;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: the launcher activity that the manifest's
 * MAIN/LAUNCHER entry names, once its thumbnails are loaded. Prints what the screen shows and saves
 * a screenshot to target/screenshot.png. Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Gallery131697 gallery = GalleryTest.startGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        System.out.println("Screen: " + gallery.getClass().getSimpleName());
        System.out.println("Title: " + gallery.getTitle());
        System.out.println("Thumbnails shown: " + grid.getChildCount());

        View root = gallery.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
