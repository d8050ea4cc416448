/*
 * Shows the SMS sending rules and examples for associating one customer or several, switching
 * between two example views with a two-tab layout. The start helper passes the requestMulti flag,
 * checkBundleArgs reads it, and onCreateOk uses it to pick the initially selected tab, whose
 * selection callback sets the views' visibility.
 */
package com.calbero.android.ftsp.proxy.express.activities

import android.content.Context
import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity
import com.calbero.android.ftsp.common.business.global.widget.TitleBar
import com.calbero.android.ftsp.proxy.R

import kotlinx.android.synthetic.main.activity_sms_example.*

import org.jetbrains.anko.internals.AnkoInternals

class SmsExampleActivity : DefaultTitleBarActivity(), TabLayout.OnTabSelectedListener {
    companion object {
        /**
         * Puts requestMulti into the launch intent extras as a Boolean under the key that
         * checkBundleArgs reads.
         */
        fun start(context: Context, requestMulti: Boolean) {
            AnkoInternals.internalStartActivity(context, SmsExampleActivity::class.java,
                    arrayOf("requestMulti" to requestMulti))
        }
    }

    private var requestMulti = false

    override fun checkBundleArgs(args: Bundle?): Boolean {
        // A missing bundle or key yields false, so the single-customer tab is selected by default.
        requestMulti = args?.getBoolean("requestMulti") ?: false
        return true
    }


    override fun setTitleBar(titleBar: TitleBar) {
        titleBar.setTitle("短信发送规则及示例")
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_sms_example
    }

    override fun onCreateOk(savedInstanceState: Bundle?) {
        // The listener is registered before the tabs are added, so selecting a tab inside addTab
        // already triggers onTabSelected and sets the initial visibility.
        tab_layout.addOnTabSelectedListener(this)
        // Exactly one of the two addTab calls passes true: with requestMulti false tab 0 is
        // selected, with true tab 1.
        tab_layout.addTab(tab_layout.newTab().apply { text = "关联单个客户" }, !requestMulti)
        tab_layout.addTab(tab_layout.newTab().apply { text = "关联多个客户" }, requestMulti)
    }


    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Position 0 shows only the single-customer example and position 1 only the multi-customer
        // one; any other position changes nothing.
        when (tab.position) {
            0 -> {
                vs_single_kh_example.visibility = View.VISIBLE
                vs_multi_kh_example.visibility = View.GONE
            }
            1 -> {
                vs_single_kh_example.visibility = View.GONE
                vs_multi_kh_example.visibility = View.VISIBLE
            }
        }
    }
}
