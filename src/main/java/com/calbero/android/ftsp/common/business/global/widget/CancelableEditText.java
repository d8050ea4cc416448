/*
 * Composes an EditText with a clear button and an optional password-visibility checkbox, inflated
 * from layout_cancelable_edittext into this LinearLayout. The constructor reads XML attributes,
 * applies them to the inner field and wires the listeners. The text watcher and focus listener
 * together show the clear button only while the field has both focus and text, and the clear
 * button empties the field through setText. When passwordToggleEnabled is true, the checkbox
 * switches the field between masked and plain text. Every text change is forwarded to an optional
 * ContentChangeListener, and most public methods pass straight through to the inner EditText.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * @Title: CancelableEditText
 * @Description: 自定义右方可清除内容的输入框
 */
public class CancelableEditText extends LinearLayout {


    private ContentChangeListener contentChangeListener;

    private EditText content;
    private RelativeLayout deleteBtn;
    private ImageView btnIcon;
    private CheckBox mCbEye;

    private boolean mIsPasswordToggleEnable;
    private boolean misShowPassword;
    private final Context mContext;

    /**
     * This is the only constructor, so the view is built with an AttributeSet, usually from layout
     * XML. The inflated layout must contain ed_content, iv_btn_icon and btn_cancel_edit, and also
     * cb_eye when the toggle is enabled.
     */
    public CancelableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_cancelable_edittext, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CancelableEditText);

        Drawable passwordToggleDrawable = ta.getDrawable(R.styleable.CancelableEditText_passwordToggleDrawable);
        mIsPasswordToggleEnable = ta.getBoolean(R.styleable.CancelableEditText_passwordToggleEnabled, false);

        Drawable delectIcon = ta.getDrawable(R.styleable.CancelableEditText_delect_icon);
        String hint = ta.getString(R.styleable.CancelableEditText_android_hint);
        int inputType = ta.getInt(R.styleable.CancelableEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        // -1 means no android:maxLength was given; any other value installs a LengthFilter below.
        int maxLength = ta.getInt(R.styleable.CancelableEditText_android_maxLength, -1);
        int textColor = ta.getColor(R.styleable.CancelableEditText_android_textColor, ContextCompat.getColor(context, R.color.C1));
        int background = ta.getColor(R.styleable.CancelableEditText_android_background, ContextCompat.getColor(context, R.color.C7));
        int textHintColor = ta.getColor(R.styleable.CancelableEditText_android_textColorHint, ContextCompat.getColor(context, R.color.C4));
        // getDimension returns pixels, with a default of 12 pixels; the value is converted to sp
        // below because EditText.setTextSize(float) takes sp.
        float textSize = ta.getDimension(R.styleable.CancelableEditText_android_textSize, 12);
        int imeOption = ta.getInt(R.styleable.CancelableEditText_android_imeOptions, 0);
        // Every attribute is read before this line; the TypedArray must not be used after recycle.
        ta.recycle();

        content = findViewById(R.id.ed_content);
        btnIcon = findViewById(R.id.iv_btn_icon);
        deleteBtn = findViewById(R.id.btn_cancel_edit);

        content.setBackgroundColor(background);
        content.setImeOptions(imeOption);

        content.setHint(hint);
        content.setTextSize(DimensionUtil.px2sp(textSize));
        content.setTextColor(textColor);
        content.setHintTextColor(textHintColor);
        content.setInputType(inputType);

        if (-1 != maxLength) {
            content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        btnIcon.setImageDrawable(delectIcon);
        deleteBtn.setBackgroundColor(background);
        deleteBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clearing goes through setText, which also puts the cursor at 0; the text watcher
                // then hides the button, because the text is empty, and notifies the listener.
                setText("");
            }
        });

        initEyeIcon(passwordToggleDrawable);

        content.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility depends on both text and focus: text set in code on an unfocused
                // field keeps the button hidden.
                if (TextUtils.isEmpty(s)) {
                    deleteBtn.setVisibility(View.GONE);
                } else {
                    if (content.hasFocus()) {
                        deleteBtn.setVisibility(View.VISIBLE);
                    } else {
                        deleteBtn.setVisibility(View.GONE);
                    }
                }
                // Runs on every change, including those made by setText and by the clear button.
                if(contentChangeListener != null){
                    contentChangeListener.onContentChanged(s, start, before, count);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        content.setOnFocusChangeListener(new OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isNotEmpty(content.getText())) {
                        deleteBtn.setVisibility(View.VISIBLE);
                        // On gaining focus, the cursor jumps to the end of any existing text.
                        content.setSelection(content.getText().length());
                    } else {
                        deleteBtn.setVisibility(View.GONE);
                    }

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
        // text must be non-null, since its length places the cursor after the last character.
        content.setSelection(text.length());
    }

    public void setHint(String hint) {
        content.setHint(hint);
    }

    public void setTextSize(float size){
        content.setTextSize(size);
    }

    public void setInputType(int type){
        content.setInputType(type);
    }

    /**
     * Focus is requested only when enabling; in both cases the cursor moves to the end of the
     * text.
     */
    public void focus(boolean focusable) {
        content.setFocusable(focusable);
        content.setFocusableInTouchMode(focusable);
        if (focusable) {
            content.requestFocus();
        }

        content.setSelection(content.getText().length());
    }


    public void showSoftInput(Context context) {
        // The keyboard is requested for the inner field, which normally must already have focus,
        // for example after focus(true).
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

    public interface ContentChangeListener {
        void onContentChanged(CharSequence s, int start, int before, int count);
    }

    private void initEyeIcon(Drawable drawable) {
        // When the toggle is off, cb_eye is never looked up, so mCbEye stays null and the checkbox
        // keeps whatever visibility the layout gives it.
        if (mIsPasswordToggleEnable) {
            mCbEye = findViewById(R.id.cb_eye);
            mCbEye.setVisibility(View.VISIBLE);
            if (drawable != null) {
                // Without a custom drawable, the checkbox keeps the button image from the layout.
                mCbEye.setButtonDrawable(drawable);
            }
            mCbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isShowPassword) {
                    // Checked shows plain text and unchecked masks it; before the first toggle,
                    // any masking comes from the input type, not from this listener.
                    if (isShowPassword) {
                        content.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        content.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // The cursor is placed at the trimmed length, so surrounding spaces shift it;
                    // for example, "ab  " puts it at 2, before the trailing spaces.
                    content.setSelection(content.getText().toString().trim().length());
                }
            });
        }
    }

    public void setContentNumberKeyListener(NumberKeyListener numberKeyListener) {
        // A key listener also brings its own input type, so this can override the inputType read
        // from XML.
        content.setKeyListener(numberKeyListener);
    }

    public void addInputFilters(InputFilter... filters) {
        // Replaces every filter, including the maxLength LengthFilter from the constructor; pass a
        // LengthFilter again to keep that limit.
        content.setFilters(filters);
    }

    public EditText getEditText() {
        // Gives direct access to the inner field for settings that this wrapper does not expose.
        return content;
    }
}
