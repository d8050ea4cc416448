/*
 * Runs a one-dimensional barcode scanner for express waybill numbers and submits each scanned or
 * manually typed number. Scanner results and dialog confirmations both go through
 * validateAndSubmitMailNo. It rejects numbers already in the filter string, then either uploads
 * the number at once through ExpressRecordViewModel and opens OrderAssociationActivity on success,
 * or queues it with UploadExpressBillJobService and keeps scanning. The filter string is seeded
 * from the launch bundle and grows with each accepted number, and the paths that stay on this
 * screen restart scanning after a 1200 ms delay.
 */
package com.calbero.android.ftsp.proxy.express.activities

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.zxing.Result
import com.calbero.android.ftsp.common.business.global.widget.TitleBar
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.common.library.zxing.decoding.CaptureActivity
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.proxy.express.fragments.ManualInputMailNoDialogFragment
import com.calbero.android.ftsp.proxy.express.services.UploadExpressBillJobService
import com.calbero.android.ftsp.proxy.express.viewmodel.ExpressRecordViewModel
import com.calbero.android.ftsp.utils.ActivityUtil
import com.calbero.android.ftsp.utils.FtspToast

import kotlinx.android.synthetic.main.activity_scan_express_one_dim_code.*

class ScanExpressOneDimCodeActivity : CaptureActivity() {
    companion object {

        private const val EXTRA_PARAM_FILTER_MAIL_NOS = "filterMailNos"

        /**
         * Launches the scanner in one-dimensional mode with request code 1331; filterMailNos
         * should use the same "[number]," entry format that validateAndSubmitMailNo searches for,
         * e.g. "[A1],[B2],".
         */
        @JvmStatic
        fun startForResult(activity: Activity?, filterMailNos: String?) {
            val bundle = Bundle()
            bundle.putString("SCAN_MODE", "ONE_D_MODE")
            bundle.putString(EXTRA_PARAM_FILTER_MAIL_NOS, filterMailNos)
            ActivityUtil.startIntentBundleForResult(activity, ScanExpressOneDimCodeActivity::class.java,
                    bundle, 1331)
        }
    }

    private lateinit var mViewModel: ExpressRecordViewModel

    // Holds handled numbers as concatenated "[number]," entries; the brackets and trailing comma
    // make the contains check match whole entries only, so "B2" finds "[B2]," but not "[AB2],".
    private var mFilterMailNos = StringBuilder()

    // Copied from the cb_check checkbox on every submission; the final rescan step reads it to
    // tell the queued branch from the immediate one.
    private var mRequireAssociationImmediately = true

    private lateinit var mDialogFragment: ManualInputMailNoDialogFragment

    // Seeds the filter before the base class checks the bundle; a missing or null extra appends
    // nothing.
    override fun checkBundleArgs(bundle: Bundle?): Boolean {
        mFilterMailNos.append(bundle?.getString(EXTRA_PARAM_FILTER_MAIL_NOS, "") ?: "")
        return super.checkBundleArgs(bundle)
    }

    override fun setTitleBar(titleBar: TitleBar) {
        titleBar.setTitle("扫一扫")
    }

    override fun onCreateOk(savedInstanceState: Bundle?) {
        super.onCreateOk(savedInstanceState)

        mViewModel = ViewModelProviders.of(this).get(ExpressRecordViewModel::class.java)

        tv_manual_scan.setOnClickListener { v -> onTvManualScanClick(v) }
    }

    override fun postDecodeResult(result: Result, barcode: Bitmap) {
        super.postDecodeResult(result, barcode)

        // The decoded text is submitted as is, without the trimming that the manual entry path
        // applies.
        val mailNo: String = result.text
        /**
         * 此逻辑同手动输入快递单号的逻辑
         */
        validateAndSubmitMailNo(mailNo)
    }

