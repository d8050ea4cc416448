/*
 * Wraps InputMethodManager to hide the keyboard for a view or an activity and to show it for a
 * view. It also puts an editable's cursor at its end.
 */
package com.calbero.android.ftsp.utils;

import android.text.Selection;
import android.text.Editable;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class WidgetUtil {

    private WidgetUtil() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the activity's focused view.
     */
    public static void hideInputPad(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the activity window's token,
            // which is what hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        hideInputPad(view);
    }

    public static void hideInputPad(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputPad(View view) {
        // Focus comes first, since showSoftInput only opens the keyboard for the focused view.
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Puts the cursor of the field that shows text at its end.
     */
    public static void locateCursor(Editable text) {
        // Start and end both equal the length, which gives a caret after the last character rather
        // than a selection.
        Selection.setSelection(text, text.length());
    }
}
