/*
 * Draws a picker wheel from a WheelViewAdapter and turns touch drags and taps into changes of
 * currentItem. onDraw measures, lays out and draws the adapter's item views straight onto the
 * canvas; they are never added as children, and itemsParent only serves as their parent argument.
 * The height of one item is measured once from the current item and cached in itemHeight. That
 * height drives the view's own height, the drag steps, and the snap and tap rules. Every selection
 * change goes through setCurrentItem, which wraps or rejects out-of-range indexes and notifies the
 * changing listeners, while drag start and end go to the scrolling listeners.
 */
package com.calbero.android.ftsp.common.calendar.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.common.calendar.wheelviewadapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A picker wheel: shows visibleItems items of its adapter, the current one in the middle between
 * two lines. Dragging turns it an item per item height (round the ends when cyclic); a tap on an
 * item above or below turns it to that item. Changing and scrolling listeners are told.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int LINE_COLOR = 0xFFD0D0D0;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    /**
     * Cached height of one item in pixels. 0 means it must be measured again, which happens after
     * the adapter or its data changes.
     */
    private int itemHeight = 0;
    /**
     * Pixels dragged but not yet turned into whole item steps, positive when the finger moves
     * down. onDraw adds it to every row's position.
     */
    private int scrollingOffset = 0;
    /**
     * Becomes true once a drag passes the touch slop; until then the touch counts as a tap.
     */
    private boolean isScrollingPerformed;
    private float lastTouchedY;
    /**
     * Where the touch went down, used only for the slop test; lastTouchedY follows the finger to
     * give the change per move.
     */
    private float downY;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    private final LinearLayout itemsParent;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    /**
     * Clearing itemHeight makes the next measure use item views of the new data.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2f);
        itemsParent = new LinearLayout(context);
    }

    /**
     * Moves the data observer from the old adapter to the new one, so an adapter dropped here no
     * longer triggers relayout. currentItem is kept even if it lies outside the new adapter.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes are ignored unless the wheel is cyclic, in which case they wrap: with
     * 12 items, -1 becomes 11 and 13 becomes 1, and adding count turns Java's negative remainder
     * positive. Listeners hear only real changes, with the old and new index. An empty adapter
     * does nothing.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Any leftover drag offset is dropped; onTouchEvent sets its own remainder right after
            // this call.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * Turns the wheel by itemsToScroll items.
     */
    public void scroll(int itemsToScroll, int time) {
        // The selection jumps at once. The scrolling listeners still get start and finish around
        // the jump, the same pair they get for a drag.
        notifyScrollingStarted();
        setCurrentItem(currentItem + itemsToScroll);
        notifyScrollingFinished();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private View itemView(int index, int width) {
        int count = itemsCount();
        // Wraps the index like setCurrentItem. On a non-cyclic wheel, rows past the ends get the
        // adapter's empty item, which keeps the top and bottom rows blank.
        if (isCyclic && count > 0) {
            index = ((index % count) + count) % count;
        }
        View view = (index >= 0 && index < count) ? viewAdapter.getItem(index, null, itemsParent)
                : viewAdapter.getEmptyItem(null, itemsParent);
        if (view != null) {
            // The view is never attached, so it is measured at the exact wheel width and laid out
            // by hand before it can be drawn.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        return view;
    }

    /**
     * Measures the current item once, with a width of at least 1. Without an adapter or a
     * measurable item it returns 40 pixels without caching them, so the next call measures again.
     */
    private int getItemHeight(int width) {
        if (itemHeight == 0 && viewAdapter != null) {
            View view = itemView(currentItem, Math.max(width, 1));
            itemHeight = view != null ? view.getMeasuredHeight() : 0;
        }
        return itemHeight > 0 ? itemHeight : 40;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The wheel asks for visibleItems rows: items of 40 px and 5 rows give 200 px, which the
        // parent's spec can still override through resolveSize.
        int height = getItemHeight(width) * visibleItems;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || itemsCount() == 0) {
            return;
        }
        int width = getWidth();
        int height = getItemHeight(width);
        int center = getHeight() / 2;
        // One extra row beyond each half: with 5 visible items half is 3, so rows -3 to 3 are
        // drawn and the edges stay filled while the wheel is dragged.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View view = itemView(currentItem + i, width);
            if (view == null) {
                continue;
            }
            canvas.save();
            // Row i's top edge: the centre minus half a height centres the current item, each row
            // sits one height further, and the drag offset shifts all of them.
            canvas.translate(0, center - height / 2f + i * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the centre row and don't move with the drag.
        canvas.drawLine(0, center - height / 2f, width, center - height / 2f, linePaint);
        canvas.drawLine(0, center + height / 2f, width, center + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when disabled, so touches are swallowed rather than passed on.
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        int height = getItemHeight(getWidth());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                downY = lastTouchedY;
                // Keeps a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    notifyScrollingStarted();
                }
                if (isScrollingPerformed) {
                    scrollingOffset += (int) (event.getY() - lastTouchedY);
                    lastTouchedY = event.getY();
                    // Whole items dragged; Java division truncates toward zero. With height 40 and
                    // offset 95, steps is 2: the target is two items earlier and 15 px stay in the
                    // offset. An offset of -95 gives steps -2: two items later, with -15 left.
                    int steps = scrollingOffset / height;
                    if (steps != 0) {
                        int target = currentItem - steps;
                        int rest = scrollingOffset - steps * height;
                        // A non-cyclic wheel stops at its first or last item and drops the
                        // remainder, so dragging past an end doesn't build up offset.
                        if (!isCyclic && (target < 0 || target >= itemsCount())) {
                            target = Math.max(0, Math.min(itemsCount() - 1, target));
                            rest = 0;
                        }
                        setCurrentItem(target);
                        // Set after setCurrentItem, because that call zeroes the offset.
                        scrollingOffset = rest;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    // On release the wheel snaps to the nearest item: with height 40, an offset of
                    // 25 (more than 20) moves one item back, while 15 stays put.
                    if (Math.abs(scrollingOffset) > height / 2) {
                        setCurrentItem(currentItem + (scrollingOffset > 0 ? -1 : 1));
                    }
                    scrollingOffset = 0;
                    invalidate();
                    notifyScrollingFinished();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap without a drag turns the wheel by the rows between the tap and the
                    // centre, rounded to the nearest row. With height 40, a tap 50 px below gives
                    // (50+20)/40 = 1, 15 px below gives 0, and 70 px above gives (-70-20)/40 = -2.
                    // A tap on the centre row changes nothing.
                    int distance = (int) event.getY() - getHeight() / 2;
                    int items = (distance + (distance > 0 ? height / 2 : -height / 2)) / height;
                    if (items != 0) {
                        setCurrentItem(currentItem + items);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
