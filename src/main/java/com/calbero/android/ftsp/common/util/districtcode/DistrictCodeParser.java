/*
 * Resolves a six-digit division code into province, prefecture and district names from a JSON
 * table in a raw resource. The table maps a parent code to its child entries, each with "code" and
 * "name": "86" lists provinces, a province code lists its prefectures and a prefecture code lists
 * its districts. getDivision walks that chain from the top and stops early when the code itself is
 * a province or prefecture code.
 */
package com.calbero.android.ftsp.common.util.districtcode;

import android.content.Context;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DistrictCodeParser {

    /**
     * Parent code to its list of child entries with "code" and "name" keys, loaded once per
     * instance by the constructor.
     */
    private Map<String, List<Map<String, String>>> districtMapper;

    public DistrictCodeParser(Context context) {
        InputStream is = context.getResources().openRawResource(R.raw.district_json);
        this.districtMapper = JsonUtil.toObject(new InputStreamReader(is),Map.class, String.class, List.class, Map.class, String.class, String.class);
    }

    public District getDivision(String code) {
        // Any code that is empty or not exactly six characters gives null; otherwise a District is
        // always returned, possibly with only its code set.
        if(StringUtils.isEmpty(code) || 6 != code.length()) {
            return null;
        }

        District district = new District();
        district.setCode(code);

        // For 440305, provinceCode is 440000 and prefectureCode is 440300.
        String provinceCode = code.substring(0, 2).concat("0000");

        String prefectureCode = code.substring(0, 4).concat("00");

        List<Map<String, String>> provinces = districtMapper.get("86");
        if (null != provinces) {
            for (Iterator<Map<String, String>> iterator = provinces.iterator(); iterator.hasNext(); ) {
                Map<String, String> map = iterator.next();
                String areaCode = map.get("code");
                String areaName = map.get("name");
                if (StringUtils.equals(areaCode, provinceCode)) {
                    district.setProvinceCode(areaCode);
                    district.setProvince(areaName);
                    break;
                }
            }
        }

        // 如果非'xx0000'的编码格式
        if (!Pattern.matches("^\\d{2}0{4}$", code)) {
            // For 440000 this block is skipped and only the province is filled in; prefectures are
            // looked up under provinceCode.
            List<Map<String, String>> data = districtMapper.get(provinceCode);
            if (null != data) {
                for (Map<String, String> map : data) {
                    String areaCode = map.get("code");
                    String areaName = map.get("name");

                    // Matching the full code as well covers a code that is listed directly under
                    // its province.
                    if (StringUtils.equals(areaCode, prefectureCode) || StringUtils.equals(areaCode, code)) {
                        district.setPrefecture(areaName);
                        district.setPrefectureCode(areaCode);
                        break;
                    }
                }
            }
            // 如果非'xxxx00'的编码格式
            if (!Pattern.matches("^\\d{4}0{2}$", code)) {
                // Skipped for 440300, so a prefecture-level code leaves the district unset; for
                // 440305 the entries under 440300 are searched.
                data = districtMapper.get(prefectureCode);
                if (null != data) {
                    for (Map<String, String> map : data) {
                        String areaCode = map.get("code");
                        String areaName = map.get("name");

                        // There is no break, so if the list holds the same code twice the last
                        // entry wins.
                        if (StringUtils.equals(areaCode, code)) {
                            district.setDistrict(areaName);
                            district.setDistrictCode(areaCode);
                        }
                    }
                }

            }
        }
        return district;
    }


}
