/*
 * Holds the full detail of one service order as a Parcelable bean: identifiers, customer and
 * contact data, timestamps, a status code, and five nested lists of documents, parameters, files,
 * process steps and step notes. The Parcel constructor and writeToParcel move the FtspObject part
 * first and then every instance field in declaration order. Four lists travel as typed lists
 * through their element classes' CREATORs, and paramList travels as a generic list. Getters and
 * setters hand out and store the list references themselves, so a caller's edits to a returned
 * list change this object.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;

import com.calbero.android.ftsp.common.business.serviceorder.ServiceOrderParam;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderDetailVo extends FtspObject {
    /**
     * 0-start 初始化 1-to do 2-execute(进行中) 3-error 4-done 5-wait 6-确认流程 7-终止流程 8-完成流程(确认后)
     */
    public static final String TASK_STATUS_INIT = "0";
    public static final String TASK_STATUS_TODO = "1";
    public static final String TASK_STATUS_DOING = "2";
    public static final String TASK_STATUS_ERROR = "3";
    public static final String TASK_STATUS_FINISH = "4";
    public static final String TASK_STATUS_WAIT = "5";
    public static final String TASK_STATUS_CONFIRM = "6";
    public static final String TASK_STATUS_STOP = "7";
    public static final String TASK_STATUS_CONFIRMED = "8";
    /**
     * The only code here that is not a single digit; Integer.parseInt on it throws
     * NumberFormatException, so these codes have to be compared as strings.
     */
    public static final String TASK_STATUS_CONFIRMED_UN_FINISH = "confirmUnFinish";

    /**
     * Static, so its place above the fields has no effect on parcel order; createFromParcel
     * delegates to the protected Parcel constructor, and newArray serves Parcel code that builds
     * arrays of this type.
     */
    public static final Creator<ServiceOrderDetailVo> CREATOR = new Creator<ServiceOrderDetailVo>() {
        @Override
        public ServiceOrderDetailVo createFromParcel(Parcel in) {
            return new ServiceOrderDetailVo(in);
        }

        @Override
        public ServiceOrderDetailVo[] newArray(int size) {
            return new ServiceOrderDetailVo[size];
        }
    };
    private String wqFwsxId; //"wqFwsxId": "客户服务事项id",
    private String wqTaskId; //"wqTaskId": "工单id",
    private String wqUserId; //" wqUserId ": "外勤用户id",
    private String wqTaskBslcId; //" wqTaskBslcId ": "工单办事流程id"
    private String name; //"name": "单据名称",
    private String bslcName; //"bslcName": "工单状态",
    private String yyTime; //"yyTime ": "预约时间",
    private String khMc; //"khMc ": "所属客户名称",
    private String qyzName; //"qyzName": "企业法人姓名",
    private String qyzPhone; //"qyzPhone": "企业法人电话",
    private String remark; //"remark": "备注",
    private String sjxxName; //"sjxxName": "上级用户名称"，
    private String status; //"status": "状态
    private List<DocumentListVo> zlqdList; //" zlqdList ": 资料清单
    private String zysx; //" zysx ": "注意事项",
    private List<ServiceOrderParam> paramList; //" paramList ": 参数集合
    private String xsgwName; //销售岗位名称(销售经理名称)
    private String xsgwPhone; //销售岗位电话(销售经理电话)
    private String csgwName; //财税岗位名称(财税顾问名称)
    private String csgwPhone; //财税岗位电话(财税顾问电话)
    private String createDate;  //创建时间
    private String updateDate; //流程结束时间
    private String wqlx; //外勤类型：1=预约任务，2=紧急任务，3=调拨工单
    private List<FtspApiFileInfo> fileInfoList;//相关文件列表
    private List<ServiceOrderScheduleDetailVo> bslcList; //添加办事流程
    private List<ServiceOrderExtVo> bslcExtList; //添加办事流程备注
    /**
     * Written as the last parcel field and read back last; toString leaves it out.
     */
    private String markUnfinished;

    /**
     * Leaves every field null, lists included, so callers of the list getters must handle null
     * until a setter or the parcel fills them.
     */
    public ServiceOrderDetailVo() {
    }

    /**
     * Reads in the exact order writeToParcel writes, and a mismatch shifts every following value.
     * Typed lists written as null come back null. paramList is different: it is first set to a new
     * empty ArrayList, and readList only adds to it. Example: with paramList null and fileInfoList
     * null on the writing side, the copy unparcels with paramList.size() == 0 while fileInfoList
     * is still null.
     */
    protected ServiceOrderDetailVo(Parcel in) {
        super(in);
        wqFwsxId = in.readString();
        wqTaskId = in.readString();
        wqUserId = in.readString();
        wqTaskBslcId = in.readString();
        name = in.readString();
        bslcName = in.readString();
        yyTime = in.readString();
        khMc = in.readString();
        qyzName = in.readString();
        qyzPhone = in.readString();
        remark = in.readString();
        sjxxName = in.readString();
        status = in.readString();
        zlqdList = in.createTypedArrayList(DocumentListVo.CREATOR);
        zysx = in.readString();
        paramList = new ArrayList<>();
        // readList reads each element through readValue with the ServiceOrderParam class loader,
        // so the elements must be of a type Parcel.writeValue can write, such as a Parcelable or
        // Serializable.
        in.readList(paramList, ServiceOrderParam.class.getClassLoader());
        xsgwName = in.readString();
        xsgwPhone = in.readString();
        csgwName = in.readString();
        csgwPhone = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        wqlx = in.readString();
        // FtspApiFileInfo, ServiceOrderScheduleDetailVo and ServiceOrderExtVo must each provide a
        // CREATOR whose createFromParcel reads exactly what their own writeToParcel wrote, because
        // writeTypedList writes each element through that element's writeToParcel.
        fileInfoList = in.createTypedArrayList(FtspApiFileInfo.CREATOR);
        bslcList = in.createTypedArrayList(ServiceOrderScheduleDetailVo.CREATOR);
        bslcExtList = in.createTypedArrayList(ServiceOrderExtVo.CREATOR);
        markUnfinished = in.readString();
    }

    public String getWqTaskId() {
        return wqTaskId;
    }

    public void setWqTaskId(String wqTaskId) {
        this.wqTaskId = wqTaskId;
    }

    public String getWqUserId() {
        return wqUserId;
    }

    public void setWqUserId(String wqUserId) {
        this.wqUserId = wqUserId;
    }

    public String getWqFwsxId() {
        return wqFwsxId;
    }

    public void setWqFwsxId(String wqFwsxId) {
        this.wqFwsxId = wqFwsxId;
    }

    public String getWqTaskBslcId() {
        return wqTaskBslcId;
    }

    public void setWqTaskBslcId(String wqTaskBslcId) {
        this.wqTaskBslcId = wqTaskBslcId;
    }

    public String getBslcName() {
        return bslcName;
    }

    public void setBslcName(String bslcName) {
        this.bslcName = bslcName;
    }

    public String getYyTime() {
        return yyTime;
    }

    public void setYyTime(String yyTime) {
        this.yyTime = yyTime;
    }

    public String getKhMc() {
        return khMc;
    }

    public void setKhMc(String khMc) {
        this.khMc = khMc;
    }

    public String getQyzName() {
        return qyzName;
    }

    public void setQyzName(String qyzName) {
        this.qyzName = qyzName;
    }

    public String getQyzPhone() {
        return qyzPhone;
    }

    public void setQyzPhone(String qyzPhone) {
        this.qyzPhone = qyzPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSjxxName() {
        return sjxxName;
    }

    public void setSjxxName(String sjxxName) {
        this.sjxxName = sjxxName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy; a caller's edits show up in this object and in
     * its next parcel.
     */
    public List<DocumentListVo> getZlqdList() {
        return zlqdList;
    }

    public void setZlqdList(List<DocumentListVo> zlqdList) {
        this.zlqdList = zlqdList;
    }

    public String getZysx() {
        return zysx;
    }

    public void setZysx(String zysx) {
        this.zysx = zysx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ServiceOrderParam> getParamList() {
        return paramList;
    }

    public void setParamList(List<ServiceOrderParam> paramList) {
        this.paramList = paramList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getWqlx() {
        return wqlx;
    }

    public void setWqlx(String wqlx) {
        this.wqlx = wqlx;
    }

    public List<FtspApiFileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FtspApiFileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public List<ServiceOrderScheduleDetailVo> getBslcList() {
        return bslcList;
    }


    public void setBslcList(List<ServiceOrderScheduleDetailVo> bslcList) {
        this.bslcList = bslcList;
    }

    public String getXsgwName() {
        return xsgwName;
    }

    public void setXsgwName(String xsgwName) {
        this.xsgwName = xsgwName;
    }

    public String getXsgwPhone() {
        return xsgwPhone;
    }

    public void setXsgwPhone(String xsgwPhone) {
        this.xsgwPhone = xsgwPhone;
    }

    public String getCsgwName() {
        return csgwName;
    }

    public void setCsgwName(String csgwName) {
        this.csgwName = csgwName;
    }

    public String getCsgwPhone() {
        return csgwPhone;
    }

    public void setCsgwPhone(String csgwPhone) {
        this.csgwPhone = csgwPhone;
    }

    public List<ServiceOrderExtVo> getBslcExtList() {
        return bslcExtList;
    }

    public void setBslcExtList(List<ServiceOrderExtVo> bslcExtList) {
        this.bslcExtList = bslcExtList;
    }

    public String getMarkUnfinished() {
        return markUnfinished;
    }

    public void setMarkUnfinished(String markUnfinished) {
        this.markUnfinished = markUnfinished;
    }

    /**
     * Lists fields in declaration order from wqFwsxId through bslcList; bslcExtList and
     * markUnfinished are not printed. Nested lists print through their elements' toString, so each
     * DocumentListVo entry shows all ten of its fields.
     */
    @Override
    public String toString() {
        return "ServiceOrderDetailVo{" +
                "wqFwsxId='" + wqFwsxId + '\'' +
                ", wqTaskId='" + wqTaskId + '\'' +
                ", wqUserId='" + wqUserId + '\'' +
                ", wqTaskBslcId='" + wqTaskBslcId + '\'' +
                ", name='" + name + '\'' +
                ", bslcName='" + bslcName + '\'' +
                ", yyTime='" + yyTime + '\'' +
                ", khMc='" + khMc + '\'' +
                ", qyzName='" + qyzName + '\'' +
                ", qyzPhone='" + qyzPhone + '\'' +
                ", remark='" + remark + '\'' +
                ", sjxxName='" + sjxxName + '\'' +
                ", status='" + status + '\'' +
                ", zlqdList=" + zlqdList +
                ", zysx='" + zysx + '\'' +
                ", paramList=" + paramList +
                ", xsgwName='" + xsgwName + '\'' +
                ", xsgwPhone='" + xsgwPhone + '\'' +
                ", csgwName='" + csgwName + '\'' +
                ", csgwPhone='" + csgwPhone + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", wqlx='" + wqlx + '\'' +
                ", fileInfoList=" + fileInfoList +
                ", bslcList=" + bslcList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base part first, matching super(in) in the Parcel constructor; every later write must
        // stay in step with the corresponding read there.
        super.writeToParcel(dest, flags);
        dest.writeString(wqFwsxId);
        dest.writeString(wqTaskId);
        dest.writeString(wqUserId);
        dest.writeString(wqTaskBslcId);
        dest.writeString(name);
        dest.writeString(bslcName);
        dest.writeString(yyTime);
        dest.writeString(khMc);
        dest.writeString(qyzName);
        dest.writeString(qyzPhone);
        dest.writeString(remark);
        dest.writeString(sjxxName);
        dest.writeString(status);
        dest.writeTypedList(zlqdList);
        dest.writeString(zysx);
        // writeList stores a type tag with each element, unlike the typed lists, which is why the
        // reading side needs a class loader instead of a CREATOR.
        dest.writeList(paramList);
        dest.writeString(xsgwName);
        dest.writeString(xsgwPhone);
        dest.writeString(csgwName);
        dest.writeString(csgwPhone);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(wqlx);
        dest.writeTypedList(fileInfoList);
        dest.writeTypedList(bslcList);
        dest.writeTypedList(bslcExtList);
        // markUnfinished closes the stream, so a field added after it must also be read at the
        // very end of the Parcel constructor.
        dest.writeString(markUnfinished);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
