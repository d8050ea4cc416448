/*
 * Draws a row of vertical bars, one per JjdTaxVO, each scaled by its money against a maximum the
 * caller supplies, with the name centered below each bar and the formatted money slanted above it.
 * initData stores the list, asks for a new width and flags the next onDraw to start a 1.5 s
 * animator instead of drawing. Each animator frame sets percentage and redraws: drawBar paints
 * every bar, drawDividerLine adds the baseline, and drawCover paints a white rectangle over the
 * bar area that shrinks as percentage rises, so the bars appear to grow upward. The width comes
 * from measureWidth, based on the bar count.
 */
package com.calbero.android.ftsp.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.JjdTaxVO;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.List;

/**
 * 纵向的柱状图
 */

public class JjdVerticalBarChartView extends View {

    /**
     * With a null or empty list, onDraw draws nothing and measureWidth returns 0 unless the width
     * is exact.
     */
    private List<JjdTaxVO> dataList;

    /**
     * Money equal to maxValue fills maxBarHeight; e.g. money 50 with maxValue 200 gives a bar a
     * quarter of maxBarHeight tall.
     */
    private double maxValue;

    // 柱状宽度
    private float barWidth;

    // 柱状之间的距离
    private float barSpacing;

    /**
     * Also the text paint size, and the height reserved at the bottom of the view for the name
     * row.
     */
    private float barTextSize;

    // 小间距
    private float littleSpacing;

    /**
     * Scratch objects reset and reused for every bar on each draw, rather than allocated per
     * frame.
     */
    private Path path;
    private RectF bounds;
    private Matrix matrix;

    /**
     * Animation progress from 0 to 1; drawCover uses it to decide how much of the bar area stays
     * hidden.
     */
    private float percentage;

    /**
     * Set by initData so that the next onDraw starts the animator instead of drawing bars.
     */
    private boolean isFirstDraw;

    private Paint textPaint;
    private Paint leftRectPaint;
    private Paint rightRectPaint;
    private Paint linePaint;
    private Paint coverPathPaint;

    public JjdVerticalBarChartView(Context context) {
        this(context, null);
    }

    public JjdVerticalBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JjdVerticalBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Draws in a software layer; each bar's slanted top is cut with canvas.clipPath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Attribute defaults are 25dp bar width, 40dp spacing and 10sp text; the array is recycled
        // once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JjdVerticalBarChartView);
        barWidth = typedArray.getDimension(R.styleable.JjdVerticalBarChartView_bar_width,
                DimensionUtil.dp2px(getContext(), 25f));
        barSpacing = typedArray.getDimension(R.styleable.JjdVerticalBarChartView_bar_spacing,
                DimensionUtil.dp2px(getContext(), 40f));
        barTextSize = typedArray.getDimension(R.styleable.JjdVerticalBarChartView_bar_text_size,
                DimensionUtil.sp2px(10f));
        int barTextColor = typedArray.getColor(R.styleable.JjdVerticalBarChartView_bar_text_color,
                Color.parseColor("#A0A0A0"));
        typedArray.recycle();

