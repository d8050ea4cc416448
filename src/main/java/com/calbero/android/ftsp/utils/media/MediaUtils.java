/*
 * Queries the media store for picture file paths, optionally limited to one folder, and returns
 * one page of them, newest first.
 */
package com.calbero.android.ftsp.utils.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures of the media store.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * @param dir      folder whose pictures are listed; empty or null lists all pictures
     * @param page     1-based page
     * @param pageSize pictures a page
     * @return the pictures of that page, newest first
     */
    public static List<MediaBean> getMediaWithImageList(Context context, String dir, int page, int pageSize) {
        List<MediaBean> list = new ArrayList<>();
        String selection = null;
        String[] args = null;
        if (dir != null && !dir.isEmpty()) {
            selection = MediaStore.Images.Media.DATA + " LIKE ?";
            // The trailing "/%" matches files anywhere below the folder, sub-folders included.
            args = new String[]{dir + "/%"};
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            // For page 3 with 20 a page, skip is 40, so rows 40 to 59 come back. A page past the
            // end, or page 0 or below, fails moveToPosition and yields an empty list.
            int skip = (page - 1) * pageSize;
            if (cursor.moveToPosition(skip)) {
                do {
                    // Column 0 is DATA, the only column requested.
                    list.add(new MediaBean(cursor.getString(0)));
                } while (list.size() < pageSize && cursor.moveToNext());
            }
        } finally {
            // Closed in finally, so an exception while reading does not leave the cursor open.
            cursor.close();
        }
        return list;
    }
}
