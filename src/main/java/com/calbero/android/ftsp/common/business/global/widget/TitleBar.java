/*
 * Builds a fixed title bar in code. A vertical layout holds a 48dp FrameLayout, which stacks a
 * left view at the start, a centred title and an actions row at the end, with a divider line
 * underneath. The setters reach into these child views directly. Actions are added to the row as a
 * custom view, a text or an image, and each is tagged with its Action so removeAction can find it
 * again. mActionTextColor is shared, so text actions added later match a colour set earlier.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 标题栏：左侧返回（图标或文字），居中标题，右侧一组操作，底部分隔线
 */
public class TitleBar extends LinearLayout {

    private static final int BAR_HEIGHT_DP = 48;
    private static final int SIDE_PADDING_DP = 12;

    /**
     * The left slot is a TextView so it can show an icon as a compound drawable, text, or both.
     */
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final LinearLayout mActionsLayout;
    private final View mDividerView;
    /**
     * Applied to text actions created after it is set; setActionTextColor also recolours the ones
     * already added.
     */
    private int mActionTextColor = Color.BLACK;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DimensionUtil.dp2px(context, SIDE_PADDING_DP);

        FrameLayout bar = new FrameLayout(context);
        // Because the bar is a FrameLayout, the title is centred on the full width rather than
        // between the left view and the actions; all three children overlap within it.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dp2px(context, BAR_HEIGHT_DP)));

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bar.addView(mLeftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Capped at half the screen width, on one line with an end ellipsis, so a long title
        // leaves room on both sides.
        mTitleView.setMaxWidth(DimensionUtil.getScreenWidth(context) / 2);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        bar.addView(mTitleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mActionsLayout = new LinearLayout(context);
        // Only half the side padding on the right, because each action adds that same padding on
        // both of its sides.
        mActionsLayout.setPadding(0, 0, padding / 2, 0);
        bar.addView(mActionsLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(Color.LTGRAY);
        // The divider starts 1 pixel tall, in pixels rather than dp.
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleSize(float sp) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public TextView getTitleTextView() {
        return mTitleView;
    }

    public void setCenterClickListener(OnClickListener listener) {
        mTitleView.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence text) {
        mLeftView.setText(text);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        mLeftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        // Changes the existing layout parameters and sets them back so the new height, in pixels,
        // triggers a layout.
        mDividerView.getLayoutParams().height = height;
        mDividerView.setLayoutParams(mDividerView.getLayoutParams());
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Every TextView child is recoloured, including custom views that are TextViews; image
        // actions are left unchanged.
        for (int i = 0; i < mActionsLayout.getChildCount(); i++) {
            View child = mActionsLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * Adds the action on the right, a text when it has one, else its image; the view's tag is the
     * action.
     *
     * @return the action's view
     */
    public View addAction(final Action action) {
        // A custom view is added as it is: it gets no padding, no layout parameters and no click
        // listener here, so it must handle its own clicks.
        View view = action.getCustomView();
        if (view != null) {
            view.setTag(action);
            mActionsLayout.addView(view);
            return view;
        }
        // Text wins when an action has both; a null or empty text falls back to the image
        // resource.
        if (!TextUtils.isEmpty(action.getText())) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(mActionTextColor);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(action.getDrawable());
            view = image;
        }
        // Six dp on each side of the generated action view.
        int padding = DimensionUtil.dp2px(getContext(), SIDE_PADDING_DP / 2f);
        view.setPadding(padding, 0, padding, 0);
        view.setTag(action);
        // A click calls performAction with the clicked view.
        view.setOnClickListener(action::performAction);
        // LinearLayout parameters to match the actions row: the view wraps its width and takes the
        // full bar height.
        mActionsLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAction(Action action) {
        // Matches by tag equality and removes only the first match, so an action added twice needs
        // two calls.
        View view = mActionsLayout.findViewWithTag(action);
        if (view != null) {
            mActionsLayout.removeView(view);
        }
    }

    public void removeAllActions() {
        mActionsLayout.removeAllViews();
    }

    /**
     * 标题栏右侧的操作
     */
    public interface Action {
        String getText();

        /**
         * A drawable resource id, used only when getText is null or empty.
         */
        int getDrawable();

        void performAction(View view);

        /**
         * A view to show instead of the text or image, or null.
         */
        View getCustomView();
    }

    /**
     * An action shown as an image only; subclasses supply performAction.
     */
    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public View getCustomView() {
            return null;
        }
    }

    /**
     * An action shown as text only; subclasses supply performAction.
     */
    public abstract static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public View getCustomView() {
            return null;
        }
    }
}
