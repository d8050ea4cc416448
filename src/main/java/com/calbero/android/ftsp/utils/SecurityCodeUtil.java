/*
 * Renders a code string into a 200×70 bitmap on a light grey ground. Each character gets its own
 * slot, a random offset and a random dark colour, and then four random lines are drawn over the
 * text. The single instance comes from getInstance, and its one Random supplies every offset and
 * colour.
 */
package com.calbero.android.ftsp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a picture code: the characters of the code, each slightly moved and coloured, over a few
 * noise lines.
 */
public final class SecurityCodeUtil {

    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int FONT_SIZE = 48;

    private static SecurityCodeUtil sInstance;

    private final Random mRandom = new Random();

    private SecurityCodeUtil() {
    }

    public static synchronized SecurityCodeUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SecurityCodeUtil();
        }
        return sInstance;
    }

    public Bitmap createCodeBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // The width is split into length+1 slots and each character sits half a slot into its own.
        // For a 4-character code, step is 200/5 = 40, so x starts at 20, 60, 100 and 140, plus 0
        // to 9 pixels. An empty code draws no text, and a null one throws.
        int step = WIDTH / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            // Channels below 150 keep the text darker than the 238 grey ground.
            paint.setColor(Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150)));
            // The baseline sits at 35 + 16 = 51 and moves by −5 to +4, which roughly centres the
            // 48-pixel glyphs vertically.
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f) + mRandom.nextInt(10),
                    HEIGHT / 2f + FONT_SIZE / 3f + mRandom.nextInt(10) - 5, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(mRandom.nextInt(200), mRandom.nextInt(200), mRandom.nextInt(200)));
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }
}
