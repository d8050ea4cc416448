/*
 * A toolbar for the messaging screens with a back button, a radio group that switches between
 * message and contact views, a notification icon and a group chat icon. init, shared by every
 * constructor, inflates the layout and wires three clicks: back finishes the hosting Activity, and
 * the two icons open screens through UIHelper. The caller decides what each radio selection shows
 * by listening through setOnCheckedChangeListener.
 */
package com.calbero.android.ftsp.common.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.UIHelper;

public class ImMainToolBar extends LinearLayout {

    private RelativeLayout mNavBack;
    private RadioGroup mMessageModuleRg;
    private RadioButton mMessageRb;
    private RadioButton mContactRb;
    private ImageView mNotificationIv;
    private ImageView mGroupChatIv;

    public ImMainToolBar(Context context) {
        super(context);
        init(context);
    }

    public ImMainToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImMainToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Can be called only on API 21 and above, where LinearLayout has this four-argument
     * constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImMainToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_im_main_tool_bar, this);

        mNavBack = (RelativeLayout) findViewById(R.id.nav_back);
        mMessageModuleRg = (RadioGroup) findViewById(R.id.message_module_rg);
        mMessageRb = (RadioButton) findViewById(R.id.message_rb);
        mContactRb = (RadioButton) findViewById(R.id.contact_rb);
        mNotificationIv = (ImageView) findViewById(R.id.notification_iv);
        mGroupChatIv = (ImageView) findViewById(R.id.group_chat_icon_iv);

        mNavBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler first checks that the context is an Activity, since finishing
                // it or launching from it needs one; otherwise the click does nothing.
                if (getContext() instanceof Activity){
                    ((Activity) getContext()).finish();
                }
            }
        });

        mNotificationIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity){
                    UIHelper.showNotificationActivity(((Activity) getContext()));
                }
            }
        });

        mGroupChatIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof  Activity){
                    UIHelper.showCustomerContactSelectedActivity((Activity) getContext());
                }
            }
        });
    }


    /**
     * Forwards selection changes of the message/contact radio group. The null check covers a
     * layout in which findViewById did not find that group.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        if (mMessageModuleRg != null) {
            mMessageModuleRg.setOnCheckedChangeListener(listener);
        }
    }
}
