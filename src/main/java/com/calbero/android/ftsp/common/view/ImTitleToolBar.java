/*
 * A title toolbar with a back button, a title, a function icon and a text button, configured
 * partly from XML attributes. init inflates the layout, hides the text button and wires the back
 * button to the hosting Activity's onBackPressed. When attributes are present, it also applies the
 * title and icon from them. Callers customise the icon and the text button through the two
 * getters.
 */
package com.calbero.android.ftsp.common.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;

public class ImTitleToolBar extends LinearLayout {
    private RelativeLayout mNavBack;
    private TextView mTitle;
    private ImageView mFunIconIv;
    private RelativeLayout mFunIconRl;
    private TextView mTextButtonTv;

    public ImTitleToolBar(Context context) {
        super(context);
        // With no AttributeSet, init skips the attribute step, so the layout's own defaults stay.
        init(context, null);
    }

    public ImTitleToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImTitleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImTitleToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_im_title_tool_bar, this);

        mNavBack = (RelativeLayout) findViewById(R.id.nav_back);
        mTitle = (TextView) findViewById(R.id.title);
        mFunIconRl = (RelativeLayout) findViewById(R.id.fun_icon_rl);
        mFunIconIv = (ImageView) findViewById(R.id.fun_icon_iv);
        mTextButtonTv = (TextView) findViewById(R.id.text_button_tv);
        // Hidden by default; a caller that needs it fetches it with getTextButtonView and makes it
        // visible.
        mTextButtonTv.setVisibility(GONE);
        mNavBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onBackPressed rather than finish, so any back handling the Activity
                // overrides still runs.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        if (null != attrs) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.ImTitleToolBar, 0, 0);
            // The try/finally recycles the TypedArray even if reading an attribute throws.
            try {
                String title = array.getString(R.styleable.ImTitleToolBar_toolbarTitle);
                // An absent or empty toolbarTitle leaves the layout's own title text.
                if (!TextUtils.isEmpty(title)) {
                    mTitle.setText(title);
                }
                int funIcon = array.getResourceId(R.styleable.ImTitleToolBar_funIcon, 0);
                // getResourceId returns the default 0 when funIcon is unset, so 0 means the
                // layout's icon is kept.
                if (funIcon != 0) {
                    mFunIconIv.setImageResource(funIcon);
                }
            } finally {
                array.recycle();
            }
        }
    }

    public TextView getTextButtonView() {
        return mTextButtonTv;
    }

    public ImageView getFunIconImageView() {
        return mFunIconIv;
    }
}
