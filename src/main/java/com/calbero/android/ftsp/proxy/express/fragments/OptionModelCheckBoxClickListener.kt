/*
 * Forwards a click on a list row to the row's cb_check check box, so the box toggles and its own
 * click listener runs.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.view.View
import android.widget.CheckBox

import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder
import com.calbero.android.ftsp.proxy.ftsp.release.R

internal class OptionModelCheckBoxClickListener(private val item: OptionModel, private val holder: ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast is nullable, so if getView yields null the safe call skips performClick and the
        // click has no effect.
        val checkBox = holder.getView<View>(R.id.cb_check) as CheckBox?
        checkBox?.performClick()
    }
}
