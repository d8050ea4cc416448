/*
 * Shows a two-item popup menu anchored to a view. Picking either item logs the choice, launches
 * the app's main activity on a given tab and finishes the current activity.
 */
package com.calbero.android.ftsp.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.PopupMenu;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.utils.AppUtil;

public final class PopupMenuUtil {

    private PopupMenuUtil() {
    }

    public static void showMenu(View anchorView, final Activity activity) {
        PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.addItem(R.id.menu_item_my, R.drawable.menu_my_nor, R.string.menu_my);
        popupMenu.addItem(R.id.menu_item_service, R.drawable.menu_service_nor, R.string.menu_service);

        popupMenu.setOnMenuItemClickedListener(new PopupMenu.OnMenuItemClickedListener() {
            @Override
            public void onMenuItemClicked(View itemView) {
                Activity activityToFinish;
                // The tab extras are strings: "5" for the my item and "4" for the service item.
                // AppUtil supplies the main activity's class name, which is paired with this app's
                // package name to form an explicit intent.
                if (itemView.getId() == R.id.menu_item_my) {
                    //  跳转到我的模块
                    FtspInfraLogService.getInstance().logBiz(activity.getText(R.string.service_goBackMyself));
                    String mainActivity = AppUtil.getAppMainActivity(activity.getApplicationContext());
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(activity.getPackageName(),
                            mainActivity));
                    intent.putExtra("tab", "5");
                    activity.startActivity(intent);
                    activityToFinish = activity;
                } else {
                    // A click on any view whose id matches neither item returns here, so nothing
                    // is logged, started or finished.
                    if (itemView.getId() != R.id.menu_item_service) {
                        return;
                    }
                    //  跳转到服务模块
                    FtspInfraLogService.getInstance().logBiz(activity.getText(R.string.service_goBackService));
                    String mainActivity = AppUtil.getAppMainActivity(activity.getApplicationContext());
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(activity.getPackageName(),
                            mainActivity));
                    intent.putExtra("tab", "4");
                    activity.startActivity(intent);
                    activityToFinish = activity;
                }

                // Both branches set activityToFinish to the same activity, so the current screen
                // closes right after the main activity is started.
                activityToFinish.finish();
            }
        });

        popupMenu.show(anchorView);
    }
}
