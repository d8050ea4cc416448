/*
 * Draws text at a default size, drops to a smaller size when the text overflows the measured
 * width, and ends any remainder with an ellipsis. setText arms a flag for non-empty text. onDraw
 * then skips drawing while it toggles ellipsize, and only draws through the superclass once the
 * flag is cleared.
 */
package com.calbero.android.ftsp.proxy.express.adapters

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.calbero.android.ftsp.utils.FtspLog
import org.jetbrains.anko.sp

/**
 * 首先测试文本的长度，如果溢出，就缩小字体，
 * 并且设置 TextUtils.TruncateAt.END，超出以...显示
 *
 */
class AutoSizeTextView : AppCompatTextView {

    /**
     * Both sizes start in sp, and each constructor converts them once to pixels, rounded to an Int
     * by sp.
     */
    private var defaultTextSize = 17f
    private var scaleTextSize = 13f
    private var needRemeasure = false
    private val floatArray = FloatArray(0)

    constructor(context: Context) : super(context) {
        defaultTextSize = context.sp(defaultTextSize).toFloat()
        scaleTextSize = context.sp(scaleTextSize).toFloat()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        defaultTextSize = context.sp(defaultTextSize).toFloat()
        scaleTextSize = context.sp(scaleTextSize).toFloat()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        defaultTextSize = context.sp(defaultTextSize).toFloat()
        scaleTextSize = context.sp(scaleTextSize).toFloat()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Empty or null text clears the flag, so onDraw goes straight to the superclass.
        needRemeasure = !(TextUtils.isEmpty(text))
    }

    override fun onDraw(canvas: Canvas) {
        // 空的情况走super
         if (needRemeasure) {
            // This pass draws nothing. Changing ellipsize makes TextView lay out and invalidate
            // again, so the next pass reaches the measuring branch.
            if (ellipsize != null) {
                ellipsize = null
            } else {
                paint.textSize = defaultTextSize
                val availableWidth = measuredWidth
                // breakText returns how many characters fit at the default size. For example, 14
                // characters where only 10 fit gives count 10 and diff 4, so the smaller size is
                // used.
                val count = paint.breakText(text, 0, text.length, true, availableWidth.toFloat(), floatArray)
                val diff = text.length - count
                if (diff > 0) { // 缩放字体
                    FtspLog.error("$text  BREAK TEXT count = $count , textlenght ${text.length}")
                    paint.textSize = scaleTextSize
                }
                needRemeasure = false
                // Setting ellipsize again triggers another pass, which now finds the flag cleared
                // and draws with the chosen size.
                ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            super.onDraw(canvas)
        }
    }
}
