/*
 * Converts the task API objects (ServiceOrderDetailVo, ServiceOrderScheduleDetailVo) into the
 * beans the task pages show. It also derives the submit-progress bean from a task bean that has
 * already been mapped. mapperToTaskDetail copies the detail fields, then builds three things: the
 * schedule list through getTaskScheduleBeanList, the special-matters text through generateTssx,
 * and four document lists through initDocumentList, which calls generateDocListItem for each
 * entry. mapperToSubmitScheduleBean reads the deliveryItems and originalDocs lists that
 * initDocumentList fills, so it expects a bean produced by mapperToTaskDetail. Raw status strings
 * become page codes in three places, and each place handles unknown values in its own way.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DocumentListVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderDetailVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderScheduleDetailVo;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mapper 类说明：外勤任务相关接口VO到页面VO
 */
public final class OutWorkBeansMapper {

    /**
     * Private so the class cannot be instantiated; every member is used statically.
     */
    private OutWorkBeansMapper() {
    }

    /**
     * Values of DocumentListVo.getQdlx() that initDocumentList recognises: certificate entries are
     * split into original, copy and digital items, delivery entries become delivery items, and
     * wait-off entries are skipped.
     */
    private static final String DOC_LIST_TYPE_CERTIFICATE = "1";
    private static final String DOC_LIST_TYPE_DELIVERY = "2";
    private static final String DOC_LIST_TYPE_WAIT_OFF = "3";

    /**
     * Codes printed by generateTssx, in this order; a code that is absent from this array may be
     * parsed there but never appears in the output text.
     */
    private static final String[] TSSX_KEYS = new String[]{
            "01", "03", "04", "99"
    };

    /**
     * 外勤任务接口VO转页面Bean的方法
     *
     * @param vo 外勤任务接口里面的VO
     * @return 页面展示用的Bean
     */
    public static OutWorkTaskBean mapperToTaskDetail(ServiceOrderDetailVo vo) {
        // vo must be non-null, and getBslcList() must also be non-null because
        // getTaskScheduleBeanList calls size() on it.
        FtspLog.debug("================= 开始Mapper 外勤任务详情接口VO");
        FtspLog.debug(JsonUtil.toJson(vo));
        FtspLog.debug(JsonUtil.toJson(vo.getBslcList()));
        FtspLog.debug(JsonUtil.toJson(vo.getZlqdList()));
        OutWorkTaskBean bean = new OutWorkTaskBean();
        bean.setId(vo.getId());
        bean.setWqTaskId(vo.getWqTaskId());
        bean.setWqUserId(vo.getWqUserId());
        bean.setWqFwsxId(vo.getWqFwsxId());
        bean.setWqTaskBslcId(vo.getWqTaskBslcId());
        //任务名称
        bean.setTaskName(vo.getName());
        // The current step name comes straight from bslcName, separate from the full schedule list
        // built below.
        bean.setScheduleName(vo.getBslcName());
        //任务状态
        if (StringUtils.equals("1", vo.getMarkUnfinished())) {
            // A markUnfinished flag of "1" overrides the API status with page status 7; otherwise
            // getStatusCode maps the raw status, e.g. "3" gives 5.
            bean.setStatus(7);
        } else {
            bean.setStatus(getStatusCode(vo.getStatus()));
        }

        bean.setWqLx(vo.getWqlx());
        bean.setAppointmentTime(vo.getYyTime());
        bean.setContractPhoneNumber(vo.getQyzPhone());
        bean.setContractPeopleName(vo.getQyzName());
        bean.setCustomerName(vo.getKhMc());
        bean.setTaxAdviserName(vo.getCsgwName());
        bean.setTaxAdviserPhone(vo.getCsgwPhone());
        bean.setCreateTime(vo.getCreateDate());
        bean.setUpdatedTime(vo.getUpdateDate());
        bean.setSaleAdviserName(vo.getXsgwName());
        bean.setSaleAdviserPhone(vo.getXsgwPhone());

        //备注
        bean.setRemarks(vo.getRemark());
        //地址
        bean.setSiteName(vo.getSjxxName());

        //特殊事项
        bean.setSpecialAttentionsDocuments(generateTssx(vo.getParamList()));
        //注意事项
        bean.setMatterAttentionsDocuments(vo.getZysx());
        //任务流程
        bean.setTaskSchedule(getTaskScheduleBeanList(vo));
        //任务的附件列表
        bean.setAttachments(vo.getFileInfoList());
        //任务流程的附加列表
        bean.setBslcExtList(vo.getBslcExtList());
        //初始化清单列表
        initDocumentList(vo, bean);
        // Mapping ends only after initDocumentList has filled the original, copy, digital and
        // delivery lists, which mapperToSubmitScheduleBean later reads.
        FtspLog.debug("================= 结束Mapper 外勤任务详情接口VO");
        FtspLog.debug("结果：" + JsonUtil.toJson(bean));
        return bean;
    }

