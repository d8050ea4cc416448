/*
 * Builds a circular avatar drawable. Builder.buildRound keeps only the name's last character and
 * picks the fill colour from a fixed palette by hashing the id. draw paints the oval, then centres
 * that character in white. The text size is recomputed from the bounds on every draw, so the
 * drawable scales to whatever bounds it is given.
 */
package com.calbero.android.ftsp.baseuilib.roundedimageview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A round avatar drawn from a name: a filled circle whose colour follows the id, with the last
 * character of the name in its middle.
 */
public class TextDrawable extends ShapeDrawable {

    private static final int[] COLORS = {0xFF2D8CF0, 0xFF19BE6B, 0xFFFF9900, 0xFFED4014, 0xFF9A66E4, 0xFF2DB7F5};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;

    private TextDrawable(String text, int color) {
        super(new OvalShape());
        getPaint().setColor(color);
        mText = text;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        mTextPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs' vertical middle sits on centerY.
        float y = bounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, bounds.centerX(), y, mTextPaint);
    }

    public static class Builder {

        /**
         * @param name the shown name; its last character is drawn
         * @param id   picks the colour, so one person keeps one colour
         */
        public TextDrawable buildRound(String name, String id) {
            // A null or empty name gives an empty string, which draws a bare coloured circle.
            String text = name == null || name.isEmpty() ? "" : name.substring(name.length() - 1);
            int hash = id == null ? 0 : id.hashCode();
            // hashCode can be negative, so the remainder lies in -5..5, and abs maps it to 0..5.
            // For example, a remainder of -2 picks index 2. A null id always gets the first
            // colour.
            return new TextDrawable(text, COLORS[Math.abs(hash % COLORS.length)]);
        }
    }
}
