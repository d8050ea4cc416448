/*
 * Builds a search bar from an inflated layout that holds a SearchEditText and a cancel text view,
 * and serves as their text watcher, focus listener, click listener and editor-action listener.
 * Each event first updates the cancel button's visibility or the input where needed. It is then
 * passed on to a single optional CommonSearchBarListener. That listener stays null until
 * setCommonSearchBarListener is called, so every forwarding call checks it first. The input's hint
 * comes from the android:hint attribute set on this view in XML.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.WidgetUtil;

public class CommonSearchBar extends LinearLayout implements TextWatcher, SearchEditText.SearchEditTextFocusChangeListener,
        View.OnClickListener, TextView.OnEditorActionListener {

    private SearchEditText mEtSearch;
    public TextView mTvCancel;

    private CommonSearchBarListener mCommonSearchBarListener;

    public CommonSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this bar as the root attaches the layout's views to it, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_search_bar, this);
        mEtSearch = (SearchEditText) findViewById(R.id.searchedittext);
        mTvCancel = (TextView) findViewById(R.id.cancel_btn_tv);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonSearchBar);
        String hint = ta.getString(R.styleable.CommonSearchBar_android_hint);
        // The hint string is read before the TypedArray is recycled, because the array must not be
        // used after recycle.
        ta.recycle();

        mEtSearch.setHint(hint);

        mEtSearch.addTextChangedListener(this);
        mEtSearch.setSearchEditTextFocusChangeListener(this);
        mTvCancel.setOnClickListener(this);

        mEtSearch.setOnEditorActionListener(this);
    }

    public void setText(String text) {
        mEtSearch.setText(text);
    }

    public String getText() {
        // getText() returns the Editable and toString() copies its current content, so a caller
        // gets a plain String.
        return mEtSearch.getText().toString();
    }

    public void setFocus() {
        if (null != mEtSearch) {
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.requestFocus();
        }
    }

    @Override
    public void clearFocus() {
        if (null != mEtSearch) {
            mEtSearch.clearFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener receives no text or positions; it can read the current query through
        // getText().
        if (mCommonSearchBarListener != null) {
            mCommonSearchBarListener.onTextChangeCallback();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void OnSearchEditTextFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {// show the cancel button while the input has focus
            mTvCancel.setVisibility(View.VISIBLE);
        } else {// hide it only once focus is lost and the input is empty
            // With text still in the input, the cancel button stays visible after focus leaves.
            if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                mTvCancel.setVisibility(View.GONE);
            }
        }

        if (null != mCommonSearchBarListener) {
            mCommonSearchBarListener.onFocusChangeCallback(v, hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        if (mTvCancel == v) {
            mTvCancel.setVisibility(View.GONE);
            // Setting empty text fires onTextChanged, so onTextChangeCallback reaches the listener
            // before onCancelClickCallback does.
            mEtSearch.setText("");
            mEtSearch.clearFocus();
            WidgetUtil.hideInputPad(mEtSearch);

            if (null != mCommonSearchBarListener) {
                mCommonSearchBarListener.onCancelClickCallback();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (mCommonSearchBarListener != null) {
            mCommonSearchBarListener.onKeyChangeCallback(v, actionId, event);
        }
        // Every editor action is reported as handled, even when no listener is set, so the default
        // IME action handling does not run.
        return true;
    }

    public void setCommonSearchBarListener(CommonSearchBarListener commonSearchBarListener) {
        mCommonSearchBarListener = commonSearchBarListener;
    }

    public SearchEditText getSearchEditText() {
        return mEtSearch;
    }

    public interface CommonSearchBarListener {
        void onCancelClickCallback();

        void onFocusChangeCallback(View v, boolean hasFocus);

        void onTextChangeCallback();

        void onKeyChangeCallback(View v, int actionId, KeyEvent event);
    }

    /**
     * All four callbacks are empty, so a subclass overrides only the ones it needs.
     */
    public static abstract class SimpleCommonSearchBarListener implements CommonSearchBarListener {

        @Override
        public void onFocusChangeCallback(View v, boolean hasFocus) {

        }

        @Override
        public void onTextChangeCallback() {

        }

        @Override
        public void onKeyChangeCallback(View v, int actionId, KeyEvent event) {

        }

        @Override
        public void onCancelClickCallback() {

        }
    }
}
