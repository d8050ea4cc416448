/*
 * Shows the express bill records of one accounting period in a pull-to-refresh list, lets the user
 * change the period with a date sticker, opens scanning and search screens, and deletes a record
 * after a long-press confirmation. A load can start from the activity reaching ON_START, a
 * pull-down, a date pick or tab change, the no-network retry, or a successful scan result. Every
 * load goes through performNetworkRequest, which queries the view model for mCurrKjqj; the
 * observer registered in onCreateOk then refills mData and the adapter. mCurrKjqj is shared state,
 * so it must be set by initDateSticker or a date callback before a load runs.
 */
package com.calbero.android.ftsp.proxy.express.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.andview.refreshview.XRefreshView
import com.andview.refreshview.view.NoMoreDataFooterView
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder
import com.calbero.android.ftsp.common.business.global.widget.TitleBar
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateSticker
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.proxy.cwbb.CwbbDateStickerConfigFactory
import com.calbero.android.ftsp.proxy.express.adapters.ExpressRecordAdapter
import com.calbero.android.ftsp.proxy.express.services.UploadExpressBillJobService
import com.calbero.android.ftsp.proxy.express.viewmodel.ExpressRecordViewModel
import com.calbero.android.ftsp.utils.ActivityUtil
import com.calbero.android.ftsp.utils.DateUtils
import com.calbero.android.ftsp.utils.NetworkUtil

import java.text.ParseException
import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.activity_express_delivery.*
import org.jetbrains.anko.dip

