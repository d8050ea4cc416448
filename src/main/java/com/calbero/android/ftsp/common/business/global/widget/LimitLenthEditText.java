/*
 * A titled input widget that warns when the entered text has a length outside a configured set.
 * init inflates the layout into this LinearLayout and reads the title, hint and a comma-separated
 * list of accepted lengths from XML attributes; setAcceptableLength can replace that list later.
 * The check runs only when the input loses focus. A non-empty text of a length not in the list
 * shows the warning text and delete icon, while regaining focus, empty text or an accepted length
 * hides them. Text edits are forwarded to an optional ContentChangeListener.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 有字符长度限制Edittext
 */
public class LimitLenthEditText extends LinearLayout {
    private TextView mTvTitle;
    private EditText mEtContent;
    private TextView mTvWarm;
    private ImageView mIvDelete;
    /**
     * Accepted lengths are kept as decimal strings and matched against String.valueOf(length), so
     * entries must be bare digits; an entry such as " 15" with a leading space never matches.
     */
    private List<String> mAcceptableLength = new ArrayList<>();
    private ContentChangeListener mContentChangeListener;

    public LimitLenthEditText(Context context) {
        super(context);
    }

    public LimitLenthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LimitLenthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_limit_lenth_edit_text, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitLenthEditText);
        String titleText = typedArray.getString(R.styleable.LimitLenthEditText_titleText);
        String hintText = typedArray.getString(R.styleable.LimitLenthEditText_android_hint);
        // The attribute is split on commas with no trimming, so "15,18" gives ["15", "18"].
        String[] lenthStr = typedArray.getString(
                R.styleable.LimitLenthEditText_acceptableLenthStr).split(",");
        mAcceptableLength.addAll(Arrays.asList(lenthStr));
        typedArray.recycle();
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(titleText);
        mEtContent = findViewById(R.id.et_code);
        mEtContent.setHint(hintText);
        mTvWarm = findViewById(R.id.tv_warm);
        // Both indicators start hidden and change only in the focus listener below.
        mTvWarm.setVisibility(GONE);
        mIvDelete = findViewById(R.id.iv_delete);
        mIvDelete.setVisibility(GONE);
        mEtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation happens on focus loss, not on each keystroke. Example: with accepted
                // {"15","18"} and 16 characters entered, leaving the field shows the warning and
                // delete icon; with 18 characters both stay hidden.
                if (!hasFocus) {
                    String content = mEtContent.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        mTvWarm.setVisibility(GONE);
                        mIvDelete.setVisibility(GONE);
                    } else {
                        int length = content.length();
                        if (mAcceptableLength.contains(String.valueOf(length))) {
                            mTvWarm.setVisibility(GONE);
                            mIvDelete.setVisibility(GONE);
                        } else {
                            mTvWarm.setVisibility(VISIBLE);
                            mIvDelete.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    // Regaining focus hides the warning even if the text is still invalid, so it
                    // reappears only on the next focus loss.
                    mTvWarm.setVisibility(GONE);
                    mIvDelete.setVisibility(GONE);
                }
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // beforeTextChanged is not forwarded; only this callback and afterTextChanged
                // reach the listener, and only when one is set.
                if (mContentChangeListener != null) {
                    mContentChangeListener.onContentChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mContentChangeListener != null) {
                    mContentChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public EditText getEtContent() {
        return mEtContent;
    }

    /**
     * 设置可接受的长度
     */
    public void setAcceptableLength(List<String> list) {
        // Replaces the whole list, including values read from XML. The current warning state is
        // not re-checked until the input next loses focus.
        mAcceptableLength.clear();
        mAcceptableLength.addAll(list);
    }

    /**
     * 设置输入改变监听
     */
    public void setOnContentChangeListener(ContentChangeListener contentChangeListener) {
        this.mContentChangeListener = contentChangeListener;
    }

    public interface ContentChangeListener {
        void afterTextChanged(Editable s);

        void onContentChanged(CharSequence s, int start, int before, int count);
    }
}
