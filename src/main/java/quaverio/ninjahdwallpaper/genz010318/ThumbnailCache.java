/*
 * Keeps decoded asset thumbnails in one process-wide LRU cache whose size is measured in bytes.
 * loadThumbnail returns a hit at once. On a miss it queues a decode on a single background thread,
 * stores the result and posts it to the listener on the main thread, and returns null in the
 * meantime. Callers therefore show the return value when it is non-null, and otherwise wait for
 * the listener.
 */
package quaverio.ninjahdwallpaper.genz010318;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Thumbnails decoded from the assets, kept in memory up to an eighth of the heap.
 */
public class ThumbnailCache {
    private static ThumbnailCache instance;

    private final Context context;
    /**
     * Decodes run one at a time, in the order they were requested.
     */
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ThumbnailCache(Context context) {
        // Holding the application context keeps the shared instance from pinning an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail of the asset at path. Otherwise it is decoded off the main
     * thread, cached and handed to the listener on the main thread, and null is returned.
     */
    public BitmapDrawable loadThumbnail(final String path, final ThumbnailLoadListener listener) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        // A miss for a path whose decode is still queued queues a second decode of that path.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream input = context.getAssets().open(path)) {
                    bitmap = BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A failed open or an undecodable asset caches nothing and never calls the
                // listener.
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                cache.put(path, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