    /**
     * 外勤任务接口VO转页面Bean的方法 针对提交外勤任务进度页面
     *
     * @param bean 外勤任务Bean
     * @return 提交外勤任务进度页面VO
     */
    public static SubmitScheduleBean mapperToSubmitScheduleBean(OutWorkTaskBean bean) {
        // Splits the task's items into two reminder lists for the progress page. A delivery item
        // that is neither obtained nor returned goes to newObtainedAvailableItems; one that is
        // obtained but not returned goes to returnToAvailableItems; a returned item goes to
        // neither. bean must have non-null deliveryItems and originalDocs, as set by
        // initDocumentList.
        SubmitScheduleBean submitBean = new SubmitScheduleBean();
        FtspLog.debug("================= 开始Mapper 外勤提交任务进度页面Bean");
        submitBean.setWqTaskFwsxId(bean.getId());
        submitBean.setWqTaskId(bean.getWqTaskId());
        submitBean.setWqFwsxId(bean.getWqFwsxId());
        submitBean.setWqUserId(bean.getWqUserId());
        List<ReferItemBean> newObtainedAvailableItems = new ArrayList<>();
        List<ReferItemBean> returnToAvailableItems = new ArrayList<>();
        // License codes of every delivery item, collected first so that the loop over original
        // documents can skip originals already covered by a delivery item.
        List<String> deliveryItemsLicense = new ArrayList<>(bean.getDeliveryItems().size());

        for (ReferItemBean item : bean.getDeliveryItems()) {
            deliveryItemsLicense.add(item.getLicenseCode());
            if (!item.isIsObtained() && !item.isDeliveryItemHasReturned()) {
                newObtainedAvailableItems.add(item);
            } else if (item.isIsObtained() && !item.isDeliveryItemHasReturned()) {
                returnToAvailableItems.add(item);
            }
        }

        // An obtained original is added to the return list only when no delivery item has the same
        // license code; e.g. with delivery codes A and B, an original with code A adds nothing,
        // while an obtained original with code C is added.
        for (ReferItemBean item : bean.getOriginalDocs()) {
            //如果代交办件的统一社会信用代码中包含原件的统一社会信用代码，则不作提示
            if (!deliveryItemsLicense.contains(item.getLicenseCode())
                    //不存在的原件不作提醒
                    && item.isIsObtained()) {
                returnToAvailableItems.add(item);
            }
        }
        // Both lists are set even when empty, so the submit bean never holds null lists from this
        // method.
        submitBean.setNewObtainedAvailableItems(newObtainedAvailableItems);
        submitBean.setReturnToAvailableItems(returnToAvailableItems);
        FtspLog.debug("================= 结束Mapper 外勤提交任务进度页面Bean");
        FtspLog.debug("结果：" + JsonUtil.toJson(submitBean));
        return submitBean;
    }

