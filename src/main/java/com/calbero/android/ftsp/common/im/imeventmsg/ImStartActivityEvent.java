/*
 * Defines AppEnterpriseEvent, an object that carries one integer code naming an enterprise action
 * to open. The constructor is private, so instances come only from the six static factories, each
 * binding one of the codes 1 to 6.
 */
package com.calbero.android.ftsp.common.im.imeventmsg;

/**
 * 启动即时通讯
 */

public class ImStartActivityEvent {
    /**
     * 企业需要操作的事件
     */
    public static class AppEnterpriseEvent{
        /**
         * The codes are the distinct values 1 through 6, and events are told apart by comparing
         * mEventType with these constants. A new type therefore needs a new unique constant and a
         * matching factory.
         */
        public static final int BILL_NOTIFICATION_EVENT = 1;

        /**
         * 账户余额确认
         */
        public static final int ACCOUNT_BALANCE_CONFIRMATION_EVENT = 2;
        public static final int TAXES_CONFIRMATION_EVENT = 3;
        public static final int TAX_SETTLEMENT_CONFIRMATION_EVENT = 4;
        public static final int SERVICE_DYNAMIC_EVENT = 5;
        public static final int ENTERPRISE_SERVICE_EVENT = 6;

        /**
         * The field is public and not final, so the code set by the factory can still be
         * reassigned after creation.
         */
        public int mEventType;

        private AppEnterpriseEvent(int eventType){
            mEventType = eventType;
        }

        /**
         * 账单通知事件
         */
        public static AppEnterpriseEvent billNotification(){
            return new AppEnterpriseEvent(BILL_NOTIFICATION_EVENT);
        }
        /**
         * 账户余额确认
         */
        public static AppEnterpriseEvent accountBalanceConfirmation(){
            return new AppEnterpriseEvent(ACCOUNT_BALANCE_CONFIRMATION_EVENT);
        }
        /**
         * 纳税确认
         */
        public static AppEnterpriseEvent taxesConfirmation(){
            return new AppEnterpriseEvent(TAXES_CONFIRMATION_EVENT);
        }
        /**
         * 本月纳税清算确认
         */
        public static AppEnterpriseEvent taxSettlementConfirmation(){
            return new AppEnterpriseEvent(TAX_SETTLEMENT_CONFIRMATION_EVENT);
        }
        /**
         * 服务动态
         */
        public static AppEnterpriseEvent serviceDynamic(){
            return new AppEnterpriseEvent(SERVICE_DYNAMIC_EVENT);
        }
        /**
         * 企业服务
         */
        public static AppEnterpriseEvent enterpriseService(){
            return new AppEnterpriseEvent(ENTERPRISE_SERVICE_EVENT);
        }
    }
}
