/*
 * Serves preview frames for the scanner from a grey-scale picture file. startPreview() and
 * stopPreview() toggle a flag, and requestPreviewFrame() reads the binary PGM named by a system
 * property on every call while the flag is set. The size it reads is kept in fields, so
 * getPreviewWidth() and getPreviewHeight() describe the last frame read and stay 0 until one is.
 * One instance serves the whole process.
 */
package com.calbero.android.ftsp.common.library.zxing.camera;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the camera device, which a JVM host does not have. Its preview frame is the
 * luminance plane of the grey-scale picture (binary PGM, "P5") that the system property
 * {@value #PICTURE_PROPERTY} names: the same bytes a camera's NV21 preview frame starts with, so
 * the scanner decodes it through zxing as it would a camera frame.
 */
public final class CameraManager {

    public static final String PICTURE_PROPERTY = "ftsp.camera.picture";

    private static final CameraManager sCameraManager = new CameraManager();

    private boolean mPreviewing;
    private int mPreviewWidth;
    private int mPreviewHeight;

    private CameraManager() {
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public void startPreview() {
        mPreviewing = true;
    }

    public void stopPreview() {
        mPreviewing = false;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    /**
     * The current preview frame, one luminance byte a pixel row by row, or null while the preview
     * is stopped or no picture is named.
     */
    public byte[] requestPreviewFrame() throws IOException {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (!mPreviewing || path == null || path.isEmpty()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            if (!"P5".equals(token(in))) {
                throw new IOException("not a binary PGM picture: " + path);
            }
            // These fields take the new size before the pixels are read; "P5 640 480 255" is
            // followed by 640 × 480 = 307200 pixel bytes. A missing or non-numeric field throws
            // NumberFormatException from parseInt.
            mPreviewWidth = Integer.parseInt(token(in));
            mPreviewHeight = Integer.parseInt(token(in));
            token(in); // the largest grey value; one byte a pixel is read either way
            byte[] frame = new byte[mPreviewWidth * mPreviewHeight];
            int read = 0;
            // Loops because read() may return fewer bytes than asked; a file shorter than width ×
            // height pixel bytes fails with IOException.
            while (read < frame.length) {
                int n = in.read(frame, read, frame.length - read);
                if (n < 0) {
                    throw new IOException("picture ends early: " + path);
                }
                read += n;
            }
            return frame;
        }
    }

    /**
     * Reads one header field and the single whitespace after it.
     */
    private static String token(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (Character.isWhitespace(c)) {
                if (out.size() > 0) break;
            } else {
                out.write(c);
            }
        }
        return out.toString("US-ASCII");
    }
}
