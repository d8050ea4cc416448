/*
 * Records app telemetry as rows in a local database and uploads them in batches. Each public log
 * method starts from the map built by getDeviceMap, adds its own fields, serialises the map to
 * JSON and passes it to insertLog with a LogType code. insertLog stamps the login name, mtNo and
 * time, and skips a crash entry that is already stored. uploadLogSync reads stored rows for the
 * cached mtNo, optionally of one type, posts them through SdpStxxApi under a "logs" key, and
 * deletes them only after the post succeeds. A UUID sequence number generated when the singleton
 * is built is saved to the user profile and sent with every entry as seq.
 */
package com.calbero.android.ftsp.common.business.repository.service;

import android.content.Context;
import android.os.Build;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.performance.bean.NetworkInteractive;
import com.calbero.android.ftsp.common.business.global.performance.bean.ViewRender;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraLogDAO;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ZjxxDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpStxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraLogBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.FileUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FtspInfraLogService {

    private static FtspInfraLogService sInstance;
    private final FtspInfraLogDAO mFtspInfraLogDAO;
    private final FtspInfraUserService mFtspInfraUserService;
    private final ZjxxDataRepos mFtspZjZjxxDAO;
    private final UserProfileDataRepos mLoginRepository;
    private final CustomerDataRepos mCustomerRepository;
    private final String mDeviceId;
    private final String mResolution;

    /**
     * Assigned in the constructor. getDeviceMap falls back to the value saved in the profile when
     * this is empty.
     */
    private static String sSeqNo;

    /**
     * 记录日志时自定义参数
     */
    public enum BizExtraName {
        /**
         * The key becomes the JSON field name when a BizExtraParameter is passed to logBiz, for
         * example articleId.
         */
        ARTICLE_ID("articleId");

        private String mKey;

        BizExtraName(String key) {
            mKey = key;
        }

        public String getKey() {
            return mKey;
        }
    }

    /**
     * 记录日志时自定义参数参数
     */
    public interface BizExtraParameter {
        /**
         * 自定义参数名字
         * @return BizExtraName
         */
        BizExtraName paramName();

        /**
         * 自定义参数值
         * @return String
         */
        String paramValue();
    }

    /**
     * 日志分类
     */
    public enum LogType {
        /**
         * 激活
         */
        ACTIVE("01020001", "激活"),
        /**
         * 暂停
         */
        SUSPEND("01020002", "暂停"),
        /**
         * 崩溃
         */
        CRASH("03010001", "崩溃"),
        /**
         * 登录
         */
        LOGIN("01010001", "登录"),
        /**
         * 行为分析
         */
        BIZ("01020006", "行为分析"),
        /**
         * 网络
         */
        NETWORK("02010001", "网络"),
        /**
         * 页面渲染
         */
        VIEW_RENDER("04020001", "页面渲染"),
        /**
         * 网络交互
         */
        NETWORK_INTERACTIVE("04020002", "网络交互"),

        /**
         * 阅读文章
         */
        READ_ARTICLES("01020005", "阅读文章"),
        /**
         * 接收短信验证码
         */
        SMS_CODE("01020010", "接收税局验证码短信"),
        /**
         * 启动耗时
         */
        LAUNCH_TIME("04020006", "启动耗时");

        /**
         * type is the numeric code stored as the row's logType, and uploadLogSync filters on it;
         * name is a readable label.
         */
        private String type;
        private String name;


        LogType(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    private FtspInfraLogService(Context context) {
        // The singleton lives as long as the process, so it keeps only the application context.
        context = context.getApplicationContext();
        mFtspInfraLogDAO = DaoManager.getFtspInfraLogDAO(context);
        mFtspInfraUserService = FtspInfraUserService.getInstance(context);
        mFtspZjZjxxDAO = DaoManager.getFtspZjZjxxDAO(context);

        mLoginRepository = new UserProfileDataReposImpl(context);
        mCustomerRepository = new CustomerDataReposImpl(context);

        // 生成随机信息流水号
        sSeqNo = StringUtils.generateUUID();
        // Saved so that getDeviceMap can read the sequence back from the profile if sSeqNo is
        // empty.
        mLoginRepository.saveSeq(sSeqNo);

        // Device id and resolution are computed once here and reused in every entry's device map.
        mDeviceId = AppUtil.getDeviceID(context.getApplicationContext());
        mResolution = AppUtil.getResolution(context.getApplicationContext());
    }

    /**
     * 获取这个类的实例
     * @return FtspInfraLogService对象
     */
    public static FtspInfraLogService getInstance() {
        // Double-checked creation: the inner check stops two threads that passed the outer check
        // from both building an instance and each generating a new seq.
        if (FtspInfraLogService.sInstance == null) {
            synchronized (FtspInfraLogService.class) {
                if (FtspInfraLogService.sInstance == null) {
                    FtspInfraLogService.sInstance = new FtspInfraLogService(SysApplication.getInstance());
                }
            }
        }
        return FtspInfraLogService.sInstance;
    }

    /**
     * 同步日志到云端
     */
    public void uploadLogSync(String logType) {
        // 获取缓存中的mtNo
        String mtNo = mFtspInfraUserService.getCacheMtNo();
        List<FtspInfraLogBean> list;
        // A null logType uploads rows of every type for the mtNo. Otherwise only rows with that
        // code are uploaded, for example "02010001" for NETWORK, and the same type is used for the
        // delete.
        if (logType == null) {
            list = mFtspInfraLogDAO.queryAll(mtNo);
        } else {
            list = mFtspInfraLogDAO.queryAll(mtNo, logType);
        }

        // Nothing is posted when no rows are pending.
        if (list.size() > 0) {
            String uploadJson = getUploadJson(list);
            FtspLog.debug("上传日志内容：" + uploadJson);
            try {
                // On FtspApiException the rows stay stored for a later call; the delete runs only
                // after insertlog returns normally.
                new SdpStxxApi().insertlog(uploadJson);
                FtspLog.debug("日志上传成功");
                // 移除已经上传成功的数据
                // The list is newest first; logs recorded after its first one stay for the next upload.
                mFtspInfraLogDAO.deleteAll(mtNo, logType, list.get(0).getLogTime());
            } catch (FtspApiException e) {
                FtspLog.error("上传日志异常:" + e.getMessage());
            }
        }
    }

    /**
     * 获取上传的Json
     * @return Json字符窜
     */
    private String getUploadJson(List<FtspInfraLogBean> list) {
        // Wraps the rows as an object with a single "logs" array, which is the body insertlog
        // receives.
        Map<String, List<FtspInfraLogBean>> map = new HashMap<>();
        map.put("logs", list);
        return JsonUtil.toJson(map);
    }

    /**
     * 获取设备信息
     */
    private Map<String, Object> getDeviceMap() {
        // Returns a new map on each call, so each log method can add its own keys without
        // affecting other entries.
        Map<String, Object> map = new HashMap<>();
        map.put("appVersion", AppUtil.getAppVersionName(SysApplication.getInstance()));
        map.put("model", Build.MODEL);
        map.put("brand", Build.BRAND);
        map.put("deviceId", mDeviceId);
        map.put("resolution", mResolution);
        map.put("osVersion", Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");
        // Uses the in-memory sequence number, or the one saved in the profile when that is empty.
        map.put("seq", StringUtils.isEmpty(sSeqNo) ? mLoginRepository.getSeq() : sSeqNo);
        return map;
    }

    /**
     * 保存日志到本地
     */
    private FtspInfraLogBean insertLog(String mtNo, LogType logType, String content) {
        // Any exception is logged and an empty bean is returned instead, so callers never receive
        // null.
        try {
            FtspInfraLogBean logBean = new FtspInfraLogBean();
            logBean.setLoginName(mFtspInfraUserService.getCacheLoginName());
            logBean.setMtNo(mtNo);
            String typeName = logType.getType();
            logBean.setLogType(typeName);
            // Empty or null content is stored as "{}".
            logBean.setContent(StringUtils.isEmpty(content) ? "{}" : content);
            // This timestamp is the logTime that uploadLogSync later passes to deleteAll.
            logBean.setLogTime(DateUtils.dateTimePatternEn().format(new Date()));
            // Only crash logs are deduplicated. The lookup runs on the fully filled bean, and on a
            // match the bean is returned without being inserted.
            if (typeName.equals(LogType.CRASH.getType())
                    && mFtspInfraLogDAO.queryRepeatLog(logBean) != null) {
                // 已记录过相同的崩溃日志，忽略本次日志
                return logBean;
            }
            FtspLog.debug("FtspLog insert result = " + mFtspInfraLogDAO.insert(logBean) + ", bean = " + logBean);
            return logBean;
        } catch (Exception e) {
            FtspLog.error("日志记录错误", e);
        }
        return new FtspInfraLogBean();
    }

    /**
     * Uses the cached mtNo, whereas logActive, logSuspend and logLogin take the mtNo from their
     * caller.
     */
    private FtspInfraLogBean insertLog(LogType logType, String content) {
        return insertLog(mFtspInfraUserService.getCacheMtNo(), logType, content);
    }

    public void logActive(String mtNo, String zjxxId, String khxxId) {
        FtspLog.debug("=== 应用激活，记录日志");
        Map<String, Object> deviceInfoMap = getDeviceMap();
        deviceInfoMap.put("zjxxId", zjxxId);
        deviceInfoMap.put("khxxId", khxxId);
        insertLog(mtNo, LogType.ACTIVE, JsonUtil.toJson(deviceInfoMap));
    }

    public void logSuspend(String mtNo, String zjxxId, String khxxId) {
        FtspLog.debug("=== 应用暂停，记录日志");
        Map<String, Object> deviceInfoMap = getDeviceMap();
        deviceInfoMap.put("zjxxId", zjxxId);
        deviceInfoMap.put("khxxId", khxxId);
        insertLog(mtNo, LogType.SUSPEND, JsonUtil.toJson(deviceInfoMap));
    }

    /**
     * 记录崩溃日志到本地数据库
     * @param context Context
     * @param stackTrace 错误堆栈
     */
    public void logCrash(Context context, String stackTrace) {
        Map<String, Object> deviceInfoMap = getDeviceMap();

        deviceInfoMap.put("crash", stackTrace);
        // Adds a lowercase appversion key, read from the given context, next to the appVersion
        // that getDeviceMap already sets.
        deviceInfoMap.put("appversion", AppUtil.getAppVersionName(context));

        String uploadJson = JsonUtil.toJson(deviceInfoMap);
        insertLog(LogType.CRASH, uploadJson);
    }

    public void logStartUpTime(Map<String, Long> startUpTimes) {
        // An empty map records nothing. Otherwise each entry's key becomes a top-level JSON field
        // holding its Long value, and it overwrites a device field of the same name.
        if (startUpTimes.size() > 0) {
            Map<String, Object> deviceInfoMap = getDeviceMap();
            for (Map.Entry entry :startUpTimes.entrySet()) {
                deviceInfoMap.put((String) entry.getKey(), (Long) entry.getValue());
            }
            String json = JsonUtil.toJson(deviceInfoMap);
            insertLog(LogType.LAUNCH_TIME, json);
        }
    }

    /**
     * 记录行为分析日志
     */
    public void logBiz(CharSequence code) {
        // An empty parameter array means the entry holds only the device fields plus zjxxId, code
        // and ztxxId.
        logBiz(code, new BizExtraParameter[0]);
    }

    /**
     * 接收短信验证码分析日志
     */
    public void logSmsCode(String mobile, String smsCode, boolean isSuccess, String errCode, String errMsg) {
        Map<String, Object> deviceInfoMap = getDeviceMap();
        deviceInfoMap.put("mobile", mobile);
        deviceInfoMap.put("smsCode", smsCode);
        deviceInfoMap.put("isSuccess", isSuccess);
        // A null errCode or errMsg is left out of the JSON instead of being written as null.
        if (errCode != null) {
            deviceInfoMap.put("errCode", errCode);
        }

        if (errMsg != null) {
            deviceInfoMap.put("errMsg", errMsg);
        }

        String uploadJson = JsonUtil.toJson(deviceInfoMap);
        insertLog(LogType.SMS_CODE, uploadJson);
    }

    /**
     * 记录行为分析日志
     */
    public void logBiz(CharSequence code, BizExtraParameter... values) {
        FtspZjZjxxBean ftspZjZjxxBean = mFtspZjZjxxDAO.findFtspZjZjxx();
        // When no zjxx record is stored, nothing is logged at all.
        if (ftspZjZjxxBean == null) {
            return;
        }

        String zjxxid = ftspZjZjxxBean.getId();
        Map<String, Object> deviceInfoMap = getDeviceMap();
        deviceInfoMap.put("zjxxId", zjxxid);
        deviceInfoMap.put("code", code);
        deviceInfoMap.put("ztxxId", mCustomerRepository.getCurrentAccountId());

        if (values != null) {
            for (BizExtraParameter parameter : values) {
                // Parameters with an empty value are skipped. Because parameters are added after
                // the base keys, a parameter named like a base key such as zjxxId replaces it, and
                // a later parameter with the same name overwrites an earlier one.
                if (StringUtils.isNotEmpty(parameter.paramValue())) {
                    deviceInfoMap.put(parameter.paramName().getKey(), parameter.paramValue());
                }
            }
        }
        insertLog(LogType.BIZ, JsonUtil.toJson(deviceInfoMap));
    }

    /**
     * 网络类型
     */
    private void logNetwork(String ip) {
        // The network type is read when the entry is written; the ip comes from
        // logIpAddressAndUpload.
        String networkType = NetworkUtil.getNetworkType(SysApplication.getInstance());
        Map<String, Object> deviceInfoMap = getDeviceMap();
        deviceInfoMap.put("type", networkType);
        deviceInfoMap.put("ip", ip);
        insertLog(LogType.NETWORK, JsonUtil.toJson(deviceInfoMap));
    }

    public void logLogin(String mtNo, String channelName, String downloadChannel, String zjxxId, String khxxId) {
        FtspLog.debug("=== 应用登录，记录日志");
        Map<String, Object> deviceInfoMap = getDeviceMap();
        deviceInfoMap.put("channelName", channelName);
        deviceInfoMap.put("downloadChannel", downloadChannel);
        deviceInfoMap.put("zjxxId", zjxxId);
        deviceInfoMap.put("khxxId", khxxId);
        insertLog(mtNo, LogType.LOGIN, JsonUtil.toJson(deviceInfoMap));
    }

    /**
     * 接口访问的耗时
     */
    public void logNetworkInteractive(NetworkInteractive networkInteractive) {
        String json = JsonUtil.toJson(networkInteractive);
        Map<String, Object> deviceMap = getDeviceMap();
        try {
            // The bean is serialised and parsed back into a JSONObject so the device fields can be
            // merged in at the top level. A device field overwrites a bean field of the same name.
            // If the JSON is not an object, the error is logged and nothing is recorded.
            JSONObject jsonObject = new JSONObject(json);
            for (Map.Entry<String, Object> entry : deviceMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            insertLog(LogType.NETWORK_INTERACTIVE, jsonObject.toString());
        } catch (JSONException e) {
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 视图渲染耗时日志
     *
     * @param viewRender render
     */
    public void logViewRender(ViewRender viewRender) {
        FtspLog.debug(viewRender.toString());
        String json = JsonUtil.toJson(viewRender);
        Map<String, Object> deviceMap = getDeviceMap();
        try {
            // The same merge as logNetworkInteractive: device fields are added on top of the
            // serialised ViewRender, and a parse failure records nothing.
            JSONObject jsonObject = new JSONObject(json);
            for (Map.Entry<String, Object> entry : deviceMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            insertLog(LogType.VIEW_RENDER, jsonObject.toString());
        } catch (JSONException e) {
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 记录IP地址到本地数据库并上传网络类型日志
     */
    public void logIpAddressAndUpload() {
        InputStream inputStream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://pv.sohu.com/cityjson?ie=utf-8").openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                inputStream.close();
                int start = builder.indexOf("{");
                int end = builder.indexOf("}");
                if (start == -1 || end == -1) {
                    return;
                }
                String location = builder.substring(start, end + 1);
                if (location != null) {
                    JSONObject jsonObject = new JSONObject(location);
                    String cip = jsonObject.optString("cip");
                    // Only a non-empty cip leads to a NETWORK entry, which is then uploaded at
                    // once, together with any other stored NETWORK rows for the mtNo.
                    if (StringUtils.isNotEmpty(cip)) {
                        logNetwork(cip);
                        uploadLogSync(LogType.NETWORK.getType());
                    }
                }
            }
        } catch (JSONException | IOException e) {
            FtspLog.error(e.getMessage());
        } finally {
            // Also runs when reading or parsing fails, so the stream is closed on those paths too.
            FileUtils.closeStream(inputStream);
        }
    }

    /**
     * 记录阅读文章
     */
    public void logReadArticle(String articleId) {
        // Same guard as logBiz. The article id is written directly under articleId rather than
        // passed as a BizExtraParameter.
        FtspZjZjxxBean ftspZjZjxxBean = mFtspZjZjxxDAO.findFtspZjZjxx();
        if (ftspZjZjxxBean == null) {
            return;
        }

        String zjxxid = ftspZjZjxxBean.getId();
        Map<String, Object> deviceInfoMap = getDeviceMap();
        deviceInfoMap.put("zjxxId", zjxxid);
        deviceInfoMap.put("ztxxId", mCustomerRepository.getCurrentAccountId());
        deviceInfoMap.put("articleId", articleId);
        insertLog(LogType.READ_ARTICLES, JsonUtil.toJson(deviceInfoMap));
    }
}
