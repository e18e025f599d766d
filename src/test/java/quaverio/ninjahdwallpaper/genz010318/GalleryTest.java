/*
 * Drives the app through Robolectric from the manifest's launcher activity, with native graphics
 * so that shown bitmaps can be compared pixel for pixel with decoded assets. Each test starts the
 * gallery with startGallery, which polls until ThumbnailCache's background decodes have reached
 * the grid, then long-presses or taps a grid child. A long press opens an AlertDialog menu, and
 * pick clicks an entry by its localized title. After each action, idle runs the work posted to the
 * paused main looper. Shadows of the package manager, content resolver, wallpaper manager and
 * toasts record what the app started, inserted or showed.
 */
package quaverio.ninjahdwallpaper.genz010318;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** What the app does, each from the launcher activity as a user would start it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Asset folder holding both the thumbnail files and the full-size files; the name arrays list
     * bare file names within it.
     */
    private static final String FOLDER = "Gallery131697/gallery_756329_578290_131697/";
    /**
     * Content URI prefix of the asset provider; a shared image's URI is this prefix plus FOLDER
     * plus the file name.
     */
    private static final String PROVIDER = "content://quaverio.ninjahdwallpaper.genz010318.provider.FileAssetProvider/";
    private final Application app = RuntimeEnvironment.getApplication();

    // Start and the gallery screen

    @Test
    public void startShowsEveryThumbnailWithItsImage() throws Exception {
        Gallery131697 gallery = startGallery();
        String[] thumbnails = app.getResources().getStringArray(R.array.Gallery131697_photo_index_files);
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Every thumbnail has a laid-out child, so child i shows array entry i.
        assertEquals(thumbnails.length, grid.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            // sameAs compares size and pixels, so the grid must show exactly the decoded asset.
            assertTrue(decodeAsset(thumbnails[i]).sameAs(imageOf(grid, i)));
        }
        assertEquals(app.getString(R.string.Gallery131697_activity_title), gallery.getTitle());
    }

    @Test
    public void longPressOffersWallpaperAndShare() throws Exception {
        AlertDialog menu = longPress(startGallery(), 1);
        assertEquals(app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        MenuItem wallpaper = item(menu, R.string.photo_context_menu_wallpaper);
        MenuItem share = item(menu, R.string.photo_context_menu_share);
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());
        assertEquals(1, share.getItemId());
    }

    @Test
    public void tapOpensTheFullSizeImageAndUpReturns() throws Exception {
        Gallery131697 gallery = startGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Position 1 rather than 0, so that a missing extra (read below with default -1) or a
        // screen falling back to 0 would fail.
        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery131697_Content.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("index_position", -1));

        // The detail screen is built from the very intent that the grid started.
        Gallery131697_Content content = Robolectric.buildActivity(Gallery131697_Content.class, detail).setup().get();
        String fullSize = app.getResources().getStringArray(R.array.Gallery131697_photo_files)[1];
        ImageView photo = content.findViewById(R.id.photo);
        assertTrue(decodeAsset(fullSize).sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));

        // Up starts the parent named first in activity_000_classes and finishes the detail screen.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        assertEquals(Gallery131697.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertTrue(content.isFinishing());
    }

    // Set as wallpaper

    @Test
    public void wallpaperAsksPermissionThenExportsNumberedCopiesForTheChooser() throws Exception {
        Gallery131697 gallery = startGallery();
        pick(longPress(gallery, 2), R.string.photo_context_menu_wallpaper);
        // Robolectric records the permission request and shows it as a started activity with
        // ACTION_REQUEST_PERMISSIONS; nothing is copied yet.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        // The grant is recorded before the result is delivered, so checks made afterwards, such as
        // the one on the second pick below, pass too.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The copy lands in Pictures/Ninja HD Wallpaper as wallpaper.jpg and matches the full-size
        // asset byte for byte.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ninja HD Wallpaper");
        File copy = new File(folder, "wallpaper.jpg");
        String fullSize = app.getResources().getStringArray(R.array.Gallery131697_photo_files)[2];
        assertArrayEquals(readAsset(fullSize), read(new FileInputStream(copy)));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The copy is registered with MediaStore: the first insert holds its file path, and the
        // attach URI is the external images URI plus the new row id, which removeId strips.
        ContentValues row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.Images.ImageColumns.DATA));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(attach.getData()));

        // Granted now: the next pick goes straight on, to a numbered copy.
        pick(longPress(gallery, 2), R.string.photo_context_menu_wallpaper);
        // Because wallpaper.jpg already exists, the second copy is named wallpaper1.jpg.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogAsksAgainOnOk() throws Exception {
        Gallery131697 gallery = startGallery();
        // With a rationale due, the app shows its explanation dialog instead of requesting, so no
        // request is recorded until OK is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pick(longPress(gallery, 0), R.string.photo_context_menu_wallpaper);
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the OK click posted.
        idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserThePickerOrTheDirectStreamSetsTheWallpaper() throws Exception {
        // checkActivities(true) makes starting an unresolvable intent throw. Nothing here is
        // registered for ATTACH_DATA, so the chooser is skipped. The picker's filter carries
        // CATEGORY_DEFAULT because WallpaperChooserSupport queries with MATCH_DEFAULT_ONLY.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName picker = new ComponentName("android", "WallpaperPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter takesWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        takesWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, takesWallpaper);
        Gallery131697 gallery = startGallery();
        pick(longPress(gallery, 0), R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());

        // With the picker gone, no fallback is left, so the app streams the image straight into
        // WallpaperManager, whose shadow keeps the system bitmap.
        shadowOf(app.getPackageManager()).removeActivity(picker);
        pick(longPress(gallery, 0), R.string.photo_context_menu_wallpaper);
        ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(gallery));
        String fullSize = app.getResources().getStringArray(R.array.Gallery131697_photo_files)[0];
        assertTrue(decodeAsset(fullSize).sameAs(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM)));
        // The success toast waits for the WALLPAPER_CHANGED broadcast, which is sent here by hand
        // and delivered by idle.
        assertNull(ShadowToast.getTextOfLatestToast());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disabledWallpaperLeavesOnlyShare() throws Exception {
        // An unsupported wallpaper makes WallpaperSupport.isDisabled true, which leaves the menu
        // with a single share item.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        ListAdapter items = longPress(startGallery(), 0).getListView().getAdapter();
        assertEquals(1, items.getCount());
        assertEquals(app.getString(R.string.photo_context_menu_share), ((MenuItem) items.getItem(0)).getTitle());
    }

    // Share, and FileAssetProvider serving it

    @Test
    public void shareSendsAProviderUriThatOpensTheAsset() throws Exception {
        Gallery131697 gallery = startGallery();
        pick(longPress(gallery, 1), R.string.photo_context_menu_share);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String fullSize = app.getResources().getStringArray(R.array.Gallery131697_photo_files)[1];
        assertEquals(Uri.parse(PROVIDER + FOLDER + fullSize), stream);

        // Reading through the content resolver must yield the asset's bytes, and a query must give
        // one row with its file name and byte size.
        assertArrayEquals(readAsset(fullSize), read(app.getContentResolver().openInputStream(stream)));
        try (Cursor cursor = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(fullSize, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(readAsset(fullSize).length, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
        }
    }

    @Test
    public void missingAssetIsNotFoundWithTheLocalizedMessage() throws Exception {
        // A missing asset fails to open with a FileNotFoundException whose message is
        // unable_to_open_file formatted with the URI; a query still returns a cursor, but one
        // without a SIZE column.
        Uri missing = Uri.parse(PROVIDER + FOLDER + "missing.jpg");
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
    }

    // Helpers

    /** Starts the manifest's launcher activity and waits until its thumbnails are loaded. */
    static Gallery131697 startGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's MAIN/LAUNCHER activity; the cast below fails if
        // that activity is not Gallery131697.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Gallery131697 gallery = (Gallery131697) Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Up to 200 rounds of about 10 ms each, roughly two seconds in all. Each round idles the
        // main looper so that posted thumbnail listeners run. The grid counts as loaded only when
        // it has at least one child and every child's image is set.
        for (int round = 0; round < 200; round++) {
            idle();
            boolean loaded = grid.getChildCount() > 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                loaded &= imageOf(grid, i) != null;
            }
            if (loaded) {
                return gallery;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("thumbnails not loaded");
    }

    private static Bitmap imageOf(RecyclerView grid, int position) {
        ImageView thumbnail = grid.getChildAt(position).findViewById(R.id.thumbnail);
        // Null while the thumbnail has no drawable yet.
        return thumbnail.getDrawable() == null ? null : ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
    }

    private static AlertDialog longPress(Activity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        grid.getChildAt(position).performLongClick();
        // Idling lets the long-click handler show its dialog, which is then the latest one.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Matching by localized title keeps the tests independent of item order; an absent item fails
     * the test.
     */
    private int indexOf(AlertDialog menu, int title) {
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (app.getString(title).equals(((MenuItem) items.getItem(i)).getTitle().toString())) {
                return i;
            }
        }
        throw new AssertionError("no menu item " + app.getString(title));
    }

    private MenuItem item(AlertDialog menu, int title) {
        return (MenuItem) menu.getListView().getAdapter().getItem(indexOf(menu, title));
    }

    private void pick(AlertDialog menu, int title) {
        int index = indexOf(menu, title);
        // Clicks the row as a user would, with position and id both set to the row index.
        menu.getListView().performItemClick(null, index, index);
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which Robolectric keeps paused until asked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap decodeAsset(String name) throws IOException {
        return BitmapFactory.decodeStream(app.getAssets().open(FOLDER + name));
    }

    private byte[] readAsset(String name) throws IOException {
        return read(app.getAssets().open(FOLDER + name));
    }

    private static byte[] read(InputStream input) throws IOException {
        // try-with-resources closes the given stream even when copying fails.
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
