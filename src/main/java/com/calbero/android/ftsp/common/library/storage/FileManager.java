/*
 * Builds the paths where a module keeps its files: audio and full-size images under the app's
 * files directory, temporary pictures under its cache directory, each in a folder named after the
 * module. Every method creates the folder first, so a caller can write to the returned file at
 * once; none creates the file itself.
 */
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
        /**
         * The file under which the audio named name (a time stamp or a server file id) is kept.
         */
        public File createAudioTargetFile(Context context, String name) {
            File dir = new File(context.getFilesDir(), mDirName + File.separator + "audio");
            dir.mkdirs();
            return new File(dir, name + ".amr");
        }

        /**
         * The local copy of the audio at the server path filePath; it may not exist yet.
         */
        public File accessAudioTargetFile(Context context, String filePath) {
            // Keeps the last path segment and drops its extension, so "voice/abc.mp3" gives
            // im/audio/abc.amr; a path with no '/' is used whole, and a leading dot (dot == 0)
            // stays part of the name.
            String name = filePath.substring(filePath.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            return createAudioTargetFile(context, dot > 0 ? name.substring(0, dot) : name);
        }

        /**
         * The file under which the full-size image named name is kept.
         */
        public File createImageOriginalTargetFile(Context context, String name) {
            File dir = new File(context.getFilesDir(), mDirName + File.separator + "image");
            dir.mkdirs();
            return new File(dir, name + ".jpg");
        }

        /**
         * The name is the current time in milliseconds, so two calls within the same millisecond
         * return the same path.
         */
        public File createImageTempFile(Context context) {
            File dir = new File(context.getCacheDir(), mDirName + File.separator + "temp");
            dir.mkdirs();
            return new File(dir, System.currentTimeMillis() + ".jpg");
        }
    }
}
