/*
 * Wraps an EditText with a leading icon and a clear button inflated from a layout, configured by
 * icon, button icon, hint and input type attributes. The clear button shows only while the field
 * has focus and holds text; the text watcher checks this on each edit and the focus listener on
 * each focus change. Tapping it empties the field through setText, which runs the watcher, hiding
 * the button and notifying any ContentChangeListener.
 */
package com.calbero.android.ftsp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;

public class CancelableEditLayout extends LinearLayout {
    private EditText content;
    private ImageView icon;
    private ImageView btnIcon;
    private RelativeLayout deleteBtn;
    private ContentChangeListener contentChangeListener;

    /**
     * With only this constructor, the view can be created only with an AttributeSet, as layout
     * inflation supplies.
     */
    public CancelableEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_cancelable_edit, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CancelableEditLayout);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.CancelableEditLayout_layout_icon);
        Drawable btnDrawable = typedArray.getDrawable(R.styleable.CancelableEditLayout_button_icon);
        String hint = typedArray.getString(R.styleable.CancelableEditLayout_android_hint);
        // Without an inputType attribute the field falls back to plain text.
        int inputType = typedArray.getInt(R.styleable.CancelableEditLayout_android_inputType, EditorInfo.TYPE_CLASS_TEXT);
        // Every attribute is read before recycle, which returns the TypedArray for reuse.
        typedArray.recycle();

        content = (EditText) findViewById(R.id.ed_content);
        icon = (ImageView) findViewById(R.id.iv_layout_icon);
        btnIcon = (ImageView) findViewById(R.id.iv_btn_icon);
        deleteBtn = (RelativeLayout) findViewById(R.id.btn_cancel_edit);

        content.setHint(hint);
        content.setInputType(inputType);
        icon.setImageDrawable(iconDrawable);
        btnIcon.setImageDrawable(btnDrawable);
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("");
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    deleteBtn.setVisibility(GONE);
                } else {
                    // Text that changes while the field is unfocused, such as from a setText call,
                    // keeps the button hidden.
                    if (content.hasFocus()) {
                        deleteBtn.setVisibility(VISIBLE);
                    } else {
                        deleteBtn.setVisibility(GONE);
                    }
                }
                // Runs on every change, including setText calls. Nothing is notified while no
                // listener is set.
                if (contentChangeListener != null) {
                    contentChangeListener.onContentChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus with text present, the cursor moves to the end so typing
                // appends.
                if (hasFocus && !TextUtils.isEmpty(content.getText())) {
                    deleteBtn.setVisibility(VISIBLE);
                    content.setSelection(content.getText().length());
                } else {
                    deleteBtn.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Returns a String of the current text, empty when the field is empty.
     */
    public String getText() {
        return content.getText().toString();
    }

    public void setText(String text) {
        content.setText(text);
    }

    public void setContentChangeListener(ContentChangeListener contentChangeListener) {
        this.contentChangeListener = contentChangeListener;
    }

    public void focus() {
        // If focus is gained, the focus listener runs and shows the clear button when text is
        // present.
        content.requestFocus();
    }

    public interface ContentChangeListener {
        void onContentChanged();
    }
}
