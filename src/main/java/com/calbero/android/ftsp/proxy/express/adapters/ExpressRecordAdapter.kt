/*
 * Binds each express record row: a courier-prefixed mail number, the date part of the creation
 * time, the linked customer name and the maintenance status. A keyword set through setMatchKeyword
 * lets PinyinMatcher colour the matched range. Clicks open OrderAssociationActivity with the
 * record's detail, or with a fresh one tied to the record id. A record that already has a customer
 * id shows one shared dialog instead.
 */
package com.calbero.android.ftsp.proxy.express.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.common.library.pinyin.PinyinMatcher
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.proxy.express.activities.OrderAssociationActivity
import com.calbero.android.ftsp.utils.StringUtils

/**
 * 邮寄记录 適配器
 *
 */
class ExpressRecordAdapter(context: Context, datas: List<FtspKdDjxx>)
    : CommonAdapter<FtspKdDjxx>(context, datas, R.layout.recycler_item_express_record) {
    /**
     * This value is read only during binding, so a new keyword shows once rows are bound again.
     */
    private var mMatchKeyword: String? = null
    private val colorC3: Int  = ContextCompat.getColor(context, R.color.C3)
    private val colorB1: Int = ContextCompat.getColor(context, R.color.B1)
    private var alertDialog: AlertDialog? = null

    override fun convertItem(holder: ViewHolder, kdDjxx: FtspKdDjxx, position: Int) {
        // 展示 单号
        val orderNum = holder.getView<TextView>(R.id.tv_order_num)
        // Only kds equal to "1" gets the first prefix; any other value, null included, gets the
        // second.
        val postOrderNum = when (kdDjxx.kds) {
            "1" -> "京东快递："
            else -> "非京东快递："
        } + kdDjxx.mailNo
        val showText: CharSequence = if (StringUtils.isNotEmpty(mMatchKeyword)) {
            val matchResult = PinyinMatcher.match(mMatchKeyword, postOrderNum)
            if (matchResult.isMatch) {
                // The span runs from startIndex to endIndex of the match result in colour A1. With
                // no keyword or no match, the plain string is shown.
                SpannableStringBuilder(postOrderNum).apply { setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.A1)), matchResult.startIndex, matchResult.endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }

            } else postOrderNum
        } else postOrderNum
        orderNum.text = showText
        val time = holder.getView<TextView>(R.id.tv_time)
        // 展示时间戳
        time.text = if (kdDjxx.createDate.length > 10) kdDjxx.createDate.subSequence(0, 10) else kdDjxx.createDate

        val djmx = kdDjxx.djmx
        // 客户名称有值展示客户名称，没有展示未关联客户
        val khmc = holder.getView<TextView>(R.id.tv_khmc)
        var khmcAdaptiveText: CharSequence? = NOT_RELATE_KH
        khmc.apply {
            // The unlinked text in colour B1 is used when there is no detail or its customer name
            // is blank. Otherwise the name is shown in C3 with the same keyword highlighting as
            // the mail number.
            khmcAdaptiveText = if (djmx == null || djmx.khMc.isNullOrBlank()) {
                // 显示未关联客户
                setTextColor(colorB1)
                NOT_RELATE_KH
            } else {
                setTextColor(colorC3)
                if (StringUtils.isNotEmpty(mMatchKeyword)) {
                    val khmatchResult = PinyinMatcher.match(mMatchKeyword, djmx.khMc)
                    if (khmatchResult.isMatch) {
                        SpannableStringBuilder(djmx.khMc).apply {
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.A1)), khmatchResult.startIndex, khmatchResult.endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        }

                    } else djmx.khMc
                } else djmx.khMc
            }
            text = khmcAdaptiveText
            // Listeners are set on every bind, replacing the one left on a recycled view by its
            // previous row.
            setOnClickListener {
                // This test uses the customer id rather than the displayed name, so a record
                // showing a name but lacking khKhxxId still opens the linking page.
                if (kdDjxx.djmx == null || kdDjxx.djmx.khKhxxId.isNullOrEmpty()) {
                    // Without a detail, a new FtspKdDjmx carrying only this record's id as djxxId
                    // is passed on, and a null kds is sent as "0".
                    val targetDjmx = kdDjxx.djmx ?: FtspKdDjmx().apply {
                        djxxId = kdDjxx.id
                    }
                    val kds = kdDjxx.kds ?: "0"
                    OrderAssociationActivity.startToRelateKhPage(mContext, targetDjmx, kdDjxx.mailNo, kds)
                } else {
                    // 弹窗提示
                    showAlertDialog()
                }
            }
        }
        val wh = holder.getView<TextView>(R.id.tv_wh_status)
        var maintainText: CharSequence = NOT_MAINTAIN
        wh.apply {
            // Any wh value other than "0" counts as maintained, and a missing detail counts as not
            // maintained.
            if (djmx != null && djmx.wh != "0") {
                setTextColor(colorC3)
                maintainText = IS_MAINTAIN
            } else {
                setTextColor(colorB1)
                maintainText = NOT_MAINTAIN
            }
            text = maintainText
            // 跳转维护页面
            setOnClickListener {
                // This listener opens the maintenance page whatever the status.
                val targetDjmx = kdDjxx.djmx ?: FtspKdDjmx().apply {
                    djxxId = kdDjxx.id
                }
                val kds = kdDjxx.kds ?: "0"
                OrderAssociationActivity.startToMaintainPage(mContext, targetDjmx, kdDjxx.mailNo, kds)
            }
        }
    }

    fun showAlertDialog() {
        // The dialog is built on first use and reused for later clicks.
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage(R.string.alert_toast_text)
                    .setPositiveButton("好的") { dialog, _ ->
                        dialog.dismiss()
                    }.create()
        }
        alertDialog?.show()
    }

    fun setMatchKeyword(matchKeyword: String?) {
        mMatchKeyword = matchKeyword
    }

    companion object {
        private const val IS_MAINTAIN = "到件已维护"
        private const val NOT_MAINTAIN = "到件未维护"
        private const val NOT_RELATE_KH = "未关联客户"
    }

}
