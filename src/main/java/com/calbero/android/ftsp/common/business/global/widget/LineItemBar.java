/*
 * A list row with a label side (optional icon and text) and an action side (text and optional
 * icon) above a divider line. The inner Attributes class reads every XML attribute and default
 * first. init then finds each child in the inflated layout and styles it from those values, so
 * Attributes must exist before any child setup method runs. Public setters later change the same
 * child views directly. Clicks on the action area and on the whole row both reach onClick, which
 * forwards them to the single stored Action.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 列表样式的item
 */
public class LineItemBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Name of the framework dimen resource looked up by getStatusBarHeight.
     */
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    /**
     * 属性值
     */
    private Attributes mAttributes;


    /**
     * Container for the right-hand side. actionLayout sets its padding and click listener, and the
     * remove and count methods work on its children.
     */
    private LinearLayout mActionLayout;
    /**
     * 分割线
     */
    private View mDividerView;
    /**
     * 左侧文字
     */
    private TextView mLabelText;
    /**
     * 左侧图片
     */
    private ImageView mLabelDrawable;
    /**
     * 右侧文字
     */
    private TextView mActionText;
    /**
     * 右侧图片
     */
    private ImageView mActionDrawable;



    /**
     * 绑定的事件
     */
    private Action mAction;

    public LineItemBar(Context context) {
        super(context);
        init(context, null);
    }

    public LineItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Converts dp to px with the system display density and rounds to the nearest integer by
     * adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns 0 when the platform defines no such dimen.
     */
    public static int getStatusBarHeight() {
        return getInternalDimensionSize(Resources.getSystem(), STATUS_BAR_HEIGHT_RES_NAME);
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // getIdentifier returns 0 when the name is not found, which leaves the result at 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void init(Context context, AttributeSet attrs) {
        // This must come first, because every helper below reads mAttributes.
        mAttributes = new Attributes(context, attrs);
        // Attaches the layout's children to this view, so the findViewById calls below search this
        // row.
        LayoutInflater.from(context).inflate(R.layout.layout_line_item_bar, this);
        // Only the padding matters here; the returned layout is not kept.
        labelLayout();
        mLabelDrawable = labelDrawable();
        mLabelText = labelText();
        mActionLayout = actionLayout();
        mActionText = actionText();
        mActionDrawable = actionDrawable();
        inflateDividerView();
    }

    private LinearLayout labelLayout() {
        LinearLayout llLabel = findViewById(R.id.ll_label);
        llLabel.setPadding(mAttributes.mLabelPadding, 0, mAttributes.mLabelPadding, 0);
        return llLabel;
    }

    private LinearLayout actionLayout() {
        LinearLayout llAction = findViewById(R.id.ll_action);
        llAction.setPadding(mAttributes.mActionPadding, 0, mAttributes.mActionPadding, 0);
        llAction.setOnClickListener(this);
        return llAction;
    }

    private TextView labelText() {
        TextView tvLabel = findViewById(R.id.tv_label);
        // The size is already in px from Attributes, hence COMPLEX_UNIT_PX.
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAttributes.mLabelTextSize);
        tvLabel.setSingleLine();
        tvLabel.setGravity(Gravity.CENTER_VERTICAL);
        if (StringUtils.isNotEmpty(mAttributes.mLabelText)) {
            tvLabel.setText(mAttributes.mLabelText);
        }
        // A color value of 0 is skipped and the layout's own color stays; otherwise the attribute
        // or its C1 default applies.
        if (mAttributes.mLabelTextColor != 0) {
            tvLabel.setTextColor(mAttributes.mLabelTextColor);
        }
        // The cast requires tv_label's parent to be a LinearLayout. The text padding attributes
        // are applied as margins.
        LinearLayout.LayoutParams labelLayoutParams = (LinearLayout.LayoutParams) tvLabel.getLayoutParams();
        labelLayoutParams.setMargins(mAttributes.mLabelTextPaddingLeft, 0, mAttributes.mLabelTextPaddingRight, 0);
        tvLabel.setLayoutParams(labelLayoutParams);
        return tvLabel;
    }

    private ImageView labelDrawable() {
        ImageView ivLabel = findViewById(R.id.iv_label);
        LinearLayout.LayoutParams labelImageLayoutParams = (LinearLayout.LayoutParams) ivLabel.getLayoutParams();
        labelImageLayoutParams.gravity = Gravity.CENTER;
        labelImageLayoutParams.setMargins(mAttributes.mLabelDrawablePaddingLeft, 0, mAttributes.mActionDrawablePaddingRight, 0);
        // Without a drawable the icon is GONE and takes no space.
        if (null != mAttributes.mLabelDrawable) {
            ivLabel.setImageDrawable(mAttributes.mLabelDrawable);
            ivLabel.setVisibility(VISIBLE);
        } else {
            ivLabel.setVisibility(GONE);
        }
        ivLabel.setLayoutParams(labelImageLayoutParams);
        return ivLabel;
    }

    private TextView actionText() {
        TextView tvAction = findViewById(R.id.tv_action);
        tvAction.setGravity(Gravity.CENTER);
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAttributes.mActionTextSize);
        if (StringUtils.isNotEmpty(mAttributes.mActionText)) {
            tvAction.setText(mAttributes.mActionText);
        }
        if (mAttributes.mActionTextColor != 0) {
            tvAction.setTextColor(mAttributes.mActionTextColor);
        }
        LinearLayout.LayoutParams actionLayoutParams = (LinearLayout.LayoutParams) tvAction.getLayoutParams();
        actionLayoutParams.setMargins(mAttributes.mActionTextPaddingLeft, 0, mAttributes.mActionTextPaddingRight, 0);
        // Places the text at the end of its row, vertically centered within the action layout.
        actionLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        tvAction.setLayoutParams(actionLayoutParams);
        return tvAction;
    }

    private ImageView actionDrawable() {
        ImageView ivAction = findViewById(R.id.iv_action);
        if (null != mAttributes.mActionDrawable) {
            ivAction.setImageDrawable(mAttributes.mActionDrawable);
            ivAction.setVisibility(VISIBLE);
        } else
            ivAction.setVisibility(GONE);
        LinearLayout.LayoutParams actionImageLayoutParams = (LinearLayout.LayoutParams) ivAction.getLayoutParams();
        actionImageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        actionImageLayoutParams.setMargins(mAttributes.mActionDrawablePaddingLeft, 0, mAttributes.mActionDrawablePaddingRight, 0);
        ivAction.setLayoutParams(actionImageLayoutParams);
        return ivAction;
    }

    private void inflateDividerView() {
        mDividerView = findViewById(R.id.divider_line);
        // This uses the same zero check as the text colors; the attribute otherwise defaults to
        // C5.
        if (mAttributes.mBottomDividerColor != 0) {
            mDividerView.setBackgroundColor(mAttributes.mBottomDividerColor);
        }
    }

    /**
     * Stores the height and applies it to the current layout params. If the view has none yet,
     * only the stored value changes.
     */
    public void setHeight(int height) {
        mAttributes.mHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = mAttributes.mHeight;
            setLayoutParams(lp);
        }
    }

    public void setLeftImageResource(int resId) {
        mLabelDrawable.setImageResource(resId);
        // Passing 0 makes the icon INVISIBLE, so it still takes its space, unlike the GONE state
        // init sets when no drawable is given. The other three image setters below behave the same
        // way.
        mLabelDrawable.setVisibility(resId != 0 ? VISIBLE : INVISIBLE);
    }

    public void setLeftImageDrawable(Drawable drawable) {
        mLabelDrawable.setImageDrawable(drawable);
        mLabelDrawable.setVisibility(drawable != null ? VISIBLE : INVISIBLE);
    }

    public void setActionImageResource(int resId) {
        mActionDrawable.setImageResource(resId);
        mActionDrawable.setVisibility(resId != 0 ? VISIBLE : INVISIBLE);
    }

    public void setActionImageDrawable(Drawable drawable) {
        mActionDrawable.setImageDrawable(drawable);
        mActionDrawable.setVisibility(drawable != null ? VISIBLE : INVISIBLE);
    }

    /**
     * This listens on the label text only; row clicks go through addAction or setOnClickListener.
     */
    public void setLabelClickListener(View.OnClickListener onClickListener) {
        mLabelText.setOnClickListener(onClickListener);
    }

    public void setLabelText(CharSequence text) {
        mLabelText.setText(text);
    }

    public void setLabelText(int text) {
        mLabelText.setText(text);
    }

    /**
     * setTextSize(float) takes sp, while init set the size in px; the same holds for
     * setActionTextSize.
     */
    public void setLabelTextSize(float size) {
        mLabelText.setTextSize(size);
    }

    public void setLabelTextColor(int color) {
        mLabelText.setTextColor(color);
    }

    public void setLabelTextVisible(boolean visible){
        mLabelText.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setDivider(Drawable divider) {
        // setBackgroundDrawable is the older name for setBackground and replaces any divider color
        // set before.
        mDividerView.setBackgroundDrawable(divider);
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        // Edits the existing layout params in place without calling setLayoutParams, so the new
        // height is used at the next layout pass.
        mDividerView.getLayoutParams().height = height;
    }

    public void setActionTextColor(int color) {
        // Takes a color resource id, not a color value, unlike setLabelTextColor; ContextCompat
        // resolves it.
        mActionText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setActionText(CharSequence text) {
        mActionText.setText(text);
    }

    public void setActionText(int text) {
        mActionText.setText(text);
    }

    public void setActionTextSize(float size) {
        mActionText.setTextSize(size);
    }

    public void addAction(Action action) {
        // Only one action is held, and a new call replaces the previous one.
        this.mAction = action;
        // Calls the superclass directly. The overridden setOnClickListener would wrap this row's
        // own onClick in a new Action, which would then call onClick again without end.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mAction != null) {
            // The row itself is passed, whether the click came from the row or from the action
            // layout.
            mAction.performAction(this);
        }
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // A null listener is ignored, so it cannot clear an action set earlier.
        if (listener != null) {
            addAction(new Action() {
                @Override
                public void performAction(View view) {
                    listener.onClick(view);
                }
            });
        }
    }

    public void removeAllActions() {
        mActionLayout.removeAllViews();
    }

    public void removeActionAt(int position) {
        mActionLayout.removeViewAt(position);
    }

    public void removeAction(Action action) {
        // Matches children by tag equality with the given Action; children without an Action tag
        // are left alone.
        final int childCount = mActionLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mActionLayout.getChildAt(i);
            if (childAt != null) {
                Object tag = childAt.getTag();
                if (tag instanceof Action) {
                    if (tag.equals(action)) {
                        mActionLayout.removeView(childAt);
                    }
                }
            }
        }
    }

    public int getActionCount() {
        return mActionLayout.getChildCount();
    }

    public View getViewByAction(Action action) {
        // Searches this row's whole hierarchy, not only the action layout, and returns null when
        // no view has that tag.
        return findViewWithTag(action);
    }


    public interface Action {
        void performAction(View view);
    }

    /**
     * Reads all styled attributes once and applies these defaults: height 48 dp, label padding 16
     * dp, action padding 10 dp, both text sizes 16 sp, and colors C1, C3 and C5 for the label
     * text, action text and divider. As an inner class it looks up attributes through the
     * enclosing view's getContext.
     */
    private class Attributes {
        private static final int DEFAULT_TITLE_BAR_HEIGHT = 48;
        private static final int DEFAULT_PADDING = 16;
        private static final int DEFAULT_ACTION_TEXT_SIZE = 16;
        private Context mContext;
        /**
         * LineItemBar高度
         */
        private int mHeight;
        /**
         * 左侧文字
         */
        private String mLabelText;
        /**
         * 左侧文字颜色
         */
        private int mLabelTextColor;
        /**
         * 左侧文字大小
         */
        private int mLabelTextSize;
        /**
         * 左侧（文字和图片共用）
         */
        private int mLabelPadding;
        /**
         * 左侧图片
         */
        private Drawable mLabelDrawable;
        /**
         * 左侧文字左边间距
         */
        private int mLabelTextPaddingLeft;
        /**
         * 左侧文字右边间距
         */
        private int mLabelTextPaddingRight;
        /**
         * 左侧图片Margin Left
         */
        private int mLabelDrawablePaddingLeft;


        /**
         * 右侧文字
         */
        private String mActionText;
        /**
         * 右侧文字颜色
         */
        private int mActionTextColor;
        /**
         * 右侧文字大小
         */
        private int mActionTextSize;
        /**
         * 右侧（文字和图片共用）
         */
        private int mActionPadding;
        /**
         * 右侧图片
         */
        private Drawable mActionDrawable;
        /**
         * 右侧文字距左边间距
         */
        private int mActionTextPaddingLeft;
        /**
         * 右侧文字距右边间距
         */
        private int mActionTextPaddingRight;
        /**
         * 右侧图片距左间距
         */
        private int mActionDrawablePaddingLeft;
        /**
         * 右侧图片距右间距
         */
        private int mActionDrawablePaddingRight;


        /**
         * 分割线颜色
         */
        private int mBottomDividerColor;


        Attributes(Context context, AttributeSet attrs) {
            mContext = context;
            // The default height is only stored here; in this class, only setHeight applies a
            // height to layout params.
            this.mHeight = dip2px(DEFAULT_TITLE_BAR_HEIGHT);
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineItemBar);
            mLabelText = typedArray.getString(R.styleable.LineItemBar_labelText);
            mLabelTextColor = typedArray.getColor(R.styleable.LineItemBar_labelTextColor, getColor(R.color.C1));
            // The default of 16 is converted from sp to px before going to getDimension. The same
            // applies to the action text size.
            mLabelTextSize = (int) typedArray.getDimension(R.styleable.LineItemBar_labelTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ACTION_TEXT_SIZE, context.getResources().getDisplayMetrics()));
            mLabelPadding = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_labelPadding, dip2px(DEFAULT_PADDING));
            mLabelDrawable = typedArray.getDrawable(R.styleable.LineItemBar_labelDrawable);
            mLabelTextPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_labelTextPaddingLeft, 0);
            mLabelTextPaddingRight = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_labelTextPaddingRight, 0);
            mLabelDrawablePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_labelDrawablePaddingLeft, 0);


            mActionText = typedArray.getString(R.styleable.LineItemBar_actionText);
            mActionTextColor = typedArray.getColor(R.styleable.LineItemBar_actionTextColor, getColor(R.color.C3));
            // getDimension returns a float in px, which the cast truncates: 16 sp at a scale of
            // 1.33 gives 21.28, stored as 21.
            mActionTextSize = (int) typedArray.getDimension(R.styleable.LineItemBar_actionTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ACTION_TEXT_SIZE, context.getResources().getDisplayMetrics()));
            mActionPadding = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_actionPadding, dip2px(10));
            mActionDrawable = typedArray.getDrawable(R.styleable.LineItemBar_actionDrawable);
            mActionTextPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_actionTextPaddingLeft, 0);
            mActionTextPaddingRight = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_actionTextPaddingRight, 0);
            mActionDrawablePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_actionDrawablePaddingLeft, 0);
            mActionDrawablePaddingRight = typedArray.getDimensionPixelSize(R.styleable.LineItemBar_actionDrawablePaddingRight, 0);

            mBottomDividerColor = typedArray.getColor(R.styleable.LineItemBar_bottomDividerColor, getColor(R.color.C5));
            // Recycling after the last read returns the TypedArray to the framework, and no value
            // may be read from it afterwards.
            typedArray.recycle();
        }

        int getColor(int color) {
            // Resolves a color resource id to its ARGB value with the context given to the
            // constructor.
            return ContextCompat.getColor(mContext, color);
        }
    }
}
