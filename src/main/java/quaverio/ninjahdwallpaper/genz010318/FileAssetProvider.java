/*
 * Serves images packed inside the app's assets to other apps through a content provider, so a
 * content URI can be read without copying the file out. The URI path minus its leading slash is
 * the asset name. openAssetFile and openTypedAssetFile open that asset with the asset manager
 * taken in onCreate. query reports one row with the asset's name, size and type. Insert, update
 * and delete change nothing and return 0 or null.
 */
package quaverio.ninjahdwallpaper.genz010318;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate; every open and query reads assets through it, so none of them can work
     * before the provider is created.
     */
    private AssetManager assetManager ;

    /**
     * Builds the FileNotFoundException message from a localized string with the URI filled in.
     */
    private static String fileNotFoundMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever the asset's real format.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // No plain file descriptor is offered; readers get the asset through openAssetFile or
        // openTypedAssetFile.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName != null){
            try {
                // openFd gives a descriptor into the package with an offset and a length. Any
                // IOException, such as an asset that cannot be opened as a descriptor, becomes a
                // FileNotFoundException, so the caller sees a missing file.
                return assetManager.openFd(assetName);
            } catch (IOException e){
                throw new FileNotFoundException(fileNotFoundMessage(uri));
            }
        } else {
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // Ignores the MIME filter and the options and opens the asset exactly as openAssetFile
        // does.
        String assetName = uri.getPath().substring(1);
        if (assetName != null){
            try {
                return assetManager.openFd(assetName);
            } catch (IOException e){
                throw new FileNotFoundException(fileNotFoundMessage(uri));
            }
        } else {
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String assetName = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened, and that later drops the SIZE column.
        long assetSize = 0;
        AssetFileDescriptor assetDescriptor = null;
        if (assetName != null){
            try {
                assetDescriptor = assetManager.openFd(assetName);
                if (assetDescriptor != null){
                    assetSize = assetDescriptor.getLength();
                    // The descriptor is opened only to read its length, so it is closed at once.
                    assetDescriptor.close();
                }
            } catch (IOException e){
            }
        }
        // A size of 0, whether from a failed open or an empty asset, leaves SIZE out of the
        // columns rather than reporting 0.
        String[] columns = assetSize == 0 ?
                new String[] {
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA
                }
                :
                new String[] {
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA
        };

        MatrixCursor cursor = new MatrixCursor(columns);
        if (assetSize == 0){
            // The last path segment serves as both display name and data, for example "a.jpg" for
            // the URI above.
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    assetSize,
                    "image/jpeg",
                    uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
