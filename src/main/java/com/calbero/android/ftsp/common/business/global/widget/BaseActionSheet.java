/*
 * The Builder creates one sheet, sets its titles, single-choice flag, listener and tag, and show
 * adds it through the FragmentManager. onCreateDialog builds a white vertical list with one
 * centred row per title plus a cancel row. An item click records its index, marks the closing as
 * not cancelled, dismisses the sheet and reports the index. onDismiss reports every closing with
 * whether it was a cancel.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 底部操作表: a dialog fragment at the bottom of the screen listing item buttons and a cancel
 * button. With singleChoiceChecked the last chosen item is shown checked.
 */
public class BaseActionSheet extends DialogFragment {

    public interface BaseActionSheetListener {
        void onItemButtonClick(BaseActionSheet actionSheet, int index);

        void onDismiss(BaseActionSheet actionSheet, boolean isCancel);
    }

    /**
     * Empty by default, so a sheet without titles shows only the cancel row.
     */
    private String[] mTitles = new String[0];
    private boolean mSingleChoice;
    /**
     * -1 means no item is checked. The value is kept on the instance, so the same sheet shown
     * again marks the last pick.
     */
    private int mCheckedIndex = -1;
    /**
     * Stays true unless an item is clicked, and onDismiss passes it on as isCancel.
     */
    private boolean mCancelled = true;
    private BaseActionSheetListener mListener;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        // The context argument is not used. The dialog later takes its context from the fragment.
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < mTitles.length; i++) {
            final int index = i;
            TextView item = itemView(context, mTitles[i]);
            // The checked row gets a highlight colour and a check mark appended after two spaces.
            if (mSingleChoice && i == mCheckedIndex) {
                item.setTextColor(0xFF2196F3);
                item.setText(mTitles[i] + "  \u2713");
            }
            item.setOnClickListener(v -> {
                // Both fields are set before dismiss, so the dismissal is reported as a choice and
                // the pick is remembered.
                mCheckedIndex = index;
                mCancelled = false;
                dismiss();
                if (mListener != null) {
                    mListener.onItemButtonClick(this, index);
                }
            });
            root.addView(item);
        }
        TextView cancel = itemView(context, "取消");
        // Cancel, back and outside taps all dismiss with mCancelled still true.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);

        // Reset each time the dialog is built, so an earlier pick does not make a later cancel
        // look like a choice.
        mCancelled = true;
        Dialog dialog = new Dialog(context);
        // The title is removed before content is set, because features must be requested first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView itemView(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        // The size is in the default unit, scaled pixels.
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        // 14dp converted to pixels. For example, density 2 gives 28px on each side, and the cast
        // truncates fractions.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            // Reached for every closing, whether by item or cancel. isCancel is false only when an
            // item was clicked.
            mListener.onDismiss(this, mCancelled);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        /**
         * Each Builder owns one sheet, and every setter writes its fields directly before show.
         */
        private final BaseActionSheet mSheet = new BaseActionSheet();
        private String mTag;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder singleChoiceChecked() {
            mSheet.mSingleChoice = true;
            return this;
        }

        public Builder setListener(BaseActionSheetListener listener) {
            mSheet.mListener = listener;
            return this;
        }

        public Builder setItemButtonTitles(String... titles) {
            mSheet.mTitles = titles;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public BaseActionSheet show() {
            // show commits a fragment transaction, so the dialog appears asynchronously. The tag
            // may be left null.
            mSheet.show(mFragmentManager, mTag);
            return mSheet;
        }
    }
}
