/*
 * A small red dot: 8 dp by default, always drawn as a circle that fits the smaller side of the
 * view.
 */
package com.calbero.android.ftsp.common.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red dot beside a voice message not yet played.
 */
public class ImUnreadRedPointView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImUnreadRedPointView(Context context) {
        this(context, null);
    }

    public ImUnreadRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFF44336);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 8 dp, converted to pixels. resolveSize still honours an exact or at-most size
        // from the layout, so a parent can override it.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the smaller side, so a non-square view still shows a round dot,
        // centred. For example, 20 by 10 px gives a radius of 5.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
