/*
 * The library's picker slides its panel in when shown and out when dismissed, removing the overlay
 * and calling the dismiss listener only once that animation ends; this stub adds and removes the
 * overlay at once with no animation, so the dismiss listener runs inside dismiss() itself.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x's common picker (not served). In place of wheels it shows a
 * panel of plain lists, one a column, under a bar with the cancel and submit buttons, laid over
 * the activity's content (or the given decor view). Tapping a row selects it; submit hands the
 * selection to the subclass, then the picker closes.
 */
public abstract class BasePickerView {
    protected final Context mContext;
    protected final Builder<?> mBuilder;
    private final FrameLayout mOverlay;
    protected final LinearLayout mColumns;
    private OnDismissListener mDismissListener;
    private boolean mOutsideCancelable;
    private boolean mKeyBackCancelable = true;
    private View mClickedView;

    protected BasePickerView(Builder<?> builder) {
        mBuilder = builder;
        mContext = builder.context;
        mOutsideCancelable = builder.outSideCancelable;
        mOverlay = new FrameLayout(mContext);
        mOverlay.setBackgroundColor(0x60000000);
        mOverlay.setClickable(true);
        mOverlay.setFocusableInTouchMode(true);
        mOverlay.setOnClickListener(v -> {
            if (mOutsideCancelable) {
                dismiss();
            }
        });
        mOverlay.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && mKeyBackCancelable) {
                dismiss();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        panel.setBackgroundColor(builder.bgColor != 0 ? builder.bgColor : Color.WHITE);
        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.titleBgColor != 0) {
            bar.setBackgroundColor(builder.titleBgColor);
        }
        bar.addView(button(builder.cancelText != null ? builder.cancelText : "取消", v -> dismiss()));
        TextView title = new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(builder.titleSize);
        if (builder.titleColor != 0) {
            title.setTextColor(builder.titleColor);
        }
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(button(builder.submitText != null ? builder.submitText : "确定", v -> {
            onSubmit(mClickedView);
            dismiss();
        }));
        panel.addView(bar);
        mColumns = new LinearLayout(mContext);
        panel.addView(mColumns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));
        mOverlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity));
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(mBuilder.subCalSize);
        if (mBuilder.submitColor != 0) {
            button.setTextColor(mBuilder.submitColor);
        }
        int padding = dp(12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /** Hands the current selection to the caller's listener. */
    protected abstract void onSubmit(View clickedView);

    /** Called when a row of column {@code column} is tapped. */
    protected abstract void onRowSelected(int column, int row);

    /** Replaces the columns with these texts, each column's selected row given. */
    protected void showColumns(List<List<String>> texts, int[] selected, String[] labels) {
        mColumns.removeAllViews();
        for (int c = 0; c < texts.size(); c++) {
            final int column = c;
            ListView list = new ListView(mContext);
            String label = labels != null && c < labels.length && labels[c] != null ? labels[c] : "";
            list.setAdapter(new ColumnAdapter(texts.get(c), selected[c], label));
            list.setOnItemClickListener((parent, view, position, id) -> onRowSelected(column, position));
            list.setSelection(Math.max(selected[c] - 2, 0));
            mColumns.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; {@code v} is handed back to the select listener. */
    public void show(View v) {
        mClickedView = v;
        if (isShowing()) {
            return;
        }
        ViewGroup decor = mBuilder.decorView;
        if (decor == null) {
            Activity activity = activity(mContext);
            decor = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        decor.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mOverlay.requestFocus();
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public boolean isShowing() {
        return mOverlay.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        mOutsideCancelable = cancelable;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        mKeyBackCancelable = cancelable;
    }

    /** One column: its rows, the selected one in the centre colour (and, with a centre label, alone labelled). */
    private class ColumnAdapter extends BaseAdapter {
        private final List<String> mTexts;
        private final int mSelected;
        private final String mLabel;

        ColumnAdapter(List<String> texts, int selected, String label) {
            mTexts = new ArrayList<>(texts);
            mSelected = selected;
            mLabel = label;
        }

        @Override
        public int getCount() {
            return mTexts.size();
        }

        @Override
        public Object getItem(int position) {
            return mTexts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            boolean selected = position == mSelected;
            text.setText(mTexts.get(position) + (selected || !mBuilder.centerLabel ? mLabel : ""));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(mBuilder.contentSize);
            text.setTextColor(selected && mBuilder.centerColor != 0 ? mBuilder.centerColor : Color.GRAY);
            int padding = dp(8);
            text.setPadding(padding, padding, padding, padding);
            return text;
        }
    }

    /** The settings both pickers' builders share; B is the concrete builder. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Context context;
        String submitText;
        String cancelText;
        int submitColor;
        int titleBgColor;
        int bgColor;
        int titleSize = 18;
        int titleColor;
        int subCalSize = 17;
        int centerColor;
        int contentSize = 18;
        boolean centerLabel = true;
        boolean outSideCancelable = true;
        int gravity = Gravity.BOTTOM;
        ViewGroup decorView;

        protected Builder(Context context) {
            this.context = context;
        }

        public B isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return (B) this;
        }

        public B setSubmitText(String text) {
            submitText = text;
            return (B) this;
        }

        public B setCancelText(String text) {
            cancelText = text;
            return (B) this;
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return (B) this;
        }

        public B setTitleBgColor(int color) {
            titleBgColor = color;
            return (B) this;
        }

        public B setSubCalSize(int size) {
            subCalSize = size;
            return (B) this;
        }

        public B setTextColorCenter(int color) {
            centerColor = color;
            return (B) this;
        }
    }
}
