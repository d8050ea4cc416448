/*
 * A compound input field: it inflates an EditText, a delete button and two icons into this
 * LinearLayout, and takes the icons, the hint and the input type from XML attributes. A text
 * watcher and a focus listener together keep the delete button visible only while the field has
 * focus and holds text. Clicking the button clears the field, which runs the same watcher. Every
 * text change, typed or set in code, is passed on to an optional ContentChangeListener.
 */
package com.calbero.android.ftsp.common.business.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;

/**
 * 带删除按钮的EditText自定义控件
 */
public class CancelableEditLayout extends LinearLayout
{
    private EditText          mEtContent;
    private RelativeLayout    mBtnDelete;

    private ContentChangeListener mContentChangeListener;

    //////////////初始化/////////////////

    public CancelableEditLayout( Context context )
    {
        // Unlike the two attribute constructors, this one does not inflate the layout or look up
        // the child views.
        super(context);
    }

    public CancelableEditLayout( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        init(context, attrs);
    }

    public CancelableEditLayout( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init( Context context, AttributeSet attrs )
    {

        // Inflating into this view adds the children directly, and it must come before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_cancelable_edit, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CancelableEditLayout);
        Drawable sIcon = typedArray.getDrawable(R.styleable.CancelableEditLayout_layout_icon);
        Drawable sBtnIcon = typedArray.getDrawable(R.styleable.CancelableEditLayout_button_icon);
        String hint = typedArray.getString(R.styleable.CancelableEditLayout_android_hint);
        // Without the attribute the field is plain text; a missing hint attribute yields null.
        int inputType = typedArray.getInt(R.styleable.CancelableEditLayout_android_inputType, InputType.TYPE_CLASS_TEXT);
        // All attributes are read into locals before the TypedArray is recycled.
        typedArray.recycle();
        mEtContent = (EditText) findViewById(R.id.ed_content);
        mBtnDelete = (RelativeLayout) findViewById(R.id.btn_cancel_edit);
        ImageView icon = (ImageView) findViewById(R.id.iv_layout_icon);
        ImageView btnIcon = (ImageView) findViewById(R.id.iv_btn_icon);
        mEtContent.setHint(hint);
        mEtContent.setInputType(inputType);
        icon.setImageDrawable(sIcon);
        btnIcon.setImageDrawable(sBtnIcon);

        mBtnDelete.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Clearing through setText fires onTextChanged, which hides this button and
                // notifies the listener.
                setText("");
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int count, int after )
            {

            }

            @Override
            public void onTextChanged( CharSequence content, int start, int before, int count )
            {
                // Empty text always hides the button; non-empty text shows it only when the field
                // currently has focus.
                if ( TextUtils.isEmpty(content) )
                {
                    mBtnDelete.setVisibility(GONE);
                }
                else
                {
                    if ( mEtContent.hasFocus() )
                    {
                        mBtnDelete.setVisibility(VISIBLE);
                    }
                    else
                    {
                        mBtnDelete.setVisibility(GONE);
                    }
                }

                // Runs after the visibility update for every change, including programmatic ones
                // such as the clear button.
                if ( mContentChangeListener != null )
                {
                    mContentChangeListener.onContentChanged();
                }
            }

            @Override
            public void afterTextChanged( Editable editable )
            {

            }
        });

        mEtContent.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange( View view, boolean hasFocus )
            {
                // On gaining focus with text, the button appears and the cursor moves to the end;
                // losing focus always hides the button.
                if ( hasFocus && !TextUtils.isEmpty(mEtContent.getText()) )
                {
                    mBtnDelete.setVisibility(VISIBLE);
                    mEtContent.setSelection(mEtContent.getText().length());
                }
                else
                {
                    mBtnDelete.setVisibility(GONE);
                }
            }
        });
    }


    public String getText()
    {
        return mEtContent.getText().toString();
    }

    public void setText( String content )
    {
        mEtContent.setText(content);
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null stops notifications.
     */
    public void setContentChangeListener( ContentChangeListener listener )
    {
        mContentChangeListener = listener;
    }

    public void focus()
    {
        mEtContent.requestFocus();
    }

    public interface ContentChangeListener
    {
        void onContentChanged();
    }
}
