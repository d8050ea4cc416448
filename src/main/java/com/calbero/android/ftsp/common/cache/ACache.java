/*
 * Keeps strings on disk, one file per key inside a folder, with one shared instance per folder.
 * get looks the folder up by absolute path in a static map and creates the folder on first use.
 * put writes or deletes the file for a key, and getAsString reads it back whole. get locks on the
 * class, while put and getAsString lock on the instance, so reads and writes through one instance
 * don't interleave.
 */
package com.calbero.android.ftsp.common.cache;

import com.calbero.android.ftsp.utils.FtspLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small cache of strings on disk: one file per key inside the cache's folder.
 */
public class ACache {

    /**
     * Keyed by absolute path, so two File objects for the same folder get the same cache and share
     * its lock; entries are never removed.
     */
    private static final Map<String, ACache> sInstances = new HashMap<String, ACache>();
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * The cache kept in the folder cacheDir (made when missing).
     */
    public static synchronized ACache get(File cacheDir) {
        ACache cache = sInstances.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            // A failed mkdirs is only logged. The cache is still returned, and later puts then
            // fail inside their own catch.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                FtspLog.warning("ACache: can't make " + cacheDir.getAbsolutePath());
            }
            cache = new ACache(cacheDir);
            sInstances.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key: key "a" gives file "97", and a
        // negative hash gives a name that starts with a minus sign.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        // A null value removes the key. The result of delete is ignored, so removing a key that
        // was never stored is not an error.
        if (value == null) {
            file.delete();
            return;
        }
        // Replaces the whole file with the UTF-8 bytes. try-with-resources closes the stream even
        // when the write throws, and the error is only logged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            FtspLog.error("ACache put " + key, e);
        }
    }

    /**
     * The string stored under key, or null.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. read may return fewer bytes than asked, so
            // the loop continues until the buffer is full or the stream ends, and the string is
            // built from the bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            FtspLog.error("ACache get " + key, e);
            return null;
        }
    }
}
