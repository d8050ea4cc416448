/*
 * Lets each row be dragged left to reveal a strip of buttons, while vertical drags still scroll
 * the list. setAdapter wraps the caller's adapter in MenuAdapter, which puts every row view inside
 * a SwipeMenuLayout holding the content plus a LinearLayout of buttons built from a creator-filled
 * SwipeMenu. In onTouchEvent, the down picks the touched row and closes any other open one. The
 * first move past the slop then chooses between swipe and list gesture, and up or cancel settles
 * the row. The touch fields are shared state for one gesture at a time.
 */
package com.calbero.android.ftsp.danjulibrary.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;

import java.util.List;

/**
 * An XListView (pull-to-refresh, a header row, so list positions count it first) whose rows slide
 * left to show the buttons that the SwipeMenuCreator puts in their SwipeMenu. A button tap goes to
 * the OnMenuItemClickListener with the row's adapter position and the button's index.
 */
public class SwipeMenuListView extends XListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;

    private float mDownX;
    private float mDownY;
    /**
     * This is the raw list position under the last down, header views included; listeners get it
     * minus getHeaderViewsCount.
     */
    private int mTouchPosition = INVALID_POSITION;
    /**
     * The row under the last down, or null when the touch missed a row or hit a header. The next
     * down closes it if it is still open.
     */
    private SwipeMenuLayout mTouchRow;
    /**
     * Set from the move that picks a swipe until up or cancel. While it is set, moves are claimed
     * by the list and routed to the row.
     */
    private boolean mSwiping;
    /**
     * Set by the first move past the slop, so the swipe-or-scroll choice is made once per gesture.
     */
    private boolean mMoved;
    private int mTouchSlop;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface IXListViewListener {
        void onRefresh();
    }

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The slop is 6 dp in pixels, for example 18 px at density 3; smaller moves count as a
        // still finger.
        mTouchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /**
     * A pull refreshes; these lists load no more.
     */
    public void setXListViewListener(final IXListViewListener listener) {
        // Adapts this class's one-method listener to XListView's, giving load-more an empty body.
        super.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null passes through unwrapped. Any other adapter is wrapped, and stays reachable through
        // getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is also recorded here, because a child that consumes it, such as a menu button,
        // keeps onTouchEvent from seeing it. Returning false leaves the down with the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
            return false;
        }
        // Once a swipe is chosen, the list claims the remaining moves so that they reach
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mSwiping) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A row swipes when the touch first moves sideways; any other move is the list's (scroll, or
     * the pull that XListView handles).
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mMoved = false;
                // getChildAt indexes only visible children, so the row is found by its offset from
                // the first visible position.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                SwipeMenuLayout row = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
                // Touching another row or empty space closes the row left open by the last
                // gesture. Touching the same row keeps it open so it can be dragged shut.
                if (mTouchRow != null && mTouchRow != row && mTouchRow.isOpen()) {
                    mTouchRow.close();
                }
                mTouchRow = row;
                mTouchPosition = position;
                if (row != null) {
                    // swipeBy measures the drag from this offset, so an open row starts from its
                    // menu width.
                    row.mStartScroll = row.getScrollX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // The first move past the slop on either axis decides the gesture, and later
                // changes of direction never revisit it.
                if (!mMoved && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mMoved = true;
                    // A swipe needs a row with at least one button and a more sideways move: dx
                    // -20, dy 8 swipes, while dx 8, dy -20 stays a list scroll.
                    mSwiping = mTouchRow != null && mTouchRow.hasMenu() && Math.abs(dx) > Math.abs(dy);
                    if (mSwiping && mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeStart(mTouchPosition - getHeaderViewsCount());
                    }
                    if (mSwiping) {
                        // A cancel copy of this move goes to the list's own handling, so it drops
                        // any press or pending click before the swipe takes over.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mSwiping) {
                    // dx is measured from the down, not from the last move, so the row tracks the
                    // finger directly.
                    mTouchRow.swipeBy(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a swiping gesture is settled and consumed here; anything else goes on to
                // XListView.
                if (mSwiping) {
                    mSwiping = false;
                    mTouchRow.settle();
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchPosition - getHeaderViewsCount());
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Wraps each row of the given adapter with its menu.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            // A recycled row keeps the buttons built when it was made. It is closed first so that
            // an open menu never shows over new data.
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.close();
                // The old content is offered to the wrapped adapter as convertView; if the same
                // view comes back, setContent leaves it in place.
                row.setContent(mAdapter.getView(position, row.getContent(), parent));
            } else {
                // A new row gets a fresh SwipeMenu from the creator. Without a creator the menu is
                // empty and the row never swipes.
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), menu);
                row.setContent(mAdapter.getView(position, null, parent));
            }
            // The position is set on every bind, so a tap reports the row's current adapter
            // position rather than the one it was built for.
            row.setPosition(position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A row: the content fills the list's width, the menu buttons wait to its right and come in
     * as the row scrolls left.
     */
    private class SwipeMenuLayout extends ViewGroup {

        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private View mContent;
        private int mPosition;
        /**
         * Offset at the start of the current drag. After settle or close, it is the offset the row
         * rests at.
         */
        private int mStartScroll;

        SwipeMenuLayout(Context context, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                // A title size of zero or less keeps the TextView's default size.
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            // index is fixed per button, while mPosition is read at tap time, so
                            // it reflects the latest bind.
                            mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        }
                        // Every tap closes the row after the listener has run.
                        close();
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        View getContent() {
            return mContent;
        }

        void setContent(View content) {
            // The same view passed again is left untouched; a different one replaces the old view.
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                // Index 0 keeps the content ahead of the menu, which the constructor added.
                addView(content, 0);
            }
        }

        void setPosition(int position) {
            mPosition = position;
        }

        boolean hasMenu() {
            return mMenuView.getChildCount() > 0;
        }

        int menuWidth() {
            // This is a measured width, so it stays zero until a measure pass has run, and swipe
            // limits depend on that.
            return mMenuView.getMeasuredWidth();
        }

        boolean isOpen() {
            return getScrollX() > 0;
        }

        void swipeBy(float dx) {
            // The offset is the start offset minus the finger's travel, clamped to 0..menuWidth.
            // With a 180 px menu on a closed row, dx -100 scrolls to 100 and dx -300 stops at 180.
            scrollTo((int) Math.max(0, Math.min(menuWidth(), mStartScroll - dx)), 0);
        }

        void settle() {
            // With a 180 px menu, scroll 91 jumps open to 180 and scroll 90 jumps shut, without
            // animation.
            scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
            mStartScroll = getScrollX();
        }

        void close() {
            scrollTo(0, 0);
            mStartScroll = 0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContent != null) {
                LayoutParams lp = mContent.getLayoutParams();
                // Content with a fixed positive height is measured at exactly that height;
                // otherwise it takes whatever height it wants. Either way its width is exactly the
                // row's, and the row takes the content's measured height.
                int heightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
                height = mContent.getMeasuredHeight();
            }
            // The menu gets no width limit, so it sizes to the sum of its button widths, and its
            // height is exactly the content's.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            if (mContent != null) {
                mContent.layout(0, 0, width, mContent.getMeasuredHeight());
            }
            // The menu is placed just past the right edge and only comes into view as the row
            // scrolls left.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), b - t);
        }
    }
}
