/*
 * Overlays an ImageView with translucent black bands on all four sides, leaving an inner capture
 * window, and can add a white grid that splits that window into thirds. Sizes are recomputed from
 * the current width and height on every draw; setShowLine does not invalidate, so a change appears
 * at the next redraw.
 */
package com.calbero.android.ftsp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

public class CameraView extends ImageView {

    private static final FtspLog log = FtspLog.getFtspLogInstance(CameraView.class);

    // 拍照界面水平矩形宽度 高度
    private float horizontalRectWidth;
    private float horizontalRectHeight;

    private float viewWidth;
    private float viewHeight;

    private boolean isShowLine;

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isShowLine = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setAlpha must follow setColor, since setColor replaces the alpha as well as the RGB.
        Paint p = new Paint();
        // 设置颜色
        p.setColor(Color.BLACK);
        // 设置透明度
        p.setAlpha(180);
        // 左右两边拍照区外的灰色区域宽度
        horizontalRectWidth = DimensionUtil.dp2px(getContext(), 60);
        // 上下拍照区外的灰色区域高度
        horizontalRectHeight = DimensionUtil.dp2px(getContext(), 40);

        // Inner window size: with 120 px side bands and 80 px top and bottom bands on a 400 by 300
        // view, it is 160 by 140.
        viewWidth = getWidth() - horizontalRectWidth * 2;
        viewHeight = getHeight() - horizontalRectHeight * 2;

        // canvas.drawRect(), 矩形的四个角度 (左上角 x, 左上角 y, 右下角 x, 右下角y)
        // 左侧灰色区
        canvas.drawRect(0, 0, horizontalRectWidth, getHeight(), p);
        // 右侧灰色区
        canvas.drawRect(getWidth() - horizontalRectWidth, 0, getWidth(), getHeight(), p);
        // 上方灰色区
        canvas.drawRect(0 + horizontalRectWidth, 0, getWidth() - horizontalRectWidth, horizontalRectHeight, p);
        // 下方灰色区
        canvas.drawRect(0 + horizontalRectWidth, getHeight() - horizontalRectHeight, getWidth() - horizontalRectWidth, getHeight(), p);

        if (isShowLine) {
            // Color.WHITE is opaque, so the grid lines lose the 180 alpha set above; the lines
            // fall at one and two thirds of the inner window in each direction, for example at 80
            // + 46.7 and 80 + 93.3 for the heights above.
            p.setColor(Color.WHITE);
            // 绘制第一条线
            canvas.drawLine(horizontalRectWidth, horizontalRectHeight + viewHeight / 3, getWidth() - horizontalRectWidth, horizontalRectHeight + viewHeight / 3, p);
            // 绘制第二条线
            canvas.drawLine(horizontalRectWidth, horizontalRectHeight + viewHeight / 3 * 2, getWidth() - horizontalRectWidth, horizontalRectHeight + viewHeight / 3 * 2, p);
            // 绘制第三条线
            canvas.drawLine(horizontalRectWidth + viewWidth / 3, horizontalRectHeight, horizontalRectWidth + viewWidth / 3, getHeight() - horizontalRectHeight, p);
            // 绘制第四条线
            canvas.drawLine(horizontalRectWidth + viewWidth / 3 * 2, horizontalRectHeight, horizontalRectWidth + viewWidth / 3 * 2, getHeight() - horizontalRectHeight, p);
        }
    }


}
