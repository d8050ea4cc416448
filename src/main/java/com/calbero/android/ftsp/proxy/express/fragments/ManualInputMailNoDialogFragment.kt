/*
 * Shows a dialog where the user types a courier tracking number. Confirm trims and checks the
 * text, hands a valid number to the listener and dismisses; cancel only dismisses. Both paths end
 * in onDismiss, which notifies the listener.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calbero.android.ftsp.common.business.global.widget.CancelableEditText
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.utils.FtspToast

/**
 * 手动输入快递单号
 */
class ManualInputMailNoDialogFragment : DialogFragment() {

    private lateinit var cancelableEditText: CancelableEditText
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView

    /**
     * Stays null until setListener is called; every use is a safe call, so without a listener a
     * valid confirm still just dismisses.
     */
    private var mListener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!

        val view = activity.layoutInflater.inflate(R.layout.fragment_dialog_manual_input_mail_no, null)
        cancelableEditText = view.findViewById(R.id.et_mail_no)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
        tvConfirm = view.findViewById(R.id.tv_confirm)
        tvConfirm.setOnClickListener {
            val mailNo = cancelableEditText.text.trim()
            // Commas inside the character class are literal, so "AB,12" passes while "AB 12" fails
            // because trim keeps inner spaces; an empty message means valid.
            val errorMsg = if (mailNo.isEmpty()) "请输入快递单号" else if (!mailNo.matches(Regex("^[a-z,A-Z,0-9,\\-,_]+$"))) "单号格式不正确" else ""
            if (errorMsg.isNotEmpty()) {
                FtspToast.showLong(context, errorMsg)
            } else {
                mListener?.onConfirmClick(mailNo)
                dialog?.dismiss()
            }
        }
        return AlertDialog.Builder(activity).setCancelable(false).setTitle("手动输入快递单号").setView(view).create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Also runs after a valid confirm, so the listener gets onConfirmClick first and then
        // onDismissCallback.
        mListener?.onDismissCallback()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // 设置软键盘自动弹出
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Runs on every start, so the keyboard reopens whenever the fragment returns to the
        // foreground.
        cancelableEditText.showSoftInput(context)
    }

    interface Listener {
        fun onConfirmClick(mailNo: String)

        fun onDismissCallback()
    }

    fun setListener(listener: Listener?) {
        mListener = listener
    }
}
