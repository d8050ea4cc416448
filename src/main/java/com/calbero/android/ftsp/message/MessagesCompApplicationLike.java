/*
 * Publishes the messages service in the shared Router while this component is active. onCreate
 * registers an implementation bound to the application context, and onStop removes it again under
 * the same key, the simple name of MessagesCompService.
 */
package com.calbero.android.ftsp.message;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.router.IApplicationLike;
import com.calbero.android.ftsp.common.architecture.router.Router;
import com.calbero.android.ftsp.common.message.MessagesCompService;

public class MessagesCompApplicationLike implements IApplicationLike {

    private Router mRouter;

    public MessagesCompApplicationLike() {
        mRouter = Router.getInstance();
    }

    @Override
    public void onCreate() {
        mRouter.addService(MessagesCompService.class.getSimpleName(), new MessagesCompServiceImpl(SysApplication.getInstance()));
    }

    @Override
    public void onStop() {
        mRouter.removeService(MessagesCompService.class.getSimpleName());
    }
}
