/*
 * Base fragment for bill-entry screens that keeps references to the save, enter-again and
 * header-left buttons and to a selected bank account record, and offers an unsaved-changes dialog.
 * Subclasses hand their buttons in through setSaveAndAgain_btn, and setOnClickListener is an empty
 * hook here. showSaveDialog needs the fragment to be attached, since it builds the dialog from
 * getActivity().
 */
package com.calbero.android.ftsp.common.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtYhzh;

/**
 * 单据录入处理对象页面碎片类 / 单据录入处理【申报】对象页面碎片类 / 单据录入处理【缴款】对象页面碎片类
 */

public class DanJuLuRuObjectFragment extends Fragment {
    /** 提示弹框 */
    public AlertDialog http_dialog;

    /** Http请求处理器 */
    public Handler http_handler = new Handler();

    /** 头部左侧按钮控件 */
    public RelativeLayout headLeftBtn;
    /** 保存按钮对象 */
    public LinearLayout save_btn;
    /** 再录入按钮对象 */
    public LinearLayout again_btn;

    /** 单据详情页【银行账户】对应银行资料对象 */
    public FtspZtYhzh ftspZtYhzh;

    /**
     * 初始化各按钮的事件监听器
     */
    public void setOnClickListener() {
    }

    /**
     * 设置保存、再录入、返回按钮
     *
     * @param save_btn
     * @param again_btn
     * @param headLeftBtn
     */
    public void setSaveAndAgain_btn(LinearLayout save_btn, LinearLayout again_btn, RelativeLayout headLeftBtn) {
        // Only stores the three views; no listener is attached here.
        this.save_btn = save_btn;   // 保存按钮对象
        this.again_btn = again_btn; // 再录入按钮对象
        this.headLeftBtn = headLeftBtn; // 头部左侧按钮控件
    }

    /**
     * 设置指定的银行账户对象
     *
     * @param yhzh_yinHangBean
     */
    public void setYhzh_yinHangBean(FtspZtYhzh yhzh_yinHangBean) {
        this.ftspZtYhzh = yhzh_yinHangBean;
    }

    /**
     * 显示保存提示dialog
     */
    public void showSaveDialog() {

        // Uses a full-screen translucent theme without a title bar.
        final Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Touching outside the content closes the dialog, just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);

        dialogWindow.setAttributes(lp);

        // The content must be set before the findViewById lookups below, which look up views in
        // this layout.
        dialog.setContentView(R.layout.dialog_save_cancel);
        ((TextView) dialog.findViewById(R.id.title_tv)).setText("保存提醒");
        ((TextView) dialog.findViewById(R.id.share_dialog_message)).setText("单据没有保存，确定要离开吗？");

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Leaving starts the app's main activity in this package and passes activity_name set to
        // DanJuLuRuActivity in the bundle.
        dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle srcBundle = new Bundle();
                srcBundle.putString("activity_name", "DanJuLuRuActivity");
                ActivityUtil.startComponentNameBundle(getActivity(),getActivity().getPackageName(),AppUtil.getAppMainActivity(),srcBundle);
            }
        });
        dialog.show();
    }
}
