/*
 * Builds a bottom-sheet overlay that lets the user tick up to twelve accounting periods in
 * "yyyy-MM" form, and writes the choice back into one period field of an FtspKdDjmx. The option
 * list is built once, when the view is constructed. show adds the overlay to the activity's
 * content view, pre-ticks the options found in the field chosen by the OptionModel label, and
 * binds the confirm button for that call. Confirm joins the ticked texts with semicolons, stores
 * them in the same field, passes them to the callback and dismisses. The isShowing flag guards
 * show and dismiss against repeated calls.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.utils.FtspToast
import java.util.ArrayList
import java.util.Calendar

/**
 * 弹窗，显示一系列可选的会计期间
 */
class KjqjPickerView(val activity: Activity) {
    /**
     * Set in show and cleared only inside the posted removal, so a show call made before that
     * removal runs returns without doing anything.
     */
    private var isShowing = false

    /**
     * 设置会计期间的可选数据
     */
    private val mKjqjData = ArrayList<KjqjOption>().apply {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so adding one gives the calendar month; in March it
        // yields 3, and the current year contributes three entries.
        val latestMonth = Math.min(calendar.get(Calendar.MONTH) + 1, 12)
        // 今年已过月份（含当月）
        for (i in latestMonth downTo 1)
            add(KjqjOption(year.toString() + "-" + String.format("%02d", i), false))
        // 去年至2013年的期间，2013年只含10-12月
        for (j in year - 1 downTo 2013) {
            // The list runs newest first: in March 2015 it holds 2015-03, 2015-02, 2015-01,
            // 2014-12 down to 2014-01, then 2013-12, 2013-11 and 2013-10.
            for (i in 12 downTo if (j == 2013) 10 else 1) {
                add(KjqjOption(j.toString() + "-" + String.format("%02d", i), false))
            }
        }
    }
    private val mKjqjAdapter = KjqjAdapter(activity, mKjqjData)
    /**
     * The overlay is added to and removed from this content container rather than shown in a
     * Dialog or window.
     */
    private val decorView: ViewGroup = activity.findViewById(android.R.id.content)
    private val mDialogView: FrameLayout = FrameLayout(activity)
    private val tvConfirm: TextView
    private val mRecyclerView: RecyclerView

    init {
        mDialogView.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Full-screen translucent backdrop; the inflated panel sits at its bottom.
        mDialogView.background = ColorDrawable(Color.parseColor("#60000000"))

        val inflater = activity.layoutInflater
        val rootView = inflater.inflate(R.layout.layout_popup_kjqj, null)
        rootView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        )
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        tvConfirm = rootView.findViewById(R.id.tv_confirm)
        mRecyclerView = rootView.findViewById(R.id.rv_kjqj)
        mRecyclerView.adapter = mKjqjAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)

        mDialogView.addView(rootView)
    }

    private fun attachDecorView() {
        decorView.addView(mDialogView)
    }

    private fun detachDecorView() {
        // Removal is posted to the view's queue, so the overlay stays attached until the current
        // event finishes.
        decorView.post {
            decorView.removeView(mDialogView)
            isShowing = false
        }
    }

    fun show(
            item: OptionModel,
            targetVo: FtspKdDjmx,
            onConfirmCallback: (String) -> Unit
    ) {
        if (isShowing) {
            return
        }
        isShowing = true
        attachDecorView()

        // 设置弹窗各复选框初始值为 targetVo 对应字段的值
        var selectedQjs = ""
        // A label outside these six leaves selectedQjs empty, so nothing is pre-ticked, and
        // confirm writes no field but still calls the callback.
        when (item.label) {
            "自开销售发票" -> selectedQjs = targetVo.zkxsfpQj ?: ""
            "代开销售发票" -> selectedQjs = targetVo.dkxsfpQj ?: ""
            "银行回单" -> selectedQjs = targetVo.yhhdQj ?: ""
            "成本费用发票" -> selectedQjs = targetVo.cbfyfpQj ?: ""
            "其他原始单据" -> selectedQjs = targetVo.qtysdjQj ?: ""
            "银行对账单" -> selectedQjs = targetVo.yhdzdQj ?: ""
        }
        // Matching is a substring search over the stored string, so "2014-03;2014-05" ticks
        // exactly those two options.
        mKjqjAdapter.getData().forEach { option ->
            option.isChecked = selectedQjs.contains(option.text)
        }
        mKjqjAdapter.notifyDataSetChanged()

        // The listener is replaced on each show so that it captures the current item, targetVo and
        // callback.
        tvConfirm.setOnClickListener {
            val kjqj = mKjqjAdapter.getResult()
            when (item.label) {
                "自开销售发票" -> targetVo.zkxsfpQj = kjqj
                "代开销售发票" -> targetVo.dkxsfpQj = kjqj
                "银行回单" -> targetVo.yhhdQj = kjqj
                "成本费用发票" -> targetVo.cbfyfpQj = kjqj
                "其他原始单据" -> targetVo.qtysdjQj = kjqj
                "银行对账单" -> targetVo.yhdzdQj = kjqj
            }
            onConfirmCallback(kjqj)
            dismiss()
        }
    }

    fun dismiss() {
        if (!isShowing) return
        detachDecorView()
    }

    private inner class KjqjAdapter(
        context: Context,
        data: List<KjqjOption>
    ) : CommonAdapter<KjqjOption>(context, data, R.layout.rv_item_kjqj_check) {
        override fun convertItem(holder: ViewHolder, item: KjqjOption, position: Int) {
            // Row taps are forwarded to the checkbox so that the same limits below apply.
            holder.convertView.setOnClickListener {
                holder.getView<CheckBox>(R.id.cb_check).performClick()
            }
            val cbCheck = holder.getView<CheckBox>(R.id.cb_check)
            cbCheck.isChecked = item.isChecked
            cbCheck.setOnClickListener {
                // By now the checkbox has already toggled while item.isChecked still holds the old
                // state, so selectedCount counts the model without this click.
                val isChecked = cbCheck.isChecked
                val selectedCount = mDatas.count { it.isChecked }
                if (isChecked) {
                    // With twelve already ticked, a thirteenth tick is undone and a toast is
                    // shown.
                    if (selectedCount >= 12) {
                        item.isChecked = false
                        cbCheck.isChecked = false
                        FtspToast.showShort(activity, "最多支持选择12个月")
                    } else {
                        item.isChecked = cbCheck.isChecked
                    }
                } else {
                    //至少要选中一个期间
                    if (selectedCount == 1) {
                        item.isChecked = true
                        cbCheck.isChecked = true
                    } else {
                        item.isChecked = cbCheck.isChecked
                    }
                }
            }
            val tvLabel = holder.getView<TextView>(R.id.tv_label)
            tvLabel.text = item.text
        }

        /**
         * Keeps list order, so the result is newest first, such as "2015-03;2014-12"; with nothing
         * ticked it is an empty string.
         */
        fun getResult(): String {
            return mDatas
                .filter { it.isChecked }
                .map { it.text }
                .joinToString(";")
        }

        fun getData(): List<KjqjOption> {
            return mDatas
        }
    }

    private data class KjqjOption(
        val text: String,
        var isChecked: Boolean
    )
}
