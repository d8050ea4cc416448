/*
 * Shows the support contact screen. onCreateOk fills the phone and QQ labels from string resources
 * and makes the activity the click listener for both rows, and onClick tells the rows apart by
 * comparing view references. The phone row opens a popup built from a bottom-menu layout, where
 * the call button starts a dial intent and the cancel button closes the popup. The QQ row fires an
 * ACTION_VIEW intent with a URL taken from resources. The back key simply finishes the activity.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.util.PopupWindowUtil;
import com.calbero.android.ftsp.utils.FtspToast;

public class MeContactUsActivity extends DefaultTitleBarActivity implements View.OnClickListener {

    private LinearLayout contactTelLL;
    private LinearLayout contactQQLL;
    private TextView contactTelTV;
    private TextView contactQQTV;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_contactus;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {

        contactTelTV = (TextView) findViewById(R.id.contact_tel_tv);
        contactQQTV = (TextView) findViewById(R.id.contact_qq_tv);
        // getText returns a CharSequence, and string concatenation turns it into a plain String,
        // so any styling in the resource text is dropped.
        contactTelTV.setText("电话客服：" + getText(R.string.contact_us_tel));
        contactQQTV.setText("企业QQ：" + getText(R.string.contact_qq));

        contactTelLL = (LinearLayout) findViewById(R.id.contact_tel_ll);
        contactQQLL = (LinearLayout) findViewById(R.id.contact_qq_ll);
        contactTelLL.setOnClickListener(this);
        contactQQLL.setOnClickListener(this);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("联系我们");
    }

    @Override
    public void onClick(View v) {
        // 客服电话
        if (v == contactTelLL) {
            showContactUsMenu();
        }
        // 企业QQ
        if (v == contactQQLL) {
            // Any exception from building or starting the intent is reported as QQ not being
            // installed. This includes ActivityNotFoundException, which startActivity throws when
            // no app handles the URL.
            try {
                String qqUrl = getText(R.string.contact_qq_url).toString();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                startActivity(intent);
            } catch (Exception e) {
                FtspToast.showShort(getApplicationContext(), "您的手机没有安装QQ");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and the activity finishes directly; returning true keeps the
        // superclass from also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showContactUsMenu() {
        // The menu layout is inflated with a null parent, so layout params on its root are not
        // resolved against any container.
        final View bottonView = getLayoutInflater().inflate(R.layout.bottom_menu_contact_us, null);
        bottonView.setFocusable(true);
        bottonView.setFocusableInTouchMode(true);
        // The same popup instance is captured by the cancel listener below, which closes it.
        final PopupWindow popupWindow = PopupWindowUtil.getInstance(bottonView);

        final Button callBtn = (Button) bottonView.findViewById(R.id.btn_call_us);
        callBtn.setText("呼叫：" + getText(R.string.contact_us_tel));
        final Button cancelBtn = (Button) bottonView.findViewById(R.id.btn_cancle);
        callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:4000000000");
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The decor view serves only as the anchor window. Gravity.TOP with zero offsets pins the
        // popup to the top edge.
        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);

    }
}