class ExpressDeliveryActivity :
    DefaultTitleBarActivity(),
    DateSticker.DateStickerListener,
    MultiItemTypeAdapter.OnItemClickListener {

    companion object {
        /**
         * Pads the month to two digits with Locale.ENGLISH so the digits stay ASCII; month 3
         * becomes "03".
         */
        private const val MONTH_PATTERN = "%02d"
    }

    /**
     * Handed to the adapter when the adapter is built; the code changes this list in place and
     * then calls notifyDataSetChanged.
     */
    private val mData: MutableList<FtspKdDjxx> = ArrayList()

    private lateinit var mViewModel: ExpressRecordViewModel
    private lateinit var mAdapter: ExpressRecordAdapter
    /**
     * Empty view of the XRefreshView that placeholders are drawn into; it is assigned in
     * initXRefreshView, so placeholders can only be shown after that has run.
     */
    private lateinit var mViewHolder: ViewGroup
    /**
     * 当前正在操作的会计期间，格式为yyyy-MM，比如：2020-01（2020年01月）
     */
    private var mCurrKjqj: String = ""

    /**
     * Held so onDestroy can dismiss a dialog that is still open.
     */
    private var deleteItemConfirmDialog: AlertDialog? = null

    override fun getContentViewResId(): Int = R.layout.activity_express_delivery

    /**
     * The adapter exists before the refresh view is set up, and initDateSticker fills mCurrKjqj
     * before the ON_START observer fires the first query; that observer reloads each time the
     * activity starts again.
     */
    override fun onCreateOk(savedInstanceState: Bundle?) {
        iv_scan_icon.setOnClickListener(this::onIvScanIconClick)
        mViewModel = ViewModelProviders.of(this).get(ExpressRecordViewModel::class.java)
        mAdapter = ExpressRecordAdapter(mContext, mData)
        mAdapter.setOnItemClickListener(this)
        rv_express_records.adapter = mAdapter
        rv_express_records.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        initXRefreshView()
        initDateSticker()
        UploadExpressBillJobService.uploadFailed(this)
        mViewModel.observerForExpressRecordResult(Observer { resource ->
            resource.handleResourceStatus(this, true, {
                // Scan is re-enabled on both success and failure because performNetworkRequest
                // disabled it when the query began.
                iv_scan_icon.isClickable = true
                xrefreshview.stopRefresh()
                // The empty view is turned off first and turned back on only when the new list is
                // empty, so stale placeholders do not cover results.
                xrefreshview.enableEmptyView(false)
                mData.clear()
                // Null data still clears the list, which then shows the no-records placeholder.
                if (resource.data != null) {
                    mData.addAll(resource.data!!.data)
                }
                mAdapter.notifyDataSetChanged()
                if (mData.size == 0) {
                    xrefreshview.enableEmptyView(true)
                    PlaceHolder.showPlaceHolder(mViewHolder, R.string.hint_no_express_records)
                }
            }, {
                xrefreshview.stopRefresh()
                iv_scan_icon.isClickable = true
                toastMessage(resource.message ?: "")
            })
        })
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                performNetworkRequest(false)
            }
        })
    }

    /**
     * 以配置的默认日期初始化当前会计期间；配置解析失败时隐藏日期选择器
     */
    private fun initDateSticker() {
        // Hides ll_placeholder only on success; on ParseException mCurrKjqj stays an empty string,
        // so queries go out with that value until a date callback sets one. The listener is
        // attached in both cases.
        try {
            val config = CwbbDateStickerConfigFactory.getForExpressRecordsPage()
            date_sticker.setDateStickerConfig(config)
            mCurrKjqj = DateUtils.yearMonthBrokenPatternEn().format(config.defaultDate!!)
            ll_placeholder.visibility = View.GONE
            date_sticker.visibility = View.VISIBLE
        } catch (e: ParseException) {
            date_sticker.visibility = View.GONE
        }
        date_sticker.setDateStickerListener(this)
    }

    /**
     * Only pull-down refresh is enabled; pull-up load is off and onLoadMore does nothing, so each
     * period's records arrive in a single query.
     */
    private fun initXRefreshView() {
        xrefreshview.apply {
            this.setPinnedTime(1000)
            this.setMoveForHorizontal(true)
            this.setPullRefreshEnable(true)
            this.setPullLoadEnable(false)
            this.setAutoLoadMore(false)
            this.customFooterView = NoMoreDataFooterView(this@ExpressDeliveryActivity)
            mViewHolder = LinearLayout(this@ExpressDeliveryActivity)
            mViewHolder.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            this.setEmptyView(mViewHolder)
            this.enableReleaseToLoadMore(true)
            this.enableRecyclerViewPullUp(true)
            this.enablePullUpWhenLoadCompleted(true)
            this.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
                override fun onRefresh(isPullDown: Boolean) {
                    // Passes true so setLoadingIndicator gets false, because the pull header
                    // already shows progress.
                    performNetworkRequest(true)
                }

                override fun onLoadMore(isSilence: Boolean) {
                }
            })
        }
    }

    override fun setTitleBar(titleBar: TitleBar) {
        titleBar.setTitle(R.string.express_delivery)
        // An icon-only action, since getText returns null, that opens the search screen.
        titleBar.addAction(object : TitleBar.Action {
            override fun getText(): String? {
                return null
            }

            override fun getDrawable(): Int {
                return R.drawable.nav_search_company
            }

            override fun performAction(view: View) {
                ActivityUtil.startIntentBundle(
                    mContext,
                    SearchExpressRecordsActivity::class.java
                )
            }

            override fun getCustomView(): View? {
                return null
            }
        })
    }

    /**
     * Builds the period as year, dash, padded month; year 2020 and month 1 give "2020-01", then
     * reloads.
     */
    override fun onCalendarDatePicker(orderType: OrderType, calendarData: CalendarData) {
        mCurrKjqj =
            calendarData.year.toString() + "-" + java.lang.String.format(
                Locale.ENGLISH,
                MONTH_PATTERN, calendarData.month
            )
        performNetworkRequest(false)
    }

    /**
     * Same period formatting as onCalendarDatePicker, used when a sticker tab is chosen.
     */
    override fun onDateStickerTabSelected(orderType: OrderType, calendarData: CalendarData) {
        mCurrKjqj =
            calendarData.year.toString() + "-" + java.lang.String.format(
                Locale.ENGLISH,
                MONTH_PATTERN, calendarData.month
            )
        performNetworkRequest(false)
    }

    /**
     * Online, the scan icon is disabled until the observer handles the result. Offline, refresh is
     * stopped and a no-network placeholder is shown whose click retries as a refresh.
     */
    private fun performNetworkRequest(isRefresh: Boolean) {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            iv_scan_icon.isClickable = false
            setLoadingIndicator(!isRefresh)
            mViewModel.queryExpressRecord(mCurrKjqj, "")
        } else {
            iv_scan_icon.isClickable = true
            xrefreshview.stopRefresh()
            xrefreshview.enableEmptyView(true)
            PlaceHolder.showPlaceHolder4NoNet(mViewHolder, View.OnClickListener {
                performNetworkRequest(true)
            })
        }
    }

    /**
     * Joins the mail numbers of the loaded records; records "A1" and "B2" give "[A1],[B2],", and
     * an empty list gives an empty string. The result is passed to the scan screen.
     */
    private fun onIvScanIconClick(v: View) {
        val builder = StringBuilder()
        mData.forEach { ftspKdDjxx ->
            builder.append('[').append(ftspKdDjxx.mailNo).append("],")
        }
        ScanExpressOneDimCodeActivity.startForResult(this, builder.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1331 with RESULT_OK reloads the list, as a refresh without the
        // full-screen indicator.
        if (requestCode == 1331 && resultCode == Activity.RESULT_OK) {
            performNetworkRequest(true)
        }
    }

    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Builds a centered text view as the dialog body and returns true so the long press is
     * consumed.
     */
    override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
        val item = mAdapter.getItem(position)
        val tips = TextView(view.context)
        tips.layoutParams = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutParams = tips.layoutParams as WindowManager.LayoutParams
        layoutParams.verticalMargin = tips.context.dip(8f).toFloat()
        tips.layoutParams = layoutParams
        tips.setPadding(tips.context.dip(16), tips.context.dip(16), tips.context.dip(16), tips.context.dip(16))
        tips.textSize = 17f
        tips.setTextColor(Color.BLACK)
        tips.gravity = Gravity.CENTER
        // The safe call gives null when djmx or khMc is null, and null != false is true, so a
        // missing customer name is handled like an empty one and gets the shorter message.
        tips.text = if (item.djmx?.khMc?.isNullOrEmpty() != false) {
            "你要删除快递单【${item.mailNo}】的记录吗？"
        } else {
            "你要删除快递单【${item.mailNo}】\n（客户为${item.djmx?.khMc}）的记录吗？"
        }
        val builder = AlertDialog.Builder(this)
        builder.setView(tips)
        builder.setPositiveButton("确认") { dialog, _ ->
            setLoadingIndicator(true)
            // On a true result the item is removed from mData by equality and the adapter is
            // notified without a new query; a false result shows a retry toast, and an error shows
            // the server message.
            mViewModel.deleteKdDjxx(item, mCurrKjqj).observeForever { resource ->
                resource.handleResourceStatus(this, true, {
                    if (resource.data == true) {
                        if (mData.remove(item)) {
                            mAdapter.notifyDataSetChanged()
                        }
                    } else {
                        toastMessage("删除失败，请稍后重试")
                    }
                }, {
                    toastMessage(resource.message ?: "")
                })
            }
            dialog.dismiss()
        }
        builder.setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
        }
        deleteItemConfirmDialog = builder.create()
        deleteItemConfirmDialog!!.show()
        return true
    }

    override fun onDestroy() {
        // Dismisses the dialog before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        deleteItemConfirmDialog?.apply { dismiss() }
        super.onDestroy()
    }
}
