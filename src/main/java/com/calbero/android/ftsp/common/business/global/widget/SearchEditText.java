/*
 * Forwards its own focus changes to one listener that can be set. The constructor registers the
 * view as its own focus listener, so callers use setSearchEditTextFocusChangeListener; calling
 * setOnFocusChangeListener would replace the forwarding. With only the attribute constructor, the
 * view is meant to be inflated from XML.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * The input of {@link CommonSearchBar}; it reports its focus changes to one listener.
 */
public class SearchEditText extends EditText {

    private SearchEditTextFocusChangeListener mFocusChangeListener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener((v, hasFocus) -> {
            // While no listener is set, focus changes are simply ignored.
            if (mFocusChangeListener != null) {
                mFocusChangeListener.OnSearchEditTextFocusChange(v, hasFocus);
            }
        });
    }

    public void setSearchEditTextFocusChangeListener(SearchEditTextFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    public interface SearchEditTextFocusChangeListener {
        void OnSearchEditTextFocusChange(View v, boolean hasFocus);
    }
}
