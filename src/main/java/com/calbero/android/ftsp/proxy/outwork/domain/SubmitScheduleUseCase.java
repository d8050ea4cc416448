/*
 * Submits progress on one outwork service item by first uploading local images, then sending one
 * task-flow request that carries the uploaded file ids and the selected document operations.
 * executeUseCase runs the steps in this order: attachment images, the optional return-receipt
 * image, the document list, and then mSapWqApi.taskflowForSingleOrAll. Every image goes through
 * uploadImage, which compresses the local file and uploads it through mSdpWjxxApi. The callback
 * gets onSuccess only when the API returns true. A false result or any FtspApiException from an
 * upload or from the submission goes to onError.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.common.business.serviceorder.SubmitScheduleBean;
import com.calbero.android.ftsp.common.ftspapi.apis.SapWqApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpWjxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FileUploadResult;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DocumentListVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.ImageCompressHelper;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubmitScheduleUseCase extends
        UseCase<SubmitScheduleUseCase.RequestValues, SubmitScheduleUseCase.ResponseValue, UseCase.DefaultError> {

    /**
     * Client for the task-flow submission. Each use case instance creates its own.
     */
    private SapWqApi mSapWqApi = new SapWqApi();
    /**
     * Client for image uploads, used only by uploadImage.
     */
    private SdpWjxxApi mSdpWjxxApi = new SdpWjxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // All inputs come from the single bean carried by RequestValues.
        SubmitScheduleBean bean = requestValues.mSubmitScheduleBean;
        // Uploads run before the submission, so if any upload throws, taskflowForSingleOrAll is
        // never called; files uploaded earlier in the same run are not removed.
        try {
            //上传附件
            List<FtspApiFileInfo> attachments = uploadAttachments(bean);
            //上传返回客户的文件
            List<FtspApiFileInfo> returnFiles = uploadFileOfReturnToCustomer(bean);
            //新取得的文件+归还的文件
            List<DocumentListVo> documentListVos = getDocumentListVos(bean);

            // The upload results are passed here as file-id-only FtspApiFileInfo objects, and
            // returnFiles is null when no customer-owned item was selected.
            boolean result = mSapWqApi.taskflowForSingleOrAll(
                    bean.getWqTaskId(),
                    bean.getWqFwsxId(),//服务事项id
                    bean.getWqUserId(),
                    bean.getWqTaskFwsxId(),
                    bean.getStatus(),
                    bean.getRemark(),
                    attachments, //附件
                    documentListVos,
                    returnFiles, //返回客户的文件
                    bean.isFinishAll());//是否提交全部

            // A false result from the API is turned into an error with an empty code and a fixed
            // message, so callers never get a ResponseValue holding false.
            if (result == true) {
                getUseCaseCallback().onSuccess(new ResponseValue(result));
            } else {
                getUseCaseCallback().onError(UseCase.DefaultError.newInstance("", "提交失败"));
            }
        } catch (FtspApiException e) {
            // Only FtspApiException is caught here. It covers a missing local file, upload
            // failures and submission failures, and any other exception escapes this method.
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * 上传附件
     */
    private List<FtspApiFileInfo> uploadAttachments(SubmitScheduleBean bean) throws FtspApiException {
        // Returns an empty list, never null, when there are no paths. Each path is uploaded one at
        // a time in list order, and only the returned file id is kept. For example, three paths
        // make three uploads and a list of three ids; if the second upload throws, the method
        // stops there.
        List<String> fileInfoListPath = bean.getFileInfoListPath();
        List<FtspApiFileInfo> attachments = new ArrayList<>();
        if (fileInfoListPath != null && fileInfoListPath.size() > 0) {
            for (String path : fileInfoListPath) {
                FileUploadResult fileUploadResult = uploadImage(path);
                FtspApiFileInfo apiFile = new FtspApiFileInfo();
                apiFile.setId(fileUploadResult.getFileInfoId());
                attachments.add(apiFile);
            }
        }
        return attachments;
    }

    /**
     * 新取得的文件+归还的文件
     */
    private List<DocumentListVo> getDocumentListVos(SubmitScheduleBean bean) {
        // Expects both item lists from the bean to be non-null, because they are iterated
        // directly.
        List<DocumentListVo> documentListVos = new ArrayList<>();
        List<ReferItemBean> newObtainedAvailableItems = bean.getNewObtainedAvailableItems();
        for (ReferItemBean availableItem : newObtainedAvailableItems) {
            if (availableItem.isSelected()) {
                DocumentListVo document = new DocumentListVo();
                document.setZzdm(availableItem.getLicenseCode());
                // Selected newly obtained items always get operate "1", whoever they belong to.
                document.setOperate("1");
                document.setName(availableItem.getName());
                documentListVos.add(document);
            }
        }

        // Returned items get operate "2" for BELONG_TO_TAX_ADVISER and "3" for BELONG_TO_CUSTOMER.
        // For example, selected items [adviser A, customer B, other C] add A with "2" and B with
        // "3", while C is skipped by the continue.
        List<ReferItemBean> gh = bean.getReturnToAvailableItems();
        for (ReferItemBean availableItem : gh) {
            if (availableItem.isSelected()) {
                DocumentListVo document = new DocumentListVo();
                if (availableItem.getBelongTo() == ReferItemBean.BELONG_TO_TAX_ADVISER) {
                    document.setOperate("2");
                } else if (availableItem.getBelongTo() == ReferItemBean.BELONG_TO_CUSTOMER) {
                    document.setOperate("3");
                } else {
                    continue;
                }
                document.setZzdm(availableItem.getLicenseCode());
                document.setName(availableItem.getName());
                documentListVos.add(document);
            }
        }
        return documentListVos;
    }

    /**
     * 上传返回客户的文件
     */
    private List<FtspApiFileInfo> uploadFileOfReturnToCustomer(SubmitScheduleBean bean) throws FtspApiException {
        // Counts the selected customer-owned returned items. The count is only used as a yes-or-no
        // test, so two such items still lead to a single upload of the one receipt image.
        List<ReferItemBean> gh = bean.getReturnToAvailableItems();
        int fileNum = 0;
        for (ReferItemBean availableItem : gh) {
            if (availableItem.isSelected() && (ReferItemBean.BELONG_TO_CUSTOMER == availableItem.getBelongTo())) {
                fileNum++;
            }
        }
        if (fileNum > 0) {
            // A single image path covers every customer return. The method returns null, not an
            // empty list, when no customer item is selected or this path is empty.
            String returnImgPath = bean.getGhpjListPath();
            if (StringUtils.isNotEmpty(returnImgPath)) {
                FileUploadResult fileUploadResult = uploadImage(returnImgPath);
                FtspApiFileInfo apiFile = new FtspApiFileInfo();
                apiFile.setId(fileUploadResult.getFileInfoId());
                List<FtspApiFileInfo> returnFile = new ArrayList<>();
                returnFile.add(apiFile);
                return returnFile;
            }
        }
        return null;
    }


    /**
     * Checks that the local file exists, compresses it into a new file, and uploads the compressed
     * copy. The server-side name is a random UUID with suffix "jpg", whatever the local file is
     * called.
     */
    private FileUploadResult uploadImage(String localPath) throws FtspApiException {
        FtspApiFileInfo fileInfo = new FtspApiFileInfo();
        fileInfo.setName(StringUtils.generateUUID());
        fileInfo.setMkPath("KHXX");
        fileInfo.setSuffix("jpg");
        fileInfo.setIsSlt(1);
        fileInfo.setStlx(2);
        File file = new File(localPath);
        // Fails before any compression when the path points to nothing, so the caller's whole
        // submission is aborted.
        if (!file.exists()) {
            throw FtspApiException.BIZ_ERROR_CODE("发布失败");
        }
        fileInfo.setFile(file);

        // The compressed output gets a name based on nanoTime, so separate uploads in one run do
        // not write to the same file name.
        String fileName = System.nanoTime() + ".jpg";
        //压缩图片
        File compressFile = ImageCompressHelper
                .get(SysApplication.getInstance())
                .load(file)
                .setFilename(fileName)
                .setMaxSize(300)
                .putGear(4)
                .go();

        // Replaces the original file set above, so only the compressed copy is uploaded.
        fileInfo.setFile(compressFile);

        return mSdpWjxxApi.upload(fileInfo);
    }

    /**
     * Holds the bean that executeUseCase reads. It is set only through the constructor.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private SubmitScheduleBean mSubmitScheduleBean;

        public RequestValues(SubmitScheduleBean submitScheduleBean) {
            mSubmitScheduleBean = submitScheduleBean;
        }
    }

    /**
     * Built only with true by executeUseCase, since a false result is reported through onError
     * instead.
     */
    public static final class ResponseValue implements UseCase.RequestValues, UseCase.ResponseValue {

        private boolean success;

        public ResponseValue(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