    private fun validateAndSubmitMailNo(mailNo: String) {
        // A number already handled in this session or passed in at launch is only announced, then
        // scanning resumes after 1.2 s; nothing is uploaded again.
        if (mFilterMailNos.contains("[$mailNo],")) {
            FtspToast.showShort(this, "已签收快递 $mailNo")
            if (!isFinishing) {
                Handler().postDelayed({
                    reScan()
                }, 1200L)
            }
            return
        }
        mRequireAssociationImmediately = cb_check.isChecked
        if (mRequireAssociationImmediately) {
            setLoadingIndicator(true)

            // The observer is tied to this activity's lifecycle and is removed when it is destroyed.
            mViewModel.uploadMailNo(mailNo).observe(this, Observer { resource ->
                resource.handleResourceStatus(this@ScanExpressOneDimCodeActivity, false,
                        {
                            // Success needs data with success == 1 and a non-empty djxxId, where a
                            // null djxxId counts as empty through the elvis default. Only then is
                            // the number recorded, the association screen opened with that djxxId,
                            // and this scanner finished.
                            if (resource.data != null && resource.data!!.success == 1 && (resource.data!!.djxxId
                                            ?: "") != "") {
                                FtspToast.showShort(this@ScanExpressOneDimCodeActivity, "已签收快递 $mailNo")
                                mFilterMailNos.append("[$mailNo],")

                                val ftspKdDjmx = FtspKdDjmx()
                                ftspKdDjmx.djxxId = resource.data!!.djxxId
                                OrderAssociationActivity.start(mContext, ftspKdDjmx, mailNo, "")
                                finish()
                            } else {
                                // Any other response, such as success == 1 with an empty djxxId,
                                // leaves the number out of the filter, so the same code can be
                                // scanned and uploaded again.
                                FtspToast.showShort(this@ScanExpressOneDimCodeActivity, "快递单上传失败")
                                Handler().postDelayed({
                                    reScan()
                                }, 1200L)
                            }
                        },
                        {
                            // The second block shows the resource's message, or an empty toast if
                            // it is null, and resumes scanning.
                            FtspToast.showShort(this@ScanExpressOneDimCodeActivity, resource.message
                                    ?: "")
                            Handler().postDelayed({
                                reScan()
                            }, 1200L)
                        })

            })
        } else {
            FtspToast.showShort(this, "已签收快递 $mailNo")
            // 将快递单号加入到上传队列中去
            UploadExpressBillJobService.enqueue(mContext, mailNo)

            // Queued numbers are recorded right away, before the background upload runs, so
            // scanning the same waybill again is reported as signed without queuing it twice.
            mFilterMailNos.append("[$mailNo],")
        }

        // Runs for queued submissions unless the activity is finishing. The immediate branch
        // rescans from its own upload callbacks.
        if (!mRequireAssociationImmediately && !isFinishing) {
            Handler().postDelayed({
                reScan()
            }, 1200L)
        }
    }

    private fun onTvManualScanClick(v: View) {
        // The dialog and its listener are built once and reused on later clicks.
        if (!this::mDialogFragment.isInitialized) {
            mDialogFragment = ManualInputMailNoDialogFragment()
            mDialogFragment.showsDialog = true
            mDialogFragment.setListener(object : ManualInputMailNoDialogFragment.Listener {
                // Restarts the preview and recognition that are stopped below before the dialog is
                // shown.
                override fun onDismissCallback() {
                    startPreviewAndScan()
                }

                override fun onConfirmClick(mailNo: String) {
                    // Typed numbers are trimmed, then go through the same duplicate check and
                    // submission as scanned ones.
                    validateAndSubmitMailNo(mailNo.trim())
                }
            })
        }

        // 手动输入时，先关闭预览和扫码识别
        stopPreviewAndScan()

        mDialogFragment.show(supportFragmentManager, "dialog")
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_scan_express_one_dim_code
    }

    // Every finish() call, including the one after a successful upload, sets RESULT_OK, so the
    // starter of startForResult cannot tell from the result code whether anything was submitted.
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }
}
