/*
 * Turns a picture Uri from the album into a file path by reading the MediaStore data column.
 */
package com.dallatia.camviewplus.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class AlbumUtils {

    /**
     * The file path of a picture the album returned: a file Uri, a media document or a media
     * content Uri. Null when it cannot be found.
     */
    public static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // A document id such as "image:42" keeps the number after the colon and becomes an
            // images content Uri; with no colon indexOf gives -1 and the whole id is parsed, and a
            // non-numeric id throws NumberFormatException.
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id.substring(id.indexOf(':') + 1)));
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
