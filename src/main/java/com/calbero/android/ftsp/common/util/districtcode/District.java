/*
 * Holds one area code with the names and codes of its province, prefecture and district, filled
 * through plain setters; getName joins whichever names are present.
 */
package com.calbero.android.ftsp.common.util.districtcode;

/**
 * One area code resolved by {@link DistrictCodeParser}: its province, prefecture and district,
 * each with its code; the levels the code does not reach stay null.
 */
public class District {

    /**
     * The area code itself, separate from the three level codes below.
     */
    private String code;
    /**
     * Each level's name is paired with its code; a level the code does not reach stays null and
     * getName skips it.
     */
    private String province;
    private String provinceCode;
    private String prefecture;
    private String prefectureCode;
    private String district;
    private String districtCode;

    /**
     * The full name, province first, e.g. "广东省深圳市南山区".
     */
    public String getName() {
        // Joins the non-null names in order with no separator: with only province and prefecture
        // set it gives "广东省深圳市"; with every name null nothing is appended and the result is empty.
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{province, prefecture, district}) {
            if (part != null) {
                name.append(part);
            }
        }
        return name.toString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getPrefecture() {
        return prefecture;
    }

    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public String getPrefectureCode() {
        return prefectureCode;
    }

    public void setPrefectureCode(String prefectureCode) {
        this.prefectureCode = prefectureCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
}
