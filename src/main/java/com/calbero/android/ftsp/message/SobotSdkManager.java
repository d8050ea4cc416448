/*
 * Starts a Sobot customer-service chat for the current user and fills in who the user is and which
 * agents should take the chat. initAndStartSobotKfForProxy initializes the SDK with the app key
 * and cached user id, then configInformation gathers the user's name, roles, organization record,
 * entry date and region and writes them into the shared Information object, and only then does the
 * chat start with it. The region, parsed from the organization's area code, chooses a province
 * skill group through ProvinceGroupId, with a fixed fallback group for when agents are busy.
 */
package com.calbero.android.ftsp.message;

import android.content.Context;
import android.text.TextUtils;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.base.GlobalVariable;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.util.districtcode.District;
import com.calbero.android.ftsp.common.util.districtcode.DistrictCodeParser;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.apiUtils.GsonUtil;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotTransferAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 智齿客服管理类
 */
public class SobotSdkManager {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile SobotSdkManager sInstance;
    private final String mAppKey;
    /**
     * Static and created once, then updated in place by every configInformation call; any value a
     * call does not set, such as a skill set id or transfer action, is not cleared here.
     */
    private static Information sInformation;
    private static String sSapKhxxId;

    public static SobotSdkManager getInstance() {
        if (SobotSdkManager.sInstance == null) {
            synchronized (SobotSdkManager.class) {
                if (SobotSdkManager.sInstance == null) {
                    SobotSdkManager.sInstance = new SobotSdkManager();
                }
            }
        }
        return SobotSdkManager.sInstance;
    }

    /**
     * 读取智齿 AppKey
     */
    private SobotSdkManager() {
        // Read once, so the key stays fixed for the process; it is passed to initSobotSDK and also
        // set on sInformation.
        mAppKey = SysApplication.getInstance().getString(R.string.sobot_app_key);
    }

    /**
     * 智齿初始化且打开智齿会话
     *
     * @param context 上下文
     * @param jzjgmc  拼接到环境名称中的标识
     */
    public void initAndStartSobotKfForProxy(Context context, String jzjgmc) {
        FtspInfraUserService ftspInfraUserService = FtspInfraUserService.getInstance(context);
        String userId = ftspInfraUserService.getCacheUserId();
        // The SDK is initialized first, and the chat starts only after configInformation has
        // filled sInformation.
        SobotApi.initSobotSDK(context, mAppKey, userId);
        configInformation(context,jzjgmc);
        SobotApi.startSobotChat(context, sInformation);
    }

    /**
     * 配置Information，以供智齿初始化
     */
    private void configInformation(Context context, String jzjgmc) {
        if (sInformation == null) {
            sInformation = new Information();
        }

        FtspInfraUserService userService = FtspInfraUserService.getInstance(context);
        String userId = userService.getCacheUserId();
        // jzjgmc follows a fixed prefix, so the later demo-environment check depends only on
        // jzjgmc.
        String environment = "代账版APP-" + jzjgmc;
        String userName = userService.getCacheUserName();

        StringBuilder taxUserRole = new StringBuilder();

        // 入驻时间
        String loginTime = TextUtils.isEmpty(GlobalVariable.sEntryDate) ? "--" : GlobalVariable.sEntryDate;

        UserProfileDataReposImpl userProfileDataRepos = new UserProfileDataReposImpl(context);
        List<FtspInfraRole> roleList = userProfileDataRepos.getRoleInfoList();

        // Role names are joined with commas, so roles A and B give "A,B", and no roles give an
        // empty string.
        for (FtspInfraRole role : roleList) {
            if(taxUserRole.length() > 0) {
                taxUserRole.append(',');
            }
            taxUserRole.append(role.getName());
        }

        // 角色列表
        String roleNames = taxUserRole.toString();

        // Without an organization record, the name and class stay "--" and district stays null.
        FtspZjZjxxBean ftspZjZjxxBean = DaoManager.getFtspZjZjxxDAO(context).findFtspZjZjxx();

        // 执业机构
        String ftspName = "--";

        // 合作性质
        String ftspClass = "--";

        District district = null;

        if (null != ftspZjZjxxBean) {
            ftspName = ftspZjZjxxBean.getName();
            String hzxz = ftspZjZjxxBean.getHzxz();
            // Codes 0 to 3 map to labels and any other code keeps "--"; hzxz must be non-null,
            // since a switch on a null String throws.
            switch (hzxz) {
                case "0": {
                    ftspClass = "加盟商";
                    break;
                }
                case "1": {
                    ftspClass = "工具推广";
                    break;
                }
                case "2": {
                    ftspClass = "直营";
                    break;
                }
                case "3": {
                    ftspClass = "测试";
                    break;
                }
                default:
                    break;
            }
            String cityCode = ftspZjZjxxBean.getAreaCode();
            DistrictCodeParser parser = new DistrictCodeParser(context);
            // getDivision returns null unless the area code has exactly six characters, which
            // later gives "--" region fields and no transfer action.
            district = parser.getDivision(cityCode);

        }

        sInformation.setAppkey(mAppKey);
        sInformation.setUid(userId);
        sInformation.setUname(userName);

        // 用户基本属性信息
        Map<String, String> customInfo = getCustomInfo(environment, userName, userId, roleNames, ftspName, ftspClass, loginTime, district);
        sInformation.setCustomInfo(customInfo);

        // 客户自定义字段
        Map<String, String> customerFields = getCustomerFields(environment, userName, roleNames, ftspName, ftspClass, loginTime, district);
        sInformation.setCustomerFields(customerFields);

        // 初始化方式
        sInformation.setInitModeType(3);

        // 转人工标识
        sInformation.setTranReceptionistFlag(0);

        // 演示环境使用固定技能组，否则按地域转接
        if (environment.contains("演示环境")) {
            // The demo case sets only this fixed skill set id and no transfer action.
            sInformation.setSkillSetId("d839825dfd66401498d8dfe95b6d8534");
        } else if (null != district) {
            // Region routing needs a district; without one, neither routing value is set in this
            // call.
            String transferAction = getTransferAction(district);
            sInformation.setTransferAction(transferAction);
        }

        sInformation.setShowCloseBtn(true);
        sInformation.setUseVoice(false);

    }

