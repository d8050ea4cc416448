/*
 * Describes one image folder: its path, display name, first image path and image count.
 */
package com.calbero.android.ftsp.common.library.photograph;

public class ImageFolder {

    private String mDir;
    private String mFirstImagePath;         //第一张图片路径
    private String mName;
    private int mCount;                     //图片数量

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        this.mDir = dir;
        // The name is the last path segment with its leading slash, so "/sdcard/DCIM" gives
        // "/DCIM". dir must be non-null and contain '/', because lastIndexOf returns -1 otherwise
        // and substring(-1) throws.
        int lastIndexOf = this.mDir.lastIndexOf('/');
        this.mName = this.mDir.substring(lastIndexOf);
    }

    public String getFirstImagePath() {
        return mFirstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.mFirstImagePath = firstImagePath;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return this.mName;
    }

    public int getCount() {
        return this.mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

}