    /**
     * 外勤任务流程接口VO转页面Bean的方法
     *
     * @param vo 外勤任务流程接口VO
     * @return 页面展示用的Bean
     */
    public static OutWorkScheduleBean mapperToScheduleDetail(ServiceOrderScheduleDetailVo vo) {
        // Maps a single schedule step for its detail page; unlike getTaskScheduleBeanList it never
        // drops a step, because any unrecognised status falls through to STATUS_FINISHED.
        OutWorkScheduleBean bean = new OutWorkScheduleBean();
        //ID
        bean.setId(vo.getId());
        //任务ID
        bean.setWqTaskId(vo.getWqTaskId());
        //服务事项Id
        bean.setWqFwsxId(vo.getWqFwsxId());
        //用户Id
        bean.setWqUserId(vo.getWqUserId());
        //wqFwsxBslcId
        bean.setWqFwsxBslcId(vo.getId());
        //备注
        bean.setRemark(vo.getRemark());

        bean.setName(vo.getName());

        //更新时间
        bean.setUpdateTime(vo.getUpdateDate());

        //接口状态码转换为页面状态码
        int status;
        // "0" and "1" merge into one page state; "4", "8" and any other string become finished.
        // getStatus() must be non-null because a switch on a null String throws
        // NullPointerException.
        switch (vo.getStatus()) {
            case "0":
            case "1":
                //0 和1 映射为同一状态
                status = OutWorkScheduleBean.STATUS_UNFINISHED;
                break;
            case "2":
                status = OutWorkScheduleBean.STATUS_IN_PROGRESS;
                break;
            case "3":
                status = OutWorkScheduleBean.STATUS_EXCEPTION;
                break;
            case "4":
            case "8":
            default:
                status = OutWorkScheduleBean.STATUS_FINISHED;
                break;

        }
        bean.setStatus(status);

        //处理公共的图片的列表附件
        List<String> resultPicUrls = new ArrayList<>();
        // A null file list yields an empty list, so the bean never gets null here; only each
        // file's id is kept.
        if (null != vo.getFileInfoList()) {
            for (FtspApiFileInfo info : vo.getFileInfoList()) {
                resultPicUrls.add(info.getFileId());
            }
        }
        bean.setResultPicUrls(resultPicUrls);

        //寄件回执图片的附件
        List<String> billPicUrls = new ArrayList<>();
        // Same null handling for the receipt attachments from getGhpjList().
        if (null != vo.getGhpjList()) {
            for (FtspApiFileInfo info : vo.getGhpjList()) {
                billPicUrls.add(info.getFileId());
            }
        }
        bean.setBillPicUrls(billPicUrls);

        //已收到清单列表
        List<String> obtainedFilesName = new ArrayList<>();
        //归还税务文件清单列表
        List<String> returnToAdviserFilesName = new ArrayList<>();
        //退还客户文件勾选列表
        List<String> returnToCustomerFilesName = new ArrayList<>();

        // Buckets document names by operate: "1" goes to received, "2" to returned to the adviser
        // and "3" to returned to the customer, and any other value is ignored. Unlike the file
        // lists, getZlqdList() has no null check here, so it must be non-null.
        for (DocumentListVo documentList : vo.getZlqdList()) {
            String operate = documentList.getOperate();
            if (StringUtils.equals(operate, 1 + "")) {
                obtainedFilesName.add(documentList.getName());
            } else if (StringUtils.equals(operate, 2 + "")) {
                returnToAdviserFilesName.add(documentList.getName());
            } else if (StringUtils.equals(operate, 3 + "")) {
                returnToCustomerFilesName.add(documentList.getName());
            }
        }
        bean.setObtainedFilesName(obtainedFilesName);
        bean.setReturnToAdviserFilesName(returnToAdviserFilesName);
        bean.setReturnToCustomerFilesName(returnToCustomerFilesName);
        return bean;
    }