    /**
     * get senCustomerFields
     *
     * @param environment    当前环境
     * @param userName       当前用户姓名
     * @param taxUserRole    机构角色
     * @param districtInfo   加账机构名称
     * @param ftspClass      合作性质
     * @param loginTime      入驻时间
     * @param district 地域信息
     * @return customer fields
     */
    private Map<String, String> getCustomerFields(String environment,
                                                  String userName,
                                                  String taxUserRole,
                                                  String ftspName,
                                                  String ftspClass,
                                                  String loginTime,
                                                  District district) {

        String cityName;
        if(null != district) {
            cityName = district.getName();
        } else {
            cityName = "--";
        }

        // The values go under numbered customFieldN keys; getCustomInfo sends the same values
        // under readable titles.
        Map<String, String> map = new HashMap<>();
        map.put("customField1", environment);
        map.put("customField2", userName);
        map.put("customField3", taxUserRole);
        // The keys skip customField5 and customField6.
        map.put("customField4", ftspName);
        map.put("customField7", cityName);
        map.put("customField8", ftspClass);
        map.put("customField9", loginTime);
        return map;
    }

    /**
     * get customerInfo
     *
     * @param environment  当前环境
     * @param userName     当前用户姓名
     * @param uid          当前用户ID
     * @param taxUserRole  机构角色
     * @param districtInfo 加账机构名称
     * @param ftspClass    合作性质
     * @param loginTime    入驻时间
     * @param district       地域信息
     * @return customerInfo
     */
    private Map<String, String> getCustomInfo(String environment,
                                              String userName,
                                              String uid,
                                              String taxUserRole,
                                              String ftspName,
                                              String ftspClass,
                                              String loginTime,
                                              District district) {
        String cityName;
        String provinceCode;
        String cityCode;

        // Without a district, the city name and both codes become "--".
        if(null != district) {
            cityName = district.getName();
            provinceCode = district.getProvinceCode();
            cityCode = district.getPrefectureCode();
        } else {
            cityName = "--";
            provinceCode = "--";
            cityCode = "--";
        }

        Map<String, String> map = new HashMap<>();
        String environmentTitle = "Environment";
        String currentUserTitle = "Guest Name";

        // 用户属性标题-->用户角色列表
        String userRoleTitle = "Guest Role";

        // 用户属性标题-->执业机构
        String ftspNameTitle = "Organization";

        // 用户属性标题-->合作性质
        String properties = "Organization Property";

        // 用户属性标题-->机构所在城市
        String districtTitle = "Organization City";

        String entryDateTitle = "Entry Date";

        String districtLevel_1 = "zxjg";
        String districtName = "zxr";
        String gsId = "zxrId";
        String provinceCodeLevel = "provCode";
        String cityCodeLevel = "cityCode";

        map.put(environmentTitle, environment); // 当前环境
        map.put(currentUserTitle, userName); // 当前用户姓名
        map.put(userRoleTitle, taxUserRole); // 机构角色
        map.put(ftspNameTitle, ftspName); // 加账机构名称
        map.put(districtTitle, cityName); // 加账机构所在城市

        map.put(properties, ftspClass); // 合作性质
        map.put(entryDateTitle, loginTime); // 入驻时间
        // ftspName goes in twice, under the Organization title and under zxjg; userName likewise
        // goes under Guest Name and zxr.
        map.put(districtLevel_1, ftspName); // 执行机构

        map.put(districtName, userName); // 提交人姓名
        map.put(gsId, uid); // 提交人ID
        // Both codes come from the parsed district, for example 440000 and 440300 for area code
        // 440305.
        map.put(provinceCodeLevel, provinceCode);
        map.put(cityCodeLevel, cityCode);
        return map;
    }

