package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.utils.LogUtils;

/**
 * Stand-in for XRefreshView (com.andview.refreshview, not served). It stacks a header spinner,
 * its content (the view declared inside it, which takes the free height) or the empty view, and a
 * footer. Pulling down at the top of the content and releasing starts a refresh (onRefresh) until
 * stopRefresh; pulling up at its end (on release, with release-to-load-more), or scrolling a
 * RecyclerView to its end with auto load-more, starts a load-more (onLoadMore) until stopLoadMore,
 * unless loading is complete, when the footer shows the custom (no more data) footer.
 */
public class XRefreshView extends LinearLayout {
    private static final String TAG = "XRefreshView";

    private final ProgressBar mHeader;
    private final FrameLayout mFooter;
    private final ProgressBar mFooterProgress;
    private View mCustomFooter;
    private View mContent;
    private View mEmptyView;
    private boolean mEmptyEnabled;
    private SimpleXRefreshListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore = true;
    private boolean mMoveForHorizontal;
    private boolean mReleaseToLoadMore;
    private boolean mRecyclerViewPullUp = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadComplete;
    private boolean mFooterShown = true;
    private int mPinnedTime;
    private float mDownX;
    private float mDownY;
    private boolean mAtTop;
    private boolean mAtBottom;
    private final int mTouchSlop;
    private final int mPullDistance;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        // A bare spinner, where XRefreshView's header shows its pull, release and refreshing
        // states with text.
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        mFooter = new FrameLayout(context);
        mFooterProgress = new ProgressBar(context);
        mFooter.addView(mFooterProgress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        mFooter.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
            mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(mHeader, 0, headerParams());
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (mAutoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private LayoutParams headerParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        return params;
    }

    private View target() {
        return mEmptyEnabled && mEmptyView != null ? mEmptyView : mContent;
    }

    /** Watches each gesture on its way to the content: a pull at either end starts a refresh or load-more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View target = target();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mAtTop = target == null || !target.canScrollVertically(-1);
                mAtBottom = target == null || !target.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mReleaseToLoadMore && isPullUp(ev, mTouchSlop)) {
                    startLoadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isPullDown(ev)) {
                    startRefresh();
                } else if (isPullUp(ev, mPullDistance)) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isVertical(float dx, float dy) {
        return !mMoveForHorizontal || Math.abs(dy) >= Math.abs(dx);
    }

    private boolean isPullDown(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        return mPullRefreshEnable && mAtTop && dy >= mPullDistance && isVertical(ev.getX() - mDownX, dy);
    }

    private boolean isPullUp(MotionEvent ev, int distance) {
        float dy = mDownY - ev.getY();
        return mAtBottom && dy >= distance && isVertical(ev.getX() - mDownX, dy)
                && (mRecyclerViewPullUp || !(target() instanceof RecyclerView));
    }

    private void startRefresh() {
        if (mRefreshing || mListener == null) {
            return;
        }
        log("refresh");
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        mListener.onRefresh(true);
    }

    private boolean canLoadMore() {
        return mPullLoadEnable && !mLoading && !mRefreshing && !mLoadComplete && mListener != null;
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        log("load more");
        mLoading = true;
        mFooterShown = true;
        updateFooter();
        mListener.onLoadMore(false);
    }

    private void updateFooter() {
        mFooterProgress.setVisibility(mLoading ? VISIBLE : GONE);
        if (mCustomFooter != null) {
            mCustomFooter.setVisibility(mLoadComplete && !mLoading ? VISIBLE : GONE);
        }
        boolean hasContent = mLoading || (mLoadComplete && mCustomFooter != null);
        mFooter.setVisibility(mFooterShown && hasContent ? VISIBLE : GONE);
    }

    private void log(String message) {
        if (LogUtils.enabled) {
            Log.d(TAG, message);
        }
    }

    /** Ends a refresh; the header stays for the pinned time. */
    public void stopRefresh() {
        mRefreshing = false;
        postDelayed(() -> {
            if (!mRefreshing) {
                mHeader.setVisibility(GONE);
            }
        }, mPinnedTime);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        mLoading = false;
        if (hideFooter) {
            mFooterShown = false;
        }
        updateFooter();
    }

    /** Marks whether everything is loaded (then no more load-more) and whether to hide the footer. */
    public void setLoadComplete(boolean hasComplete, boolean hideFooter) {
        mLoadComplete = hasComplete;
        if (hasComplete) {
            mLoading = false;
        }
        mFooterShown = !hideFooter;
        updateFooter();
    }

    public void showFooterView(boolean show) {
        mFooterShown = show;
        updateFooter();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyView != null && mEmptyView.getParent() == this) {
            removeView(mEmptyView);
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyView = emptyView;
        int index = mContent != null ? indexOfChild(mContent) + 1 : getChildCount();
        addView(emptyView, Math.max(index, 0), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        enableEmptyView(mEmptyEnabled);
    }

    /** Shows the empty view in place of the content, or the content again. */
    public void enableEmptyView(boolean enable) {
        mEmptyEnabled = enable;
        if (mEmptyView != null) {
            mEmptyView.setVisibility(enable ? VISIBLE : GONE);
            if (mContent != null) {
                mContent.setVisibility(enable ? GONE : VISIBLE);
            }
        }
    }

    public void setCustomFooterView(View footer) {
        if (mCustomFooter != null) {
            mFooter.removeView(mCustomFooter);
        }
        mCustomFooter = footer;
        mFooter.addView(footer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public View getCustomFooterView() {
        return mCustomFooter;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** When set, a mostly horizontal move is left to the content. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            mLoading = false;
            updateFooter();
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** When set, pulling up loads more on release rather than at once. */
    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    /** Whether a RecyclerView content may be pulled up to load more. */
    public void enableRecyclerViewPullUp(boolean enable) {
        mRecyclerViewPullUp = enable;
    }

    /** Whether the content may still be pulled up once everything is loaded: nothing loads then. */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
    }

    /** Callbacks of a refresh (pull down) and a load-more (pull up or auto). */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
