/*
 * Holds one record of nineteen string fields plus a list of FtspDjQdtzFk items, exposed as-is
 * through getters and setters, and lets it cross Android component or process boundaries as a
 * Parcelable. writeToParcel emits the FtspObject state first, then the strings in a fixed
 * sequence, then the typed list. The Parcel constructor, reached through CREATOR, must consume
 * them in exactly that sequence. No method checks or converts values, so any null or free text set
 * here is what gets parcelled.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

public class FtspDjQdtz extends FtspObject implements Parcelable {
    private String khName;
    private String kjQj;
    private String ksSj;
    private String jsSj;
    private String tzSj;
    private String nr;
    private String tzZt;
    private String khSdFs;
    /**
     * hasGzbd and hasKjfp are plain strings, so whatever text the caller sets, including null,
     * travels unchanged through parcelling.
     */
    private String hasGzbd;
    private String hasKjfp;
    private String lxrxx;
    private String zjLy;
    private String hfDate;
    private String kjHfDate;
    private String zjHf;
    private String khLy;
    private String zjName;
    private String wlgs;
    private String kddh;
    /**
     * Written with writeTypedList and rebuilt through FtspDjQdtzFk.CREATOR, so the element type
     * must stay Parcelable with a CREATOR; a null list is recorded as null and comes back null,
     * not empty.
     */
    private List<FtspDjQdtzFk> qdtzFkList;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public FtspDjQdtz() {
    }

    /**
     * Parent state is read first because writeToParcel writes it first, and each later read
     * matches one write. For example, if a string were written after nr but not read here, tzZt
     * would receive that string, every later field would shift by one, and the list would be read
     * from the wrong bytes.
     */
    protected FtspDjQdtz(Parcel in) {
        super(in);
        khName = in.readString();
        kjQj = in.readString();
        ksSj = in.readString();
        jsSj = in.readString();
        tzSj = in.readString();
        nr = in.readString();
        tzZt = in.readString();
        khSdFs = in.readString();
        hasGzbd = in.readString();
        hasKjfp = in.readString();
        lxrxx = in.readString();
        zjLy = in.readString();
        hfDate = in.readString();
        kjHfDate = in.readString();
        zjHf = in.readString();
        khLy = in.readString();
        zjName = in.readString();
        wlgs = in.readString();
        kddh = in.readString();
        // createTypedArrayList returns an ArrayList, so after unparcelling the list is a fresh
        // mutable ArrayList whatever List type was set before.
        qdtzFkList = in.createTypedArrayList(FtspDjQdtzFk.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its values before this class's, matching super(in) in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(khName);
        dest.writeString(kjQj);
        dest.writeString(ksSj);
        dest.writeString(jsSj);
        dest.writeString(tzSj);
        dest.writeString(nr);
        dest.writeString(tzZt);
        dest.writeString(khSdFs);
        dest.writeString(hasGzbd);
        dest.writeString(hasKjfp);
        dest.writeString(lxrxx);
        dest.writeString(zjLy);
        dest.writeString(hfDate);
        dest.writeString(kjHfDate);
        dest.writeString(zjHf);
        dest.writeString(khLy);
        dest.writeString(zjName);
        dest.writeString(wlgs);
        dest.writeString(kddh);
        // writeTypedList writes no class name per element, so every element comes back as a plain
        // FtspDjQdtzFk built by its CREATOR.
        dest.writeTypedList(qdtzFkList);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public,
     * static and final under that name; newArray only allocates a null-filled array of the given
     * size.
     */
    public static final Creator<FtspDjQdtz> CREATOR = new Creator<FtspDjQdtz>() {
        @Override
        public FtspDjQdtz createFromParcel(Parcel in) {
            return new FtspDjQdtz(in);
        }

        @Override
        public FtspDjQdtz[] newArray(int size) {
            return new FtspDjQdtz[size];
        }
    };

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getKsSj() {
        return ksSj;
    }

    public void setKsSj(String ksSj) {
        this.ksSj = ksSj;
    }

    public String getJsSj() {
        return jsSj;
    }

    public void setJsSj(String jsSj) {
        this.jsSj = jsSj;
    }

    public String getTzSj() {
        return tzSj;
    }

    public void setTzSj(String tzSj) {
        this.tzSj = tzSj;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getTzZt() {
        return tzZt;
    }

    public void setTzZt(String tzZt) {
        this.tzZt = tzZt;
    }

    public String getKhSdFs() {
        return khSdFs;
    }

    public void setKhSdFs(String khSdFs) {
        this.khSdFs = khSdFs;
    }

    public String getHasGzbd() {
        return hasGzbd;
    }

    public void setHasGzbd(String hasGzbd) {
        this.hasGzbd = hasGzbd;
    }

    public String getHasKjfp() {
        return hasKjfp;
    }

    public void setHasKjfp(String hasKjfp) {
        this.hasKjfp = hasKjfp;
    }

    public String getLxrxx() {
        return lxrxx;
    }

    public void setLxrxx(String lxrxx) {
        this.lxrxx = lxrxx;
    }

    public String getZjLy() {
        return zjLy;
    }

    public void setZjLy(String zjLy) {
        this.zjLy = zjLy;
    }

    public String getHfDate() {
        return hfDate;
    }

    public void setHfDate(String hfDate) {
        this.hfDate = hfDate;
    }

    public String getKjHfDate() {
        return kjHfDate;
    }

    public void setKjHfDate(String kjHfDate) {
        this.kjHfDate = kjHfDate;
    }

    public String getZjHf() {
        return zjHf;
    }

    public void setZjHf(String zjHf) {
        this.zjHf = zjHf;
    }

    public String getKhLy() {
        return khLy;
    }

    public void setKhLy(String khLy) {
        this.khLy = khLy;
    }

    public String getZjName() {
        return zjName;
    }

    public void setZjName(String zjName) {
        this.zjName = zjName;
    }

    public String getWlgs() {
        return wlgs;
    }

    public void setWlgs(String wlgs) {
        this.wlgs = wlgs;
    }

    public String getKddh() {
        return kddh;
    }

    public void setKddh(String kddh) {
        this.kddh = kddh;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it change this
     * object.
     */
    public List<FtspDjQdtzFk> getQdtzFkList() {
        return qdtzFkList;
    }

    public void setQdtzFkList(List<FtspDjQdtzFk> qdtzFkList) {
        this.qdtzFkList = qdtzFkList;
    }
}
