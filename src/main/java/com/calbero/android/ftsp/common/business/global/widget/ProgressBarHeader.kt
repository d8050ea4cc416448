/*
 * Builds a refresh header for the SmartRefresh layout library that shows only a ProgressBar. Both
 * constructors end in init, which sets the Translate spinner style and adds a 30dp square spinner
 * centered with 8dp top and bottom margins.
 */
package com.calbero.android.ftsp.common.business.global.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.internal.InternalAbstract

import org.jetbrains.anko.dip

class ProgressBarHeader :InternalAbstract,RefreshHeader{

    private lateinit var progressBar: ProgressBar

    constructor(context: Context): this(context,null,0)

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int): super(context,attrs,defStyleAttr) {
        init(context)
    }


    private fun init(context: Context) {
        mSpinnerStyle = SpinnerStyle.Translate
        progressBar = ProgressBar(context)
        // dip converts dp to pixels by screen density, so 30dp at density 2 gives 60px.
        val params = RelativeLayout.LayoutParams(context.dip(30f),context.dip(30f))
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        val paddingValue = context.dip(8f)
        params.setMargins(0,paddingValue,0,paddingValue)
        addView(progressBar,params)
    }


}
