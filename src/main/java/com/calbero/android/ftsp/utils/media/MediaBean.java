/*
 * Wraps one picture's file path, as MediaUtils reads it from the DATA column; the path cannot
 * change after construction.
 */
package com.calbero.android.ftsp.utils.media;

/**
 * A picture found in the media store.
 */
public class MediaBean {

    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
