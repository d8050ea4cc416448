/*
 * ListView that passes sideways swipes to a row's SlideView. On ACTION_DOWN it finds the row under
 * the finger and keeps that row item's slideView in mFocusedItemView; the adapter item must be a
 * FormDetailEditableSummary. MOVE and UP events go to that SlideView once they have moved far
 * enough sideways from the down point. Events it does not pass on go to ListView's own handling.
 */
package com.calbero.android.ftsp.danjulibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.calbero.android.ftsp.danjulibrary.bean.FormDetailEditableSummary;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

public class ListViewCompat extends ListView{
    private static final FtspLog log = FtspLog.getFtspLogInstance(ListViewCompat.class);
    private   int startX;
    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                startX = (int) ev.getX();
                int position = pointToPosition(x, y);
                log.info("postion="+position);
                if(position != INVALID_POSITION){
                    // The cast throws if the adapter holds any other item type.
                    FormDetailEditableSummary data = (FormDetailEditableSummary) getItemAtPosition(position);
                    mFocusedItemView = data.slideView;
                    log.info("FocusedItemView="+mFocusedItemView);
                }
                // When the touch lands outside every row, the SlideView from an earlier touch is
                // still set and receives this event.
                if(mFocusedItemView != null){
                    mFocusedItemView.onRequireTouchEvent(ev);
                    return true;
                }
                break;
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                // Only horizontal distance counts, so a mostly vertical drag stays under 5 dp and
                // falls through to the list's scrolling.
                int offsetX = Math.abs(endX - startX);
                if(offsetX > DimensionUtil.dp2px(getContext(), 5f)){
                    if(mFocusedItemView != null){
                        mFocusedItemView.onRequireTouchEvent(ev);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                endX = (int) ev.getX();
                offsetX = Math.abs(endX - startX);
                // UP uses a lower 2 dp threshold, so a swipe that ended between 2 and 5 dp still
                // reaches the SlideView. A tap under 2 dp falls through to the list's click
                // handling.
                if(offsetX > DimensionUtil.dp2px(getContext(), 2f)){
                    if(mFocusedItemView != null){
                        mFocusedItemView.onRequireTouchEvent(ev);
                        return true;
                    }
                }
                break;
        }

        return super.onTouchEvent(ev);
    }
    /**
     * Set on each DOWN over a row and never cleared in this class.
     */
    private SlideView mFocusedItemView;
}
