/*
 * Shows a grid of bundled gallery images and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the screen and builds the grid. It also
 * registers a wallpaper-changed receiver, which onDestroy unregisters. GridAdapter binds each cell
 * from the photo index array, opens the detail screen on tap, and builds a context menu whose item
 * id is the grid position. onContextItemSelected sends that position to sharing through a content
 * URI, or, after a storage permission check, to setAsWallpaper. setAsWallpaper either sets the
 * asset stream directly or copies the asset to public storage and offers it to a chooser.
 */
package quaverio.ninjahdwallpaper.genz010318;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery131697 extends AndromoActivity {
    /**
     * Created in onCreate, and only when the recycler view is found.
     */
    GridAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so every instance of this screen shares it; it decides whether the parent screen can
     * be reached.
     */
    private static AndromoActivity.ParentNavigationHelper activityHelper = new AndromoActivity.ParentNavigationHelper();
    /**
     * Request code passed by the rationale dialog when it asks for storage permission; the value 2
     * matches the case in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Grid position waiting on the storage permission; it is read back when the grant arrives.
     */
    private int pendingItemId;
    /**
     * -1 means the color has not yet been read from the theme; onCreate fills it once.
     */
    int themeColor = -1;
    private int selectedIndex = -1;
    /**
     * Read once per activity; when false, neither the wallpaper menu entry nor the wallpaper
     * action is available.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Set just before a direct setStream call. It is cleared on failure, or when the next
     * wallpaper-changed broadcast shows the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
    /**
     * Side of each square cell in pixels. onCreate computes it before the adapter creates any view
     * holder, and each holder reads it.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;

    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED. It shows the success toast only while
     * wallpaperPending is set, then clears the flag so the toast appears once.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the image at the given position into the public pictures folder
     * and returns the file URI of the copy, or null when the copy fails.
     *
     * @param position the index of the image to export
     * @param asWallpaper whether the copy is named as a wallpaper
     */
    private Uri exportImage(int position, boolean asWallpaper) {
        File file = null;
        // An empty string means the photo file array has no entry at this position.
        String uriPath = getAssetPath(position);
        if (uriPath != ""){
            Uri uri = Uri.parse(uriPath);
            if (uri != null){
                // The asset file name, such as "photo_5.jpg", supplies the extension ".jpg".
                String filePathBase = uri.getLastPathSegment();
                String fileExtension = filePathBase.substring(filePathBase.lastIndexOf("."));
                if (asWallpaper) {
                    if (filePathBase != null && !"".equals(filePathBase)) {
                        fileExtension = filePathBase.substring(filePathBase.lastIndexOf("."));
                        // Wallpaper copies all use the base name "wallpaper", so repeated exports
                        // become wallpaper.jpg, wallpaper1.jpg and so on.
                        filePathBase = "wallpaper";
                    } else {
                        filePathBase = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else if (filePathBase == null || "".equals(filePathBase)) {
                    filePathBase = "image";
                    fileExtension = ".jpg";
                }

                File folder;
                // From API 8 the platform supplies the public Pictures directory; older versions
                // build the same Pictures path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Ninja HD Wallpaper");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Ninja HD Wallpaper");
                }
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String finalWallpaperPath = folder.getAbsolutePath();
                if (finalWallpaperPath != null) {
                    finalWallpaperPath = uniqueFilePath(finalWallpaperPath, filePathBase, fileExtension);
                }

                Uri copyUri = finalWallpaperPath != null ? Uri.parse(finalWallpaperPath) : null;
                if (copyUri != null) {
                    file = new File(copyUri.getPath());
                }
                if (file != null) {
                    try {
                        // The asset is opened again as a descriptor by its relative path and
                        // streamed into the new file.
                        copyStream(getResources().getAssets().openFd(uriPath), file);
                        // Asks the media scanner to index the copy so it appears in galleries and
                        // in MediaStore.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                copyUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The copy is missing or incomplete, so no URI is returned.
                        return null;
                    }
                }
                return copyUri;
            }
        }
        return null;
    }

    /**
     * Maps a grid position to an asset path by putting the gallery folder in front of that
     * position's entry in the photo file array. It returns an empty string when the entry is
     * empty. A position past the end of the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
        String wallpaperPath = "";
        String[] resourceList;
        resourceList = getResources().getStringArray(R.array.Gallery131697_photo_files);
        if (!"".equals(resourceList[position])){
            wallpaperPath = "Gallery131697/gallery_756329_578290_131697/" + resourceList[position];
        }
        return wallpaperPath;
    }

    private static String uniqueFilePath(final String folderName, final String fileRoot,
                                         final String fileExtension) {
        String fullFileName = fileRoot + fileExtension;
        File file = new File(folderName, fullFileName);
        int instance = 0;
        while (file.exists()) {
            instance++;
            fullFileName = fileRoot + instance + fileExtension;
            file = new File(folderName, fullFileName);
        }
        return "file://" + folderName + File.separator + fullFileName;
    }

    /**
     * Copies the asset into outputFile in 8 KB chunks, replacing any earlier contents. On an
     * error, both streams are closed and then the original error is thrown again. If closing
     * itself fails, that close error is thrown instead.
     */
    private static void copyStream(AssetFileDescriptor inputAssetFd, File outputFile)
            throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] data = new byte[8192];
            int bytesRead;
            input = new BufferedInputStream(inputAssetFd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(outputFile));

            // read returns -1 at the end of the stream, and only the bytes actually read are
            // written.
            while ((bytesRead = input.read(data)) != -1) {
                output.write(data, 0, bytesRead);
            }
        } catch (Throwable exception) {
            if (exception instanceof IOException) {
                exception.printStackTrace();
            }
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
            throw exception;
        }
        try {
            input.close();
            output.close();
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * Does nothing unless wallpaper support is enabled. Below Gingerbread, unless a chooser is
     * preferred, the asset stream goes straight to WallpaperManager. Otherwise the image is
     * exported, found or registered in MediaStore, and offered to other apps through an
     * ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {
        Uri uri = null;
        if (wallpaperEnabled){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperChooserSupport.isChooserPreferred()) {

                String uriPath = getAssetPath(position);
                if (uriPath != ""){
                    // try-with-resources closes the asset stream whether or not setStream
                    // succeeds.
                    try (InputStream inputStream = getResources().getAssets().open(uriPath)) {
                        // Set before setStream so the broadcast that setStream triggers finds the
                        // flag and shows the success toast.
                        wallpaperPending = true;
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException exception) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String uriPath = getAssetPath(position);
                if (uriPath != ""){
                    // Passing true names the copy "wallpaper" and keeps the asset's extension.
                    Uri fileUri = exportImage(position, wallpaperEnabled);
                    if (fileUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(fileUri.getPath());
                    String filePath = file.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks for an existing MediaStore row whose DATA column equals the copy's
                    // absolute path.
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.ImageColumns._ID },
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[] { filePath }, null);
                    // When no row exists and the file is on disk, the file is registered by
                    // inserting its path, which yields a new content URI.
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.ImageColumns.DATA, filePath);

                            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    } else {
                        int imageId = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));

                        // An existing row gives a URI made of the images collection URI followed
                        // by the id, for example "/42" for id 42.
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grants let the chosen app read the image through the MediaStore URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title) );
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // When no app can take the chooser, the platform fallback runs if
                            // there is one. Otherwise the asset stream is set directly, as in the
                            // old-version path.
                            if (WallpaperChooserSupport.hasFallback()) {
                                WallpaperChooserSupport.showFallback(this);
                            } else {
                                try {
                                    if (uriPath != ""){
                                        try (InputStream inputStream = getResources().getAssets().open(uriPath)) {
                                            wallpaperPending = true;
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                            getActivityTitleForAnalytics();
                                        }
                                        catch (IOException exception) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException f){}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies one square thumbnail cell for each entry of the photo index array, so the cell
     * count is that array's length.
     */
    public final class GridAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private Context context;
        int photoIndexRes;
        Resources resources;
        String[] photoIndexFiles;
        private ThumbnailCache imageLoader = null;
        public GridAdapter(Context context) {
            photoIndexRes = R.array.Gallery131697_photo_index_files;
            resources = getResources();
            // Index files name the thumbnails. The full images come from the separate photo file
            // array through getAssetPath, matched by position.
            photoIndexFiles = resources.getStringArray(photoIndexRes);

            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ThumbnailCache.getInstance(context);
        }

        public final int getItemCount() {
            return photoIndexFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String path = "";
            ThumbnailViewHolder vHolder = (ThumbnailViewHolder)holder;
            if (vHolder != null){
                if (vHolder.thumbnail != null){
                    // Uses the same folder prefix as getAssetPath, but with the index file name at
                    // this position.
                    path = "Gallery131697/gallery_756329_578290_131697/" + photoIndexFiles[position];
                    ThumbnailLoadListener imageLoaderListener = new ThumbnailLoadListener(vHolder.thumbnail, path);
                    // The tag marks the view as waiting for this path. It is cleared when the
                    // cache already holds the drawable and the image is set directly.
                    vHolder.thumbnail.setTag(path);
                    BitmapDrawable result = imageLoader.loadThumbnail(path, imageLoaderListener);
                    if (result != null) {
                        vHolder.thumbnail.setImageDrawable(result);
                        vHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailViewHolder(convertView);
        }

        public final class ThumbnailViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            /**
             * The context menu listener is attached only when wallpaper or share is enabled. The
             * cell is made thumbnailSize square, so that size must already be computed.
             */
            public ThumbnailViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null){
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                int position = this.getAdapterPosition();
                Class<?> detailClass = null;
                try {
                    // The detail screen is looked up by name at run time; if it is absent, the tap
                    // does nothing.
                    detailClass = Class.forName("quaverio.ninjahdwallpaper.genz010318.Gallery131697_Content");
                } catch (ClassNotFoundException e) {
                }
                if (detailClass != null){
                    Intent intent = new Intent(Gallery131697.this, detailClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the grid position under "index_position".
                    intent.putExtra("index_position", position);
                    ActivityLauncher.startActivity(Gallery131697.this, intent);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id picks the action (1 for wallpaper, 3 for share) and the item id
                    // carries the position; onContextItemSelected reads both back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery131697_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    } //end onBackPressed()

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean parentResult = true;
        // The item id is the grid position set in onCreateContextMenu.
        int pos = item.getItemId();
        // No grid item is tied to the selection, so the superclass handles it.
        if (pos == RecyclerView.NO_POSITION) {
            parentResult = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // The position and request code are saved so the permission result can
                        // resume the action later.
                        permissionRequestCode = 2;
                        pendingItemId = pos;
                        if (ContextCompat.checkSelfPermission(Gallery131697.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery131697.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user; the permission is requested
                                // again when the user confirms the dialog.
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case Dialog.BUTTON_POSITIVE: {
                                                // Uses the saved code 2, so the answer arrives in
                                                // the matching case of onRequestPermissionsResult.
                                                ActivityCompat.requestPermissions(Gallery131697.this,
                                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            }
                                            case Dialog.BUTTON_NEGATIVE:
                                                break;
                                            case Dialog.BUTTON_NEUTRAL:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(Gallery131697.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is set right away.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                }

                // Group 2 is consumed without any action.
                case 2: {
                    break;
                }

                case 3: {
                    if (shareEnabled){
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String uriPath = getAssetPath(pos);
                            if (uriPath != ""){
                                // The path after the authority is the asset path. A provider that
                                // strips the leading slash, as FileAssetProvider does, can then
                                // serve the bundled image without copying it.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                        "content://quaverio.ninjahdwallpaper.genz010318.provider.FileAssetProvider/"
                                        + uriPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                             } else {
                                // No file at this position, so nothing is shared.
                                shareIntent = null;
                             }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }

                default: {
                    parentResult = super.onContextItemSelected(item);
                }
            }
        }
        return parentResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperChangedReceiver, intentFilter);
        if (themeColor == -1) {
            themeColor = ThemeUtils.getThemeColor(this);
        }
        setToolbarTitle(R.string.Gallery131697_activity_title);
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null){
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int maxSizeByWidth = display.getWidth() / 3;
            int maxSizeByHeight = display.getHeight() / 3;
            // The cell may be at most a third of the shorter side. A 1080 by 1920 screen gives
            // min(360, 640) = 360.
            thumbnailSize = Math.min(maxSizeByWidth, maxSizeByHeight);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up. On a 1920 by 1080 screen the size is 360, and 1920/360 =
            // 5 with a remainder, so there are 6 columns.
            if (columnCount < ((double) display.getWidth() / thumbnailSize)){
                columnCount += 1;
            }
            // Spreads the width evenly, so the cells fill it: 1920/6 = 320 pixels, while a
            // 1080-wide screen keeps 3 columns of 360.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 1: layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0: layoutManager = new LinearLayoutManager(this);
                    break;
                default: layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // Created after thumbnailSize is final, because view holders read it when they are
            // built.
            adapter = new GridAdapter(this);
            if (layoutType == 1){
                // Adds a spacing of 4.0 between grid cells; the list layout gets none.
                GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The ad loads whether or not the recycler view was found.
        AdHelper.loadContentAd(this, contentAdLayout);

    } //end onCreate()

    @Override
    protected void setContentView(){
        // Supplies the recycler and ad layout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    } //end setContentView()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate so the receiver is not kept after the activity
        // is gone.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    } //end onOptionsItemSelected()

    @Override
    protected void onPause() {
        super.onPause();
    } //end onPause()

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode) {
            case 2:
                // An empty results array means the request was cancelled; the wallpaper is set
                // only when the permission is granted.
                if (results.length > 0
                        && results[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, results);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    } //end onResume()

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

} //end class Gallery131697
