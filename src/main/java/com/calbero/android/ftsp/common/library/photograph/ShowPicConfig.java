/*
 * Holds the settings for showing a list of pictures: the start position, the images as resource
 * ids or as URL strings, whether saving is allowed and the ImageView scale type. It implements
 * Serializable. Its Builder supplies defaults for anything not set.
 */
package com.calbero.android.ftsp.common.library.photograph;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

public class ShowPicConfig implements Serializable {

    /**
     * 起始位置,默认是0
     */
    private int currentPosition;
    /**
     * 图片资源ID
     */
    private List<Integer> imgResIdList;
    /**
     * 图片Url地址
     */
    private List<String> imgUrlList;
    /**
     * 是否能够保存图片
     */
    private boolean saveable;
    /**
     * 图片所在View的ScaleType
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;


    /**
     * Parameters come in the order resource ids, position, URLs. The scale type given here
     * replaces the CENTER_INSIDE initializer, even when it is null.
     */
    public ShowPicConfig(List<Integer> imgResIdList, int currentPosition, List<String> listAsImgUrl, boolean saveable, ImageView.ScaleType scaleType) {

        this.imgResIdList = imgResIdList;
        this.currentPosition = currentPosition;
        this.imgUrlList = listAsImgUrl;
        this.saveable = saveable;
        this.scaleType = scaleType;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<Integer> getImgResIdList() {
        return imgResIdList;
    }

    public void setImgResIdList(List<Integer> imgResIdList) {
        this.imgResIdList = imgResIdList;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> listAsImgUrl) {
        this.imgUrlList = listAsImgUrl;
    }

    public boolean isSaveable() {
        return saveable;
    }

    public void setSaveable(boolean saveable) {
        this.saveable = saveable;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }


    /**
     * Defaults are position 0, saving allowed and CENTER_INSIDE. Both image lists stay null unless
     * set, so a config built without either has no images.
     */
    public static class Builder {
        /**
         * 起始位置,默认是0
         */
        private int currentPosition = 0;
        /**
         * 图片资源ID
         */
        private List<Integer> imgResIdList;
        /**
         * 图片Url地址
         */
        private List<String> imgUrlList;
        /**
         * 是否能够保存图片,默认为true
         */
        private boolean saveable = true;
        /**
         * 图片所在View的ScaleType
         */
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;


        public Builder currentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public Builder imgResIdList(List<Integer> imgResIdList) {
            this.imgResIdList = imgResIdList;
            return this;
        }

        public Builder imgUrlList(List<String> listAsImgUrl) {
            this.imgUrlList = listAsImgUrl;
            return this;
        }

        public Builder saveable(boolean saveable) {
            this.saveable = saveable;
            return this;
        }

        public Builder scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * Each build creates a new config that shares the builder's list references, so several
         * configs can hold the same lists.
         */
        public ShowPicConfig build() {
            return new ShowPicConfig(imgResIdList, currentPosition, imgUrlList, saveable, scaleType);
        }
    }

}
