/*
 * Two no-argument callbacks, hide and show; ViewMiddle_CaiGou implements both as empty.
 */
package com.calbero.android.ftsp.danjulibrary.view;

public interface ViewBaseAction {
	 void hide();
	 
	 void show();
}
