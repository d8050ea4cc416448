/*
 * Checks how OutWorkBeansMapper turns the server's work-order objects into the beans the
 * field-work screens read. JSON is written with single quotes, turned into real JSON, parsed by
 * JsonUtil into ServiceOrderDetailVo or ServiceOrderScheduleDetailVo, and mapped. Task details,
 * progress submissions and single steps are each checked on one sample.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderDetailVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderScheduleDetailVo;
import com.calbero.android.ftsp.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the server's work orders become the beans the field-work screens show. */
@RunWith(RobolectricTestRunner.class)
public class OutWorkBeansMapperTest {

    /**
     * One task with three steps of statuses 4, 2 and 9, three special-item parameters, and four
     * document entries with qdlx 1, 1, 2 and 3. Only d1 carries a dzdFileId. Single quotes keep
     * the string readable; task() turns them into double quotes.
     */
    private static final String TASK = "{'id':'f1','wqTaskId':'t1','status':'2','bslcList':[{'id':'s1','status':'4'},"
            + "{'id':'s2','status':'2'},{'id':'s3','status':'9'}],'paramList':[{'code':'01','value':'北京市'},"
            + "{'code':'02','value':'1'},{'code':'03','value':'1'}],'zlqdList':["
            + "{'id':'d1','qdlx':'1','yj':1,'fyj':1,'dzdFileId':'p1','checked':'0','zzdm':'YYZZ'},"
            + "{'id':'d2','qdlx':'1','yj':1,'checked':'1','zzdm':'GZ'},"
            + "{'id':'d3','qdlx':'2','checked':'1','operate':'0','zzdm':'TZS'},{'id':'d4','qdlx':'3'}]}";

    private static OutWorkTaskBean task(String json) {
        // Every apostrophe becomes a double quote, so a value here cannot contain an apostrophe of
        // its own.
        return OutWorkBeansMapper.mapperToTaskDetail(JsonUtil.toObject(json.replace('\'', '"'), ServiceOrderDetailVo.class));
    }

    @Test
    public void aTaskGetsItsStatusStepsSpecialItemsAndDocumentGroups() {
        OutWorkTaskBean bean = task(TASK);
        // Server status "2" maps to 1. Only two of the three steps are kept in the schedule.
        assertEquals(1, bean.getStatus());
        assertEquals(2, bean.getTaskSchedule().size());
        assertEquals("特殊事项\n指定地区：北京市\n是否第三方：是\n是否代收费：否\n服务事项备注：无",
                bean.getSpecialAttentionsDocuments());
        assertEquals(2, bean.getOriginalDocs().size());
        assertEquals(1, bean.getCopyDocs().size());
        assertEquals("p1", bean.getDigitalDocs().get(0).getFileInfoId());
        assertTrue(bean.getDeliveryItems().get(0).isIsObtained());
        // Adding markUnfinished "1" to the same task changes the mapped status to 7.
        assertEquals(7, task(TASK.replace("'status':'2',", "'status':'2','markUnfinished':'1',")).getStatus());
    }

    /** Documents not obtained may be obtained now; obtained ones not yet handed back may be returned. */
    @Test
    public void aProgressSubmissionOffersWhatMayBeObtainedOrReturned() {
        // The submission is built from the mapped task bean, not from the server object. With this
        // sample nothing is left to obtain, and two documents may be returned, TZS first.
        SubmitScheduleBean submit = OutWorkBeansMapper.mapperToSubmitScheduleBean(task(TASK));
        assertEquals("f1", submit.getWqTaskFwsxId());
        assertEquals(0, submit.getNewObtainedAvailableItems().size());
        assertEquals(2, submit.getReturnToAvailableItems().size());
        assertEquals("TZS", submit.getReturnToAvailableItems().get(0).getLicenseCode());
    }

    @Test
    public void aStepGetsItsPicturesAndDocumentsByOperation() {
        OutWorkScheduleBean step = OutWorkBeansMapper.mapperToScheduleDetail(JsonUtil.toObject(("{'id':'s1','status':'3',"
                + "'fileInfoList':[{'fileId':'p1'},{'fileId':'p2'}],'zlqdList':[{'name':'公章','operate':'1'},"
                + "{'name':'执照','operate':'2'},{'name':'通知书','operate':'3'}]}").replace('\'', '"'),
                ServiceOrderScheduleDetailVo.class));
        // Step status "3" maps to 5. Each document's name goes to a list by its operate value: 1
        // to obtained, 2 to return to adviser, 3 to return to customer.
        assertEquals(5, step.getStatus());
        assertEquals(2, step.getResultPicUrls().size());
        assertEquals("公章", step.getObtainedFilesName().get(0));
        assertEquals("执照", step.getReturnToAdviserFilesName().get(0));
        assertEquals("通知书", step.getReturnToCustomerFilesName().get(0));
    }
}
