package com.calbero.android.ftsp.common.util.districtcode;

/**
 * 行政区划: an area code resolved by DistrictCodeParser into its province, prefecture and district.
 */
public class District {
    private String code;
    private String province;
    private String provinceCode;
    private String prefecture;
    private String prefectureCode;
    private String district;
    private String districtCode;

    /**
     * The full name: province, prefecture and district joined in that order, levels that were
     * not found left out.
     */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String level : new String[]{province, prefecture, district}) {
            if (null != level) {
                name.append(level);
            }
        }
        return name.toString();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setPrefecture(String prefecture) {
        this.prefecture = prefecture;
    }

    public void setPrefectureCode(String prefectureCode) {
        this.prefectureCode = prefectureCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
}
