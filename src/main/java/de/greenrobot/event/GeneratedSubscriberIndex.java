/*
 * Supplies the event bus with precomputed subscriber methods for four classes, so their handlers
 * are known without scanning those classes. createSubscribersFor compares the exact class, so a
 * subclass of a listed class matches no branch and gets null, as does any class not listed.
 */
package de.greenrobot.event;

import com.calbero.android.ftsp.common.application.GlobalEventHandler;
import com.calbero.android.ftsp.common.business.push.PushNotificationEvent;
import com.calbero.android.ftsp.common.message.SystemMessageOnClickEvent;
import com.calbero.android.ftsp.proxy.bill.BillScanActivity;
import com.calbero.android.ftsp.proxy.bill.NewlyCreatedBillActivity;
import com.calbero.android.ftsp.proxy.bill.bean.PostBillFailedMessage;
import com.calbero.android.ftsp.proxy.bill.event.PostBillSuccessEvent;
import com.calbero.android.ftsp.proxy.bill.event.PostScanBillEvent;
import com.calbero.android.ftsp.proxy.bill.presenters.BillPresenter;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;

class GeneratedSubscriberIndex extends SubscriberIndex {

    @Override
    SubscriberMethod[] createSubscribersFor(Class<?> cls) {
        // Each entry gives the handler method's name as a string, with its event type and delivery
        // thread. Renaming a handler or changing its parameter type means editing the matching
        // entry here; the trailing 0 and false are the same in every entry.
        if (cls == BillPresenter.class) {
            // This is the only background-thread entry; the other classes receive their events on
            // the main thread.
            return new SubscriberMethod[]{
                    createSubscriberMethod(cls, "onRecieveBill", PostScanBillEvent.class, ThreadMode.BackgroundThread, 0, false)
            };
        }
        if (cls == ZhongJieMainActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(cls, "updateMessageStatusToRead", GlobalEventHandler.UpdateSystemMessageStatusEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(cls, "handleSystemNotificationWithSceneType", PushNotificationEvent.NotificationClickEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(cls, "handleSystemMessageOnClickEvent", SystemMessageOnClickEvent.class, ThreadMode.MainThread, 0, false)
            };
        }
        if (cls == NewlyCreatedBillActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(cls, "onPostBillSuccess", PostBillSuccessEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(cls, "onPostFailed", PostBillFailedMessage.class, ThreadMode.MainThread, 0, false)
            };
        }
        // These are the same two handlers as for NewlyCreatedBillActivity, listed again because
        // matching is done per exact class.
        if (cls == BillScanActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(cls, "onPostBillSuccess", PostBillSuccessEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(cls, "onPostFailed", PostBillFailedMessage.class, ThreadMode.MainThread, 0, false)
            };
        }
        return null;
    }
}
