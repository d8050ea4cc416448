/*
 * Runs the express upload queue through its repository and DAO against the backend. A number is
 * saved as new, an upload against another address marks it failed, and the next upload resends it
 * together with a fresh number the server rejects. Every repository and DAO call goes through off.
 * The API client address is switched and always restored in finally, because the later uploads
 * depend on it.
 */
package com.calbero.android.ftsp.proxy.express.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbero.android.ftsp.common.business.repository.room.AppDataBase;
import com.calbero.android.ftsp.common.business.repository.room.dao.UploadExpressTaskDAO;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxxInsertResultVo;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.bill.BillTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The queue of courier numbers waiting for upload: new (0), ready (1), uploading (2), failed (3),
 * and sent ones leave it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UploadQueueTest {

    @Test
    public void numbersAreSentOrKeptAsFailedAndRetried() throws Exception {
        BillTest.logIn();
        OrderAssociationRepository repos = new OrderAssociationRepository(RuntimeEnvironment.getApplication());
        UploadExpressTaskDAO queue = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).uploadExpressTaskDAO();
        // An empty number is refused and nothing is queued; the valid one enters with status 0.
        assertFalse(off(() -> repos.saveNewTask("")));
        assertTrue(off(() -> repos.saveNewTask("ZT5000000005")));
        assertEquals(1, off(() -> queue.findAllByStatus(0)).length);

        FtspApiClient.initialize("proxy", "http://127.0.0.1:9/ftsp");
        try {
            // Against the other address the whole batch comes back in the fail list.
            assertEquals(Collections.singletonList("ZT5000000005"), off(repos::startUpload).getFailList());
        } finally {
            FtspApiClient.initialize("proxy", AppUtil.getHttpUrl(RuntimeEnvironment.getApplication()));
        }
        // The failed number stays in the queue with status 3 instead of leaving it.
        assertEquals(1, off(() -> queue.findAllByStatus(3)).length);

        assertTrue(off(() -> repos.saveNewTask("SF1000000001"))); // the server has this one already
        // This upload resends the earlier failure, which now succeeds, together with the new
        // number, which fails as a duplicate.
        FtspKdDjxxInsertResultVo result = off(repos::startUpload);
        assertEquals(Collections.singletonList("ZT5000000005"), result.getSuccessList());
        assertEquals(Collections.singletonList("SF1000000001"), result.getFailList());
        // Only the rejected number remains, marked failed; the sent one has left the queue.
        assertEquals("SF1000000001", off(() -> queue.findAllByStatus(3))[0].getMailNo());
        // No task is left ready or mid-upload after the run.
        assertEquals(0, off(() -> queue.findAllByStatus(1)).length + off(() -> queue.findAllByStatus(2)).length);
    }

    /** Room refuses the main thread, as the job service's worker is not. */
    private static <T> T off(Callable<T> call) throws Exception {
        // A new single-thread executor per call; get blocks until the call ends and rethrows any
        // failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
