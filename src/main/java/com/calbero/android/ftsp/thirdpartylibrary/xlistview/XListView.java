/*
 * Builds the header (a hint line and a time line) and a text footer in code, and drives them from
 * touch and scroll events. The header's height follows half the finger's downward travel.
 * Releasing above mRefreshHeight sets mPullRefreshing and keeps the header at that height;
 * releasing below collapses it. mPullRefreshing and mPullLoading each block a second start until
 * the host clears them. The view is always its own scroll listener and forwards every event to the
 * one the caller sets.
 */
package com.calbero.android.ftsp.thirdpartylibrary.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top and loads more when its footer is tapped or
 * its last row scrolls into view. The header row counts as list position 0. The listener is told
 * once per pull or load; stopRefresh and stopLoadMore end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private IXListViewListener mListViewListener;
    /**
     * The caller's scroll listener. The real listener slot of AbsListView always holds this view.
     */
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterView;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    /**
     * True from the move that first passes the slop until the next up or cancel. While true, moves
     * resize the header and are not passed to the list.
     */
    private boolean mPulling = false;
    /**
     * Y of the last ACTION_DOWN in view pixels; -1 before any touch.
     */
    private float mDownY = -1;
    /**
     * The release threshold, and the header height held while a refresh runs.
     */
    private int mRefreshHeight;
    private int mTouchSlop;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Calls super because the overridden setOnScrollListener only stores its argument. Calling
        // the override here would leave the list without a real listener.
        super.setOnScrollListener(this);
        mRefreshHeight = dp(50);
        mTouchSlop = dp(6);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // Starts as a full-width list row of zero height, so the header takes no space until a
        // pull.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable. It is added before any adapter can be set.
        addHeaderView(mHeaderView, null, false);

        // The footer is only built here; setPullLoadEnable adds it to the list.
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, dp(12), 0, dp(12));
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    /**
     * Truncates rather than rounds, so at density 2.75 the 50dp threshold gives 137.5, stored as
     * 137 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Enabling again does not change the height; only disabling collapses the header at
            // once.
            setHeaderHeight(0);
        }
    }

    /**
     * The footer is in the list only while loading more is on (a hidden list row would still
     * take its height).
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Removing first means a repeated enable never adds the footer twice.
        removeFooterView(mFooterView);
        if (enable) {
            // Enabling forgets any load in progress, so the next footer tap or idle scroll can
            // start a new one.
            mPullLoading = false;
            mFooterView.setText("查看更多");
            addFooterView(mFooterView, null, false);
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // Resets the hint and collapses the header even when no refresh was running.
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights clamp to 0, which happens when the finger moves back above its down
        // point during a pull.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading) {
            // The flag is set even without a listener, so no later load starts until stopLoadMore
            // or setPullLoadEnable(true).
            mPullLoading = true;
            mFooterView.setText("正在加载...");
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The action is not masked, so multi-touch pointer actions match no case and go straight
        // to the list.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the previous move.
                float dy = ev.getY() - mDownY;
                // A pull starts at most once per gesture. It needs refresh enabled, no refresh
                // running, more than the slop downward, and the header row as the first visible
                // position. At density 3 the slop is 18 px, so dy 20 starts a pull with a 10 px
                // header.
                if (!mPulling && mEnablePullRefresh && !mPullRefreshing && dy > mTouchSlop
                        && getFirstVisiblePosition() == 0) {
                    mPulling = true;
                }
                if (mPulling) {
                    setHeaderHeight((int) (dy / 2));
                    // At density 3 the threshold is 150 px, so dy 320 gives a 160 px header and
                    // the release hint.
                    mHeaderHint.setText(dy / 2 > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
                    // Consuming the move keeps the list from scrolling while the header grows.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Uses the height left by the last move, that is half the last dy, not the
                    // position of the up event.
                    if (mHeaderView.getLayoutParams().height > mRefreshHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        // The header snaps from its dragged height down to exactly the threshold
                        // height while refreshing.
                        setHeaderHeight(mRefreshHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    // Consumed so the end of a pull never reaches the list as a tap or fling.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requires at least one adapter row beyond the header and footer. With a header, 10 items
        // and a footer, the count is 12, and a load starts when the list stops with position 11
        // visible. This check runs before the caller's listener sees the idle state.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