    /**
     * 构建转接操作
     */
    private String getTransferAction(District district) {
        // Holds the province rule first, when a district is given, and then the busy-time
        // fallback.
        List<SobotTransferAction> transferActions = new ArrayList<>();

        SobotTransferAction transferAction;

        // 满足上级选择的动作
        if(null != district) {
            String provinceName = district.getProvince();
            String provinceGroupId = ProvinceGroupId.getGroupId(provinceName);
            transferAction = new SobotTransferAction.Builder()
                    .designatedSkillId(provinceGroupId)
                    .overflow()
                    .conditionIntelligentudgement()
                    .Build();
            transferActions.add(transferAction);
        }


        // 不满足上级选择的动作
        transferAction = new SobotTransferAction.Builder()
                .no_overflow()
                    .designatedSkillId("c487d6fa7518416dbf44d6cd96681bc7")
                    .conditionServiceBusy()
                .Build();
        transferActions.add(transferAction);

        // Serialized to a JSON string because setTransferAction receives the actions as text.
        return GsonUtil.praseList2Json(transferActions).toString();
    }

    /**
     * Maps province names to skill group ids; each constant keeps its member names as one
     * comma-joined string.
     */
    private enum ProvinceGroupId {
        /**
         * 广东、江西、福建
         */
        GROUP_1("广东省,江西省,福建省",
                "d0fb0f5a7c7843498a0d4d90e431e520"),
        /**
         * 浙江、安徽、上海
         */
        GROUP_2("浙江省,安徽省,上海市",
                "47e082e072ab40e987d2fc2fe09d2a81"),
        /**
         * 江苏、山东、天津
         */
        GROUP_3("江苏省,山东省,天津市",
                "dad524d821b141de913e763076a475a1"),
        /**
         * 河北、北京、山西、云南、辽宁、黑龙江、吉林
         */
        GROUP_4("河北省,北京市,山西省,云南省,辽宁省,黑龙江省,吉林省",
                "5f2aa8d6a5a14b489617369e2be788e4"),
        /**
         * 四川、河南、湖北、重庆
         */
        GROUP_5("河南省,四川省,湖北省,重庆市",
                "5f0f6867d5e04ac28bd4784241ccaa3a"),
        /**
         * 广西、湖南、贵州
         */
        GROUP_6("广西壮族自治区,湖南省,贵州省",
                "56384dc3f4534f128adaeba62428710e"),
        /**
         * 新疆、陕西、内蒙、甘肃、海南、宁夏、青海、西藏
         */
        GROUP_7("新疆维吾尔自治区,陕西省,内蒙古自治区,甘肃省,海南省,宁夏回族自治区,青海省,西藏自治区",
                "e288840e76b943b7877cc751cad61e2b");

        private String mProvinceNames;
        private String mGroupId;

        ProvinceGroupId(String provinceNames, String groupId) {
            this.mProvinceNames = provinceNames;
            this.mGroupId = groupId;
        }

        /**
         * Groups are checked in declaration order and the first whose list contains the name wins,
         * so "上海市" misses GROUP_1 and returns GROUP_2's id. A name found in no group returns an
         * empty string.
         */
        public static String getGroupId(String provinceName) {
            if (GROUP_1.contains(provinceName)) {
                return GROUP_1.getGroupId();
            } else if (GROUP_2.contains(provinceName)) {
                return GROUP_2.getGroupId();
            } else if (GROUP_3.contains(provinceName)) {
                return GROUP_3.getGroupId();
            } else if (GROUP_4.contains(provinceName)) {
                return GROUP_4.getGroupId();
            } else if (GROUP_5.contains(provinceName)) {
                return GROUP_5.getGroupId();
            } else if (GROUP_6.contains(provinceName)) {
                return GROUP_6.getGroupId();
            } else if (GROUP_7.contains(provinceName)) {
                return GROUP_7.getGroupId();
            } else {
                return "";
            }
        }

        public String getGroupId() {
            return mGroupId;
        }

        /**
         * A plain substring test, so a partial name such as "江西" also matches; provinceName must
         * be non-null, since String.contains throws on null.
         */
        public boolean contains(String provinceName) {
            return this.mProvinceNames.contains(provinceName);
        }

    }
}
