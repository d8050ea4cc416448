/*
 * Maps an incoming Intent's sceneType and ywId extras to a MapperResult that holds the Intent to
 * launch, the class it targets and the home tab to select. Callers chain init, then withIntent,
 * then build. init must come first because the context given there is used when the target Intent
 * is built. A string switch picks the target class and stores it on the builder, and handelIntent
 * then reads that stored class to choose the tab. The builder keeps tabIndex and
 * targetActivityClass between calls, so a reused builder can carry values over from an earlier
 * intent.
 */
package com.calbero.android.ftsp.proxy.home.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbero.android.ftsp.message.activity.SystemMessageActivity;
import com.calbero.android.ftsp.message.fragment.SystemMessageSubFragment;
import com.calbero.android.ftsp.proxy.bill.BillFragment;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;
import com.calbero.android.ftsp.utils.StringUtils;

public class SceneTypeRouter {

    public static class Builder {
        /**
         * Stays HOME unless the scene type leads to the bill or message targets.
         */
        private TabIndex tabIndex = TabIndex.HOME;
        private Class targetActivityClass;
        private Bundle resultBundle = new Bundle();
        private MapperResult mapperResult;
        private Context mContext;

        public Builder init(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder withIntent(Intent intent) {
            this.mapperResult = handelIntent(intent);
            return this;

        }

        private MapperResult handelIntent(Intent intent) {
            String sceneType = "";
            String ywId = "";
            Intent resultIntent;
            if (intent == null) {
                resultIntent = new Intent();
            } else {
                sceneType = intent.getStringExtra("sceneType");
                ywId = intent.getStringExtra("ywId");
                // An absent or empty sceneType makes the whole result null, so build returns null
                // rather than a MapperResult.
                if (StringUtils.isEmpty(sceneType)) return null;
                resultIntent = getIntentBySceneType(mContext, resultBundle, sceneType);
                // Reads the class that getIntentBySceneType has just stored. For example,
                // sceneType "100" stores BillFragment and gives tab BILL, while "44" leaves the
                // tab at HOME on a fresh builder.
                if (targetActivityClass == BillFragment.class) {
                    tabIndex = TabIndex.BILL;
                } else if (targetActivityClass == SystemMessageActivity.class ||
                        targetActivityClass == SystemMessageSubFragment.class) {
                    tabIndex = TabIndex.MESSAGE;
                }
            }
            // resultIntent is null when the scene type matched no case. In that case ywId is not
            // attached and the result carries a null intent.
            if (resultIntent != null) {
                resultIntent.putExtra("ywId", ywId);
            }
            MapperResult mapperResult = new MapperResult();
            mapperResult.resultIntent = resultIntent;
            mapperResult.tabIndex = tabIndex;
            mapperResult.targetActivityClass = targetActivityClass;
            return mapperResult;
        }

        private Intent getIntentBySceneType(Context context, Bundle resultBundle, String sceneType) {
            Class targetClass = null;
            Intent intent = new Intent();
            switch (sceneType) {
                case "15":
                case "19":
                case "7":
                case "23":
                case "10":
                case "34":
                case "45":
                case "46":
                case "47":
                case "49":
                case "51":
                case "52":
                case "53":
                case "54":
                case "55":
                case "56":
                case "57":
                case "58":
                case "59":
                case "60":
                case "61":
                case "62":
                case "63":
                case "65":
                case "66":
                case "67":
                case "68":
                case "69":
                case "70":
                case "71":
                case "72":
                case "84":
                case "85":
                case "86":
                case "103":
                    targetClass = SystemMessageActivity.class;
                    break;
                case "100":
                    targetClass = BillFragment.class;
                    break;
                case "101"://im消息
                    targetClass = handleForProxyImMessage();
                    break;
                case "122":
                case "42":
                case "44":
                    targetClass = OutWorkTaskInfoDetailActivity.class;
                    break;
            }
            if (targetClass == null) {
                return null;
            }
            // Set only on a match, so an unmatched scene type leaves any class from an earlier
            // call in place.
            targetActivityClass = targetClass;
            intent.setClass(context, targetClass);
            intent.putExtras(resultBundle);
            return intent;
        }

        //im消息
        private Class handleForProxyImMessage() {
            // The tab is set here because ZhongJieMainActivity is not one of the classes that
            // handelIntent maps to a tab.
            tabIndex = TabIndex.MESSAGE;
            return ZhongJieMainActivity.class;
        }

        public MapperResult build() {
            return mapperResult;
        }

    }

    public static class MapperResult {
        public Intent resultIntent;
        public TabIndex tabIndex;
        public Class targetActivityClass;
    }

    public enum TabIndex {
        HOME, BILL, MESSAGE, ME
    }
}
