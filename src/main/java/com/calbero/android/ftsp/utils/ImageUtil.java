/*
 * Holds static picture helpers. calculateInSampleSize picks a sample size for BitmapFactory.
 * findGalleries queries the media store once, newest first, and groups rows into Album objects
 * keyed by folder path. The two savers write 100-quality JPEG files and may hand the path to
 * MediaScannerConnection. Savers report failure by returning "" instead of throwing.
 */
package com.calbero.android.ftsp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.utils.media.Album;
import com.calbero.android.ftsp.utils.media.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture helpers: decode sampling, the device's picture folders, saving to the gallery.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Picks the largest power of two that keeps the decoded picture at least as large as the
     * requested size, and stores it in options.inSampleSize.
     *
     * @param readyToDecode also clears inJustDecodeBounds, so that options can decode the pixels
     * @return the sample size
     */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, int outWidth, int outHeight,
                                            BitmapFactory.Options options, boolean readyToDecode) {
        int inSampleSize = 1;
        // A zero or negative requested side leaves the sample size at 1, so the picture is decoded
        // at full size.
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles while both halved sides stay at least the requested size. For 4000x3000 with
            // a 1000x1000 request, 2 gives 2000x1500 and passes, while 4 gives 1000x750 and fails.
            // The result is 2, decoding to 2000x1500.
            while (outWidth / (inSampleSize * 2) >= reqWidth && outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        if (readyToDecode) {
            // With readyToDecode false, the options stay in bounds-only mode and a decode with
            // them returns no pixels.
            options.inJustDecodeBounds = false;
        }
        return inSampleSize;
    }

    /**
     * Groups the pictures of the media store by folder, newest picture first in each folder.
     *
     * @param permissionDeniedList receives the storage permission when it is not granted
     * @return folder path to album, empty when nothing can be read
     */
    public static Map<String, Album> findGalleries(Context context, List<String> permissionDeniedList) {
        // Insertion order is kept, so folders come out in the order of their newest picture.
        Map<String, Album> albums = new LinkedHashMap<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns an empty map at once. The caller must ask for the permission and call again.
            permissionDeniedList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            return albums;
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return albums;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the file path, 1 is the date added.
                String path = cursor.getString(0);
                // Skips rows with no path, or whose file has since been deleted.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                File dir = new File(path).getParentFile();
                Album album = albums.get(dir.getAbsolutePath());
                if (album == null) {
                    album = new Album(dir.getName(), dir.getAbsolutePath());
                    albums.put(dir.getAbsolutePath(), album);
                }
                album.getPhotos().add(new PhotoItem(path, cursor.getLong(1)));
            }
        } finally {
            // Closed in finally, so the cursor is released even when building an album throws.
            cursor.close();
        }
        return albums;
    }

    /**
     * Saves the picture as a JPEG among the app's pictures and has the media scanner index it.
     *
     * @param name file name without extension; empty takes the current time
     * @return the saved file's path, or "" when writing failed
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String name) {
        // The app's own external pictures folder, or the internal files folder when external
        // storage gives none.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // A given name replaces any earlier file of that name in the folder.
        File file = new File(dir, (StringUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return "";
        }
        // The scan runs in the background, so the path is returned before the gallery has indexed
        // the file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
    /**
     * Saves the picture as a JPEG, named by the current time, in the folder dirPath; the media
     * scanner indexes it when scan is true.
     *
     * @return the saved file's path, or "" when writing failed
     */
    public static String saveImageToPath(Context context, Bitmap bitmap, String dirPath, boolean scan) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // Always named by the current time in milliseconds; this method takes no name.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return "";
        }
        // Without scan the file is written but left for the media store to find later.
        if (scan) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        return file.getAbsolutePath();
    }
}
