/*
 * Groups event message classes; ChooseGallery carries one public int position.
 */
package com.calbero.android.ftsp.common.library.photograph;

public class EventBusMessage {

    public static class ChooseGallery{

        public int mPosition;

        public ChooseGallery(int mPosition) {
            this.mPosition = mPosition;
        }
    }
}