    /**
     * @param vo   接口VO
     * @param bean 页面展示BEan
     *             初始化数据清单
     */
    private static void initDocumentList(ServiceOrderDetailVo vo, OutWorkTaskBean bean) {
        // All four lists are created up front and set even when getZlqdList() is null, so the bean
        // always ends with non-null, possibly empty, lists.
        List<ReferItemBean> originalDocs = new ArrayList<>();
        List<ReferItemBean> copyDocs = new ArrayList<>();
        List<ReferItemBean> digitalDocs = new ArrayList<>();
        List<ReferItemBean> deliveryItems = new ArrayList<>();

        List<DocumentListVo> zlqdList = vo.getZlqdList();
        if (null != zlqdList) {
            for (DocumentListVo listVo : zlqdList) {
                String qdlx = listVo.getQdlx();
                // Wait-off entries are skipped explicitly; entries whose qdlx matches none of the
                // three constants are dropped as well.
                if (StringUtils.equals(qdlx, DOC_LIST_TYPE_WAIT_OFF)) {
                    //待核销
                    continue;
                } else if (StringUtils.equals(qdlx, DOC_LIST_TYPE_DELIVERY)) {
                    //代交办件
                    deliveryItems.add(generateDocListItem(listVo, ReferItemBean.TYPE_DELIVERY));
                } else if (StringUtils.equals(qdlx, DOC_LIST_TYPE_CERTIFICATE)) {
                    //凭证
                    //分原件和复印件
                    if (listVo.getYj() > 0) {
                        // One certificate entry can yield up to three separate items. For example,
                        // yj=2, fyj=1 and a dzdFileId of "f1" give one original, one copy and one
                        // digital item, all built from the same VO. A count above one still
                        // produces a single item.
                        originalDocs.add(generateDocListItem(listVo, ReferItemBean.TYPE_ORIGINAL_DOCUMENT));
                    }
                    if (listVo.getFyj() > 0) {
                        copyDocs.add(generateDocListItem(listVo, ReferItemBean.TYPE_COPY_DOCUMENT));
                    }
                    // A digital item needs a non-empty file id other than "0"; "0" is treated as
                    // no file.
                    if (StringUtils.isNotEmpty(listVo.getDzdFileId()) && !StringUtils.equals("0", listVo.getDzdFileId())) {
                        //电子单
                        digitalDocs.add(generateDocListItem(listVo, ReferItemBean.TYPE_DIGITAL_DOCUMENT));
                    }
                }
            }
        }

        bean.setOriginalDocs(originalDocs);
        bean.setCopyDocs(copyDocs);
        bean.setDigitalDocs(digitalDocs);
        bean.setDeliveryItems(deliveryItems);
    }

    /**
     * @param listVo 资料清单接口VO
     * @return 数据清单页面Bean
     */
    private static ReferItemBean generateDocListItem(DocumentListVo listVo, int type) {
        // Copies the shared fields and stamps the type chosen by the caller, so the same VO can
        // yield items of different types.
        ReferItemBean bean = new ReferItemBean();
        //id
        bean.setId(listVo.getId());
        //type
        bean.setType(type);
        //name
        bean.setName(listVo.getName());
        //sort
        bean.setSort(listVo.getSort());
        //isObtained
        String checked = listVo.getChecked();
        // checked "0" or "1" sets isObtained; any other value, including null, leaves the new
        // bean's default untouched.
        if (StringUtils.equals(checked, "0")) {
            bean.setIsObtained(false);
        } else if (StringUtils.equals(checked, "1")) {
            bean.setIsObtained(true);
        }
        //deliveryItemHasReturned
        String operate = listVo.getOperate();
        // The same operate field sets deliveryItemHasReturned for "0" or "1"; other values leave
        // the default.
        if (StringUtils.equals(operate, "0")) {
            bean.setDeliveryItemHasReturned(false);
        } else if (StringUtils.equals(operate, "1")) {
            bean.setDeliveryItemHasReturned(true);
        }
        //licenseCode
        bean.setLicenseCode(listVo.getZzdm());
        //fileInfoId
        bean.setFileInfoId(listVo.getDzdFileId());
        return bean;
    }

