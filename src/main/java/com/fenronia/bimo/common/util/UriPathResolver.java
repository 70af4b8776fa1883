/*
 * Gets a path from a Uri: file Uris give it directly, and all others are asked of the content
 * resolver through the MediaStore DATA column.
 */
package com.fenronia.bimo.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a file or content Uri (a download, a picked or cropped image) into a file path.
 */
public class UriPathResolver {

    /**
     * file: Uris give their path; content: Uris the _data column of their row, or null.
     */
    public static String getFilePath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file goes to the content query.
        return getLegacyFilePath(context, uri);
    }

    public static String getLegacyFilePath(Context context, Uri uri) {
        String path = null;
        // Only DATA is requested, so it is column 0 below.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // A null cursor and an empty result both give null; the cursor is closed once read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
