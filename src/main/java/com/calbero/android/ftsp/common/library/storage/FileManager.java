package com.calbero.android.ftsp.common.library.storage;

import android.content.Context;

import java.io.File;

/**
 * Where each module of the app keeps its files, under the app's cache.
 */
public final class FileManager {

    private FileManager() {
    }

    public enum Module {
        IM("im");

        private final String mDirName;

        Module(String dirName) {
            mDirName = dirName;
        }

        /**
         * @return a new, not yet existing file for a temporary picture of this module
         */
        public File createImageTempFile(Context context) {
            File dir = new File(context.getCacheDir(), mDirName + File.separator + "temp");
            dir.mkdirs();
            return new File(dir, System.currentTimeMillis() + ".jpg");
        }
    }
}
