/*
 * Read-only content provider serving the app's bundled assets, where the URI path after the
 * leading slash names the asset. Opening goes through AssetManager.openFd. I/O failures become
 * FileNotFoundException with a localized message. query answers with one row of display name,
 * optional size, MIME type and data. Every asset is reported as image/jpeg, and insert, update and
 * delete change nothing.
 */
package com.mivorio.dev623845.app717030;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A content provider for reading file assets.
 */
public class FileAssetProvider
    extends ContentProvider
{
    /**
     * Set in onCreate and used by the open and query methods.
     */
    private AssetManager assetManager;

    /**
     * Takes the string from the application instance, not the provider's context.
     */
    private static String buildErrorMessage(Uri uri)
    {
        Context context = MivorioApplication.getInstance();
        return context.getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Nothing can be removed, so zero rows are reported.
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // The same type is reported for every URI, whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // Drops the leading slash, e.g. "/img/a.jpg" becomes asset "img/a.jpg".
        String assetPath = uri.getPath().substring(1);

        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd needs the asset stored uncompressed; otherwise it throws IOException, which
            // is reported as not found.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
        throws FileNotFoundException
    {
        // Same lookup as openAssetFile; the MIME filter and options are ignored.
        String assetPath = uri.getPath().substring(1);

        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder)
    {
        String assetPath = uri.getPath().substring(1);

        // Stays 0 when the asset cannot be opened.
        long fileSize = 0;

        if (assetPath != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
                if (descriptor != null) {
                    fileSize = descriptor.getLength();
                    // The descriptor is opened only to read its length, so it is closed at once.
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }

        // A size of 0, from a failed open or an empty asset, leaves out the SIZE column entirely.
        String[] columns = (0 == fileSize)
            ? new String[]{ OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            }
            : new String[]{ OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
            };

        MatrixCursor result = new MatrixCursor(columns);
        // Values must line up with the chosen columns. Both DISPLAY_NAME and DATA get the last
        // path segment, e.g. "a.jpg" for "/img/a.jpg".
        Object[] values = (0 == fileSize)
            ? new Object[]{ uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() }
            : new Object[]{ uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() };
        result.addRow(values);

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // No rows can change, so zero is returned.
        return 0;
    }
}
