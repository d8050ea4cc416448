/*
 * Holds one enterprise record with getters and setters: contact details, logo and cover file ids
 * and URLs, and three string arrays for product pictures. It travels through an Android Parcel.
 * writeToParcel appends the inherited id and fourteen strings of its own after the parent's data,
 * then the three arrays. The protected Parcel constructor, reached through CREATOR, reads them
 * back in the same sequence.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.tjqy;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * <p/>
 * 说明：ftsp_tjqy表解析
 */
public class FtspTjqyVO extends FtspObject {

    private String khBh;// 客户编号
    private String name; //企业名称
    private String khxxId;//客户ID（khxxId）
    private String zyyw;//主营业务
    private String gsjs;//公司介绍
    private String qysbFileInfoId;//企业商标的fileinfoId
    private String qysbUrl;//企业商标url
    private String qysbThumbUrl;//企业商标thumbUrl(如果fileType不是图片类型，thumbUrl为null)
    private String qyfmFileInfoId;//企业封面的fileInfoId
    private String qyfmUrl;//企业封面url
    private String qyfmThumbUrl;//企业封面thumbUrl(如果thumbUrl为null，则该文件不是图片格式)
    private String isOpen;//是否显示
    private String lxr;//联系人
    private String lxdh;//联系电话

    /**
     * The product picture arrays are stored and handed out as given. The getters return the stored
     * array itself and the setters keep the caller's array, so changing an element on either side
     * changes this object too.
     */
    private String[] productPicFileInfoList;//产品图片id
    private String[] productPicUrlList;//产品图片URL
    private String[] productPicThumbUrlList;//产品图片thumburl(如果详细图片列表中的thumbUrl为null，则文件不是图片格式)
    public String getKhBh(){
        return khBh;
    }
    public void setKhBh(String khBh) {
        this.khBh = khBh;
    }

    public String getGsjs() {
        return gsjs;
    }

    public void setGsjs(String gsjs) {
        this.gsjs = gsjs;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getProductPicFileInfoList() {
        return productPicFileInfoList;
    }

    public void setProductPicFileInfoList(String[] productPicFileInfoList) {
        this.productPicFileInfoList = productPicFileInfoList;
    }

    public String getQyfmFileInfoId() {
        return qyfmFileInfoId;
    }

    public void setQyfmFileInfoId(String qyfmFileInfoId) {
        this.qyfmFileInfoId = qyfmFileInfoId;
    }

    public String getQysbFileInfoId() {
        return qysbFileInfoId;
    }

    public void setQysbFileInfoId(String qysbFileInfoId) {
        this.qysbFileInfoId = qysbFileInfoId;
    }

    public String getZyyw() {
        return zyyw;
    }

    public void setZyyw(String zyyw) {
        this.zyyw = zyyw;
    }

    public String[] getProductPicThumbUrlList() {
        return productPicThumbUrlList;
    }

    public void setProductPicThumbUrlList(String[] productPicThumbUrlList) {
        this.productPicThumbUrlList = productPicThumbUrlList;
    }

    public String getQysbUrl() {
        return qysbUrl;
    }

    public void setQysbUrl(String qysbUrl) {
        this.qysbUrl = qysbUrl;
    }

    public String getQysbThumbUrl() {
        return qysbThumbUrl;
    }

    public void setQysbThumbUrl(String qysbThumbUrl) {
        this.qysbThumbUrl = qysbThumbUrl;
    }

    public String getQyfmUrl() {
        return qyfmUrl;
    }

    public void setQyfmUrl(String qyfmUrl) {
        this.qyfmUrl = qyfmUrl;
    }

    public String getQyfmThumbUrl() {
        return qyfmThumbUrl;
    }

    public void setQyfmThumbUrl(String qyfmThumbUrl) {
        this.qyfmThumbUrl = qyfmThumbUrl;
    }

    public String[] getProductPicUrlList() {
        return productPicUrlList;
    }

    public void setProductPicUrlList(String[] productPicUrlList) {
        this.productPicUrlList = productPicUrlList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(khBh);
        dest.writeString(name);
        dest.writeString(khxxId);
        dest.writeString(zyyw);
        dest.writeString(gsjs);
        dest.writeString(qysbFileInfoId);
        dest.writeString(qysbUrl);
        dest.writeString(qysbThumbUrl);
        dest.writeString(qyfmFileInfoId);
        dest.writeString(qyfmUrl);
        dest.writeString(qyfmThumbUrl);
        dest.writeString(isOpen);
        dest.writeString(lxr);
        dest.writeString(lxdh);
        // writeStringArray also accepts a null array, which createStringArray later gives back as
        // null, so a record without product pictures round-trips unchanged. An empty array stays
        // empty.
        dest.writeStringArray(productPicFileInfoList);
        dest.writeStringArray(productPicUrlList);
        dest.writeStringArray(productPicThumbUrlList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FtspTjqyVO> CREATOR = new Parcelable.Creator<FtspTjqyVO>() {
        // Lets Android rebuild instances, singly or as arrays, from a Parcel filled by
        // writeToParcel.
        @Override
        public FtspTjqyVO createFromParcel(Parcel in) {
            return new FtspTjqyVO(in);
        }

        @Override
        public FtspTjqyVO[] newArray(int size) {
            return new FtspTjqyVO[size];
        }
    };

    /**
     * Leaves every field declared here null until the setters fill it.
     */
    public FtspTjqyVO() {
    }

    /**
     * Called by CREATOR after super(in) has read the parent's part. The inherited id is then
     * assigned from the next string, mirroring the explicit write of id at the start of
     * writeToParcel.
     */
    protected FtspTjqyVO(Parcel in) {
        super(in);
        id=in.readString();
        khBh = in.readString();
        name = in.readString();
        khxxId = in.readString();
        zyyw = in.readString();
        gsjs = in.readString();
        qysbFileInfoId = in.readString();
        qysbUrl = in.readString();
        qysbThumbUrl = in.readString();
        qyfmFileInfoId = in.readString();
        qyfmUrl = in.readString();
        qyfmThumbUrl = in.readString();
        isOpen = in.readString();
        lxr = in.readString();
        lxdh = in.readString();
        productPicFileInfoList = in.createStringArray();
        productPicUrlList = in.createStringArray();
        productPicThumbUrlList = in.createStringArray();
    }
}
