/*
 * A popup showing one white-on-grey text item, built in code with the id R.id.menu_item_clip. The
 * popup window is focusable and can be dismissed by an outside touch. The listener set through
 * setOnMenuItemClickedListener is read at click time, so it can be set after construction. show()
 * measures the item and places it centred just above the anchor.
 */
package com.calbero.android.ftsp.common.im.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;

/**
 * The menu shown over a long-pressed text message, with its one item: copy (R.id.menu_item_clip).
 * A tap on the item goes to the listener and closes the menu.
 */
public class ClipablePopupMenu {

    private final PopupWindow mPopupWindow;
    private final TextView mClipItem;
    private OnMenuItemClickedListener mListener;

    public interface OnMenuItemClickedListener {
        void onMenuItemClicked(View view);
    }

    public ClipablePopupMenu(Context context) {
        // 10 dp in pixels; the item gets twice that horizontally and once that vertically.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mClipItem = new TextView(context);
        mClipItem.setId(R.id.menu_item_clip);
        mClipItem.setText("复制");
        mClipItem.setTextColor(0xFFFFFFFF);
        mClipItem.setBackgroundColor(0xFF4A4A4A);
        mClipItem.setPadding(padding * 2, padding, padding * 2, padding);
        mClipItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The clicked view is passed on so a listener can tell
                // the item apart by its id.
                if (mListener != null) {
                    mListener.onMenuItemClicked(v);
                }
                // The menu closes on every tap, whether or not a listener is set.
                mPopupWindow.dismiss();
            }
        });
        // The last argument makes the window focusable, so it takes key events, such as back,
        // while shown.
        mPopupWindow = new PopupWindow(mClipItem, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background. On older platform versions, PopupWindow needs a background
        // drawable to be dismissed by outside touches and back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setOnMenuItemClickedListener(OnMenuItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the menu centred above anchor, inside parent's window.
     */
    public void show(View anchor, View parent) {
        // The item has not been laid out yet, so it is measured without limits to learn its
        // natural size before placing it.
        mClipItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the item on the anchor. For example, an anchor at x 100 and 300 wide with a
        // 120-wide item gives 100 + 90 = 190.
        int x = location[0] + (anchor.getWidth() - mClipItem.getMeasuredWidth()) / 2;
        // Puts the item's bottom edge on the anchor's top edge.
        int y = location[1] - mClipItem.getMeasuredHeight();
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