        path = new Path();
        bounds = new RectF();
        matrix = new Matrix();
        littleSpacing = DimensionUtil.dp2px(getContext(), 3f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(barTextColor);
        textPaint.setTextSize(barTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        leftRectPaint = new Paint();
        rightRectPaint = new Paint();
        leftRectPaint.setAntiAlias(true);
        rightRectPaint.setAntiAlias(true);
        leftRectPaint.setStyle(Paint.Style.FILL);
        rightRectPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        // The divider is drawn with drawLine, which uses this stroke width, so the line is
        // littleSpacing thick.
        linePaint.setStrokeWidth(littleSpacing);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        coverPathPaint = new Paint();
        coverPathPaint.setAntiAlias(true);
        coverPathPaint.setColor(Color.WHITE);
        coverPathPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is computed here, by measureWidth.
        setMeasuredDimension(measureWidth(widthMeasureSpec), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        // Bars stand on a bottom 2 littleSpacings above the name row, so a full-height bar's top
        // sits 5 littleSpacings below the view top (15dp with the 3dp spacing), leaving room for
        // the slanted value label.
        float maxBarHeight = getHeight() - barTextSize - littleSpacing * 7;
        // The draw that follows initData only starts the animator; the animator's invalidate calls
        // produce the visible frames.
        if (isFirstDraw) {
            startAnimator();
            isFirstDraw = false;
        } else {
            for (int position = 0; position < dataList.size(); position++) {
                drawBar(canvas, position, maxBarHeight);
            }
            drawDividerLine(canvas);
            // Passing the bar bottom as the cover height keeps the divider and the names uncovered
            // from the first frame.
            drawCover(canvas, getHeight() - barTextSize - littleSpacing * 2);
        }
    }

    /**
     * 绘制分割线
     *
     * @param canvas 画布
     */
    private void drawDividerLine(Canvas canvas) {
        // Horizontal line one littleSpacing below the bar bottoms, across the full view width.
        canvas.drawLine(0,
                getHeight() - barTextSize - littleSpacing,
                getWidth(),
                getHeight() - barTextSize - littleSpacing,
                linePaint);
    }

    /**
     * Picks both fill colours by comparing the bar's name with five string resources; a name
     * matching none leaves the paints with the colours the previous bar set, or the Paint default
     * for the first bar.
     */
    private void setRectPaintColor(String currentTax) {
        if (getResources().getString(R.string.shuizhong01).equals(currentTax)) {
            leftRectPaint.setColor(Color.parseColor("#FFCE63"));
            rightRectPaint.setColor(Color.parseColor("#FCB415"));
        } else if (getResources().getString(R.string.shuizhong02).equals(currentTax)) {
            leftRectPaint.setColor(Color.parseColor("#9DB7ED"));
            rightRectPaint.setColor(Color.parseColor("#82A3E8"));
        } else if (getResources().getString(R.string.shuizhong03).equals(currentTax)) {
            leftRectPaint.setColor(Color.parseColor("#D5E76C"));
            rightRectPaint.setColor(Color.parseColor("#BFD833"));
        } else if (getResources().getString(R.string.shuizhong04).equals(currentTax)) {
            leftRectPaint.setColor(Color.parseColor("#6AE4E4"));
            rightRectPaint.setColor(Color.parseColor("#00CCCC"));
        } else if (getResources().getString(R.string.shuizhong05).equals(currentTax)) {
            leftRectPaint.setColor(Color.parseColor("#A0D6EF"));
            rightRectPaint.setColor(Color.parseColor("#7CC9ED"));
        }
    }

    /**
     * 绘制柱状图
     *
     * @param canvas 画布
     */
    private void drawBar(Canvas canvas, int position, float maxBarHeight) {
        double currentValue = dataList.get(position).getMoney();
        // Each bar occupies a slot of barWidth + barSpacing, with half the spacing on each side;
        // with the defaults of 25dp and 40dp, bar 1 spans 85dp to 110dp.
        float left = barSpacing / 2 + position * (barWidth + barSpacing);
        float right = left + barWidth;
        float bottom = getHeight() - barTextSize - littleSpacing * 2;
        float top = bottom - (float) (maxBarHeight * (currentValue / maxValue));

        // Bars shorter than barWidth are raised to barWidth, keeping room for the slanted top,
        // which is 3 littleSpacings deep.
        if (bottom - top < barWidth) {
            top = bottom - barWidth;
        }

        String currentTax = dataList.get(position).getName();
        setRectPaintColor(currentTax);

        // The left fifth of the bar uses leftRectPaint and the other four fifths use
        // rightRectPaint.
        bounds.set(left, top, left + barWidth / 5, bottom);
        canvas.drawRect(bounds, leftRectPaint);
        bounds.set(left + barWidth / 5, top, right, bottom);
        canvas.drawRect(bounds, rightRectPaint);

        // Triangle from the top-left corner, down 3 littleSpacings and across to the top-right
        // corner; filling it white cuts a slant into the bar's top.
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left, top + littleSpacing * 3);
        path.lineTo(right, top);
        path.close();

        // save/restore limits the clip to this triangle so that later drawing is not clipped.
        canvas.save();
        canvas.clipPath(path);
        canvas.drawColor(Color.WHITE);
        canvas.restore();

        float textPadding = DimensionUtil.dp2px(getContext(), 1f);
        // The name is centered under the bar, with its baseline 1dp above the view bottom.
        canvas.drawText(currentTax, left + barWidth / 2, getHeight() - textPadding, textPaint);

        String currentText = MoneyNumberFormat.moneyFormat(dataList.get(position).getMoney());
        // The label path spans the bar's whole slot at the bar top and is rotated 20 degrees
        // counter-clockwise about its midpoint; with center alignment and zero offsets, the text
        // sits centered on that slanted line above the bar.
        float textPathLeft = left - barSpacing / 2;
        float textPathRight = right + barSpacing / 2;
        float textPathY = top;
        // The path is reset first because it still holds the triangle.
        path.reset();
        path.moveTo(textPathLeft, textPathY);
        path.lineTo(textPathRight, textPathY);
        matrix.setRotate(-20, (textPathLeft + textPathRight) / 2, textPathY);
        path.transform(matrix);

        canvas.drawTextOnPath(currentText, path, 0.0f, 0.0f, textPaint);
    }

    private void drawCover(Canvas canvas, float coverH) {
        // Covers from the view top down to coverH * (1 - percentage): at 0 the whole bar area is
        // white, at 0.5 the upper half, at 1 nothing.
        bounds.set(0, 0, getWidth(), coverH - percentage * coverH);
        canvas.drawRect(bounds, coverPathPaint);
    }

    private void startAnimator() {
        // Runs from 0 to 1 over 1500 ms with accelerate-decelerate easing; each update stores the
        // value and invalidates, which triggers the next onDraw.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                percentage = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void initData(List<JjdTaxVO> dataList, double maxValue) {
        isFirstDraw = true;
        this.dataList = dataList;
        this.maxValue = maxValue;

        // requestLayout is needed because the measured width depends on the list size; invalidate
        // triggers the draw that starts the animation.
        requestLayout();
        invalidate();
    }

    /**
     * 测量控件的宽度
     *
     * @param widthMeasureSpec widthMeasureSpec
     * @return 控件的宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;

        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY takes the given size. Otherwise the width is one slot per item, e.g. 4 items at
        // the default 25dp + 40dp give 260dp, plus 3 littleSpacings when the last item's name
        // equals R.string.shuizhong04; AT_MOST caps it at the offered size, and UNSPECIFIED keeps
        // it uncapped.
        if (measureMode == MeasureSpec.EXACTLY) {
            result = measureSize;
        } else {
            if (dataList != null && dataList.size() > 0) {
                if (getResources().getString(R.string.shuizhong04)
                        .equals(dataList.get(dataList.size() - 1).getName())) {
                    result = (int) ((barWidth + barSpacing) * dataList.size() + littleSpacing * 3);
                } else {
                    result = (int) ((barWidth + barSpacing) * dataList.size());
                }
            }

            if (measureMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, measureSize);
            }
        }

        return result;
    }
}
