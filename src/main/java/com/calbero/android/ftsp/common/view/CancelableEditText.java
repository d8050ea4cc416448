/*
 * Wraps an EditText in a layout with a clear button that removes all text when tapped. The
 * constructor reads text styling from XML attributes and then wires two listeners that share one
 * rule: the clear button shows only while the field has focus and holds text. The text watcher
 * applies that rule on every edit and forwards each change to an optional ContentChangeListener.
 * The focus listener applies the same rule when focus moves. The remaining public methods pass
 * settings and soft-keyboard requests straight to the inner field.
 */
package com.calbero.android.ftsp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

public class CancelableEditText extends LinearLayout {

    private EditText content;

    private RelativeLayout deleteBtn;

    private ImageView btnIcon;

    /**
     * Optional; while it is null, edits are not forwarded. It can be set at any time, because the
     * watcher reads it on each change.
     */
    private ContentChangeListener contentChangeListener;

    /**
     * Receives the same arguments as TextWatcher.onTextChanged, after the clear button's
     * visibility has already been updated.
     */
    public interface ContentChangeListener {

        public void onContentChanged(CharSequence s, int start, int before, int count);

    }

    public CancelableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_cancelable_edittext, this);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CancelableEditText);
        Drawable btnDrawable = arr.getDrawable(R.styleable.CancelableEditText_delect_icon);
        String hint = arr.getString(R.styleable.CancelableEditText_android_hint);
        int inputType = arr.getInt(R.styleable.CancelableEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        // A maxLength of -1 means the attribute was absent, and then no length filter is installed
        // below.
        int maxLength = arr.getInt(R.styleable.CancelableEditText_android_maxLength, -1);
        int textColor = arr.getColor(R.styleable.CancelableEditText_android_textColor, ContextCompat.getColor(context, R.color.black));
        int textColorHint = arr.getColor(R.styleable.CancelableEditText_android_textColorHint, ContextCompat.getColor(context, R.color.time));
        // getDimension returns pixels and falls back to 12 px. The size is therefore converted
        // with px2sp before setTextSize, which takes sp units.
        float textSize = arr.getDimension(R.styleable.CancelableEditText_android_textSize, 12);
        arr.recycle();
        content = (EditText) findViewById(R.id.ed_content);
        btnIcon = (ImageView) findViewById(R.id.iv_btn_icon);
        deleteBtn = (RelativeLayout) findViewById(R.id.btn_cancel_edit);
        content.setHint(hint);
        content.setTextSize(DimensionUtil.px2sp(textSize));
        content.setTextColor(textColor);
        content.setInputType(inputType);
        if (-1 != maxLength) {
            content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        btnIcon.setImageDrawable(btnDrawable);
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through setText fires the text watcher, which sees empty text and hides
                // this button again.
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
                    deleteBtn.setVisibility(View.GONE);
                } else {
                    // Text can change while the field is unfocused, for example through setText
                    // from code, so focus is checked as well as emptiness.
                    if (content.hasFocus()) {
                        deleteBtn.setVisibility(View.VISIBLE);
                    } else {
                        deleteBtn.setVisibility(View.GONE);
                    }
                }
                if(contentChangeListener != null) {
                    contentChangeListener.onContentChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(content.getText())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                    // Moves the cursor to the end of the existing text when the field gains focus.
                    content.setSelection(content.getText().length());
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        });

    }

    public String getText() {
        return content.getText().toString();
    }

    public void setText(String text) {
        content.setText(text);
    }

    public void setTextSize(float size) {
        content.setTextSize(size);
    }

    public void setInputType(int type) {
        content.setInputType(type);
    }

    /**
     * Passing false makes the field unfocusable by both keys and touch. Passing true also requests
     * focus, which runs the focus listener and may show the clear button.
     */
    public void focus(boolean isFocus) {
        content.setFocusable(isFocus);
        content.setFocusableInTouchMode(isFocus);
        if (isFocus) {
            content.requestFocus();
        }
    }

    /**
     * The context is used only to look up the input method service; the keyboard is requested for
     * the inner field.
     */
    public void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(content, 0);
    }

    public void hiddenSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
    }

    public void setContentChangeListener(ContentChangeListener contentChangeListener) {
        this.contentChangeListener = contentChangeListener;
    }

    public void setContentNumberKeyListener(NumberKeyListener listener) {
        content.setKeyListener(listener);
    }

    /**
     * Replaces the whole filter array, so a maxLength filter installed from XML is dropped unless
     * it is passed again.
     */
    public void addInputFilters(InputFilter... filter) {
        content.setFilters(filter);
    }
}
