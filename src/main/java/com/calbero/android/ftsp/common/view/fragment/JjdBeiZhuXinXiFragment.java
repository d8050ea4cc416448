/*
 * Shows two text fields, quedan_eidt and beizhu_eidt, filled from FormCommonCache.CURR_JJD's
 * getQdxx and getBz values. Both become non-editable when the form's submit status is "1". The
 * fields are static so other code can reach them. initView binds and refills them at creation and
 * again whenever update() is called.
 */
package com.calbero.android.ftsp.common.view.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.view.activity.JjdMainActivity;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 类描述：基础信息下 备注信息
 */
public class JjdBeiZhuXinXiFragment extends Fragment implements View.OnClickListener {

    private View beiZhuXinXiFragment;
    public static EditText quedan_eidt;
    public static EditText beizhu_eidt;

    public JjdBeiZhuXinXiFragment() {

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        beiZhuXinXiFragment = inflater.inflate(R.layout.fragment_beizhuxinxi, container, false);

        initView();
        setListener();

        return beiZhuXinXiFragment;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check clears the static fields only if they still point at this fragment's
        // own view. If another instance has rebound them since, its fields are left intact.
        if (beiZhuXinXiFragment != null && quedan_eidt == beiZhuXinXiFragment.findViewById(R.id.quedan_eidt)) {
            quedan_eidt = null;
            beizhu_eidt = null;
        }
    }


    public void update() {
        // Valid only after onCreateView, because initView reads the inflated root view.
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        quedan_eidt = (EditText) beiZhuXinXiFragment.findViewById(R.id.quedan_eidt);
        beizhu_eidt = (EditText) beiZhuXinXiFragment.findViewById(R.id.beizhu_eidt);

        View view_white = beiZhuXinXiFragment.findViewById(R.id.view_white);
        // The white view stays as laid out when JjdMainActivity.isProxy is true, and is hidden
        // otherwise.
        if (!JjdMainActivity.isProxy){
            view_white.setVisibility(View.GONE);
        }

        // With no current form, both fields are cleared and their editability is left unchanged.
        if (FormCommonCache.CURR_JJD != null) {
            // 根据提交状态设置编辑框是否可编辑
            setEdittextState(FormCommonCache.CURR_JJD.getSubmitStatus());
            if (!StringUtils.isEmpty(FormCommonCache.CURR_JJD.getQdxx())) {
                quedan_eidt.setText(FormCommonCache.CURR_JJD.getQdxx());
                // The 14sp size is applied only when a value is present; clearing the field leaves
                // the earlier size.
                quedan_eidt.setTextSize(14);
            } else {
                quedan_eidt.setText("");

            }
            if (!StringUtils.isEmpty(FormCommonCache.CURR_JJD.getBz())) {
                beizhu_eidt.setText(FormCommonCache.CURR_JJD.getBz());
                beizhu_eidt.setTextSize(14);
            } else {
                beizhu_eidt.setText("");
            }
        } else {
            quedan_eidt.setText("");
            beizhu_eidt.setText("");
        }
    }

    /**
     * 初始化控件事件监听
     */
    private void setListener() {
    }



    @Override
    public void onClick(View view) {
    }



    /**
     * 设置EditText的状态，主要是用来控制编辑框是否允许使用
     */
    public void setEdittextState(String state){
        // Status "1" removes the key listeners so typing is blocked. Any other value, including
        // null, restores the default key listener, taken from a throwaway EditText built on the
        // application context.
        if ("1".equals(state)) {
            quedan_eidt.setKeyListener(null);
            beizhu_eidt.setKeyListener(null);
        } else {
            quedan_eidt.setKeyListener(new EditText(this.getActivity().getApplicationContext()).getKeyListener());
            beizhu_eidt.setKeyListener(new EditText(this.getActivity().getApplicationContext()).getKeyListener());
        }
    }

}