    /**
     * @param vo 接口VO
     * @return 任务流程Bean列表
     */
    private static List<OutWorkScheduleBean> getTaskScheduleBeanList(ServiceOrderDetailVo vo) {
        // Builds the task's schedule list. Unlike mapperToScheduleDetail, a step whose status is
        // not one of "0" to "4" or "8" is filtered out instead of being shown as finished, so the
        // result may be shorter than the input list.
        List<OutWorkScheduleBean> taskSchedule = new ArrayList<>(vo.getBslcList().size());

        for (ServiceOrderScheduleDetailVo scheduleVo : vo.getBslcList()) {
            //status
            int status;
            String rawStatus = scheduleVo.getStatus();
            switch (rawStatus) {
                case "0":
                case "1":
                    status = OutWorkScheduleBean.STATUS_UNFINISHED;
                    break;
                case "2":
                    status = OutWorkScheduleBean.STATUS_IN_PROGRESS;
                    break;
                case "3":
                    status = OutWorkScheduleBean.STATUS_EXCEPTION;
                    break;
                case "4":
                case "8":
                    status = OutWorkScheduleBean.STATUS_FINISHED;
                    break;
                default:
                    //其他状态的流程不展示，过滤掉
                    status = -1;
                    break;

            }
            // -1 marks a step to skip, so it never reaches the result list.
            if (-1 == status) {
                continue;
            }

            OutWorkScheduleBean bean = new OutWorkScheduleBean();

            bean.setWqTaskId(scheduleVo.getWqTaskId());
            bean.setWqFwsxId(scheduleVo.getWqFwsxId());
            bean.setWqUserId(scheduleVo.getWqUserId());
            bean.setWqFwsxBslcId(scheduleVo.getId());
            // Both id and wqFwsxBslcId take the step's own id.
            bean.setId(scheduleVo.getId());
            bean.setName(scheduleVo.getName());
            bean.setStatus(status);
            bean.setUpdateTime(scheduleVo.getUpdateDate());
            // Unlike mapperToScheduleDetail, this copies yjzqq and yjzqz but not the remark,
            // attachments or document lists.
            bean.setYjzqq(scheduleVo.getYjzqq());
            bean.setYjzqz(scheduleVo.getYjzqz());
            taskSchedule.add(bean);
        }

        return taskSchedule;
    }

    /**
     * 生成页面上的特殊事项显示文本
     */
    private static String generateTssx(List<ServiceOrderParam> list) {
        // A null or empty list gives an empty string, so no heading is shown at all.
        if (null == list || 0 == list.size()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("特殊事项").append('\n');
        Map<String, String> titleMap = new HashMap<>();
        titleMap.put("01", "指定地区：");
        titleMap.put("02", "市区/郊区：");
        titleMap.put("03", "是否第三方：");
        titleMap.put("04", "是否代收费：");
        titleMap.put("99", "服务事项备注：");
        Map<String, String> contentMap = new HashMap<>();
        //default value
        contentMap.put("01", "否");
        contentMap.put("02", "无");
        contentMap.put("03", "否");
        contentMap.put("04", "否");
        contentMap.put("99", "无");

        for (int i = 0; i < list.size(); ++i) {
            ServiceOrderParam param = list.get(i);
            String code = param.getCode();
            String value = param.getValue();
            // A null code would throw NullPointerException in this String switch. Unknown codes
            // are ignored, and when a code repeats, the last value that passes its checks wins.
            switch (code) {
                case "01":
                    // Code 01 is stored exactly as given, without any check of the value.
                    contentMap.put(code, value);
                    break;
                case "02":
                    // Values other than "1" or "2" keep the default 无.
                    if (StringUtils.equals("1", value)) {
                        contentMap.put(code, "市区");
                    } else if (StringUtils.equals("2", value)) {
                        contentMap.put(code, "郊区");
                    }
                    break;
                case "03":
                case "04":
                    // Values other than "0" or "1" keep the default 否.
                    if (StringUtils.equals("0", value)) {
                        contentMap.put(code, "否");
                    } else if (StringUtils.equals("1", value)) {
                        contentMap.put(code, "是");
                    }
                    break;
                case "99":
                    // An empty remark keeps the default 无.
                    if (StringUtils.isNotEmpty(value)) {
                        contentMap.put(code, value);
                    }
                    break;
            }
        }

        // Lines follow TSSX_KEYS order, with a newline after each one except the last. For
        // example, params 01="X" and 04="1" produce five lines: 特殊事项, 指定地区：X, 是否第三方：否, 是否代收费：是,
        // 服务事项备注：无.
        int j = 0;
        for (String key :
                TSSX_KEYS) {
            sb.append(titleMap.get(key)).append(contentMap.get(key));
            if (j <TSSX_KEYS.length - 1){
                sb.append('\n');
            }
            j++;
        }
        return sb.toString();
    }

    /**
     * Maps an API status to the task-level page code: "0" or "1" to 0, "2" to 1, "3" to 5, and
     * "4", "8" or anything else to 2. rawStatus must be non-null for the String switch.
     */
    private static int getStatusCode(String rawStatus) {

        int status;
        switch (rawStatus) {
            case "0":
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;
            case "3":
                status = 5;
                break;
            case "4":
            case "8":
            default:
                status = 2;
                break;
        }
        return status;
    }
}
