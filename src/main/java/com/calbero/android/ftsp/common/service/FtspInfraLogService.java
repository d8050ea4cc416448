/*
 * Records app events such as activation, suspension, login, crashes and network state as local log
 * rows keyed by user number and type. It uploads those rows to a server as JSON together with
 * device details. On a reported success it deletes the uploaded rows. The class is a singleton,
 * and creating it also makes a session id (seq) that is kept in a static field and in the
 * login_pw_pref preferences; every uploaded row is stamped with that id. uploadLogRegular starts
 * an upload only once the configured interval has passed since the time on the row the DAO's
 * queryFirstLog returns.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.SapApiResponse;
import com.calbero.android.ftsp.common.base.constant.LogType;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraLogBean;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.dao.FtspInfraLogDAO;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FtspInfraLogService extends AbstractBaseAppService {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspInfraLogService.class);
    
	private static FtspInfraLogService instance;

    /**
     * Static and set when the singleton is created, so every log uploaded in one process run
     * shares the same id.
     */
    private static String seq = null;

    private FtspInfraLogDAO ftspInfraLogDAO;
	
	private Context mContext;
	
	private FtspInfraUserService ftspInfraUserService;

    private FtspInfraLogService(Context context) {
		this.mContext = context;
		this.ftspInfraLogDAO = DaoManager.getFtspInfraLogDAO(this.mContext);
		this.ftspInfraUserService = FtspInfraUserService.getInstance(context);
	}
	
	public static FtspInfraLogService getInstance(Context context) {
        if (instance == null) {
            synchronized (FtspInfraLogService.class) {
                if (instance == null) {
                    instance = new FtspInfraLogService(context);
                    
                    seq = StringUtils.generateUUID();
					
					SharedPreferences sharedPreferences = context.getSharedPreferences("login_pw_pref", context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("seq", seq);
					editor.apply();
                    
                }
            }
        }
        return instance;
    }
	
	/**
	 * 上传日志
	 * @param uploadJson json对象
	 */
	private void insertapplogAPI(final String uploadJson, final String logType, final String lastLogTime) {
		// init url
		String url = SysApplication.getInstance().getString(
                R.string.sdp_stxx_jcxx_insertlog);

		// init body
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("log", uploadJson);
		// The user number is captured before the request, so the later delete targets the user
		// whose logs were sent.
		final String mtno = ftspInfraUserService.getCacheMtNo();

		post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return null;
            }

            @Override
			public void onSuccess(String responseStr, FtspObject objectBean) {

				try {
					SapApiResponse<?> result = JsonUtil.toObject(responseStr, SapApiResponse.class);
					boolean success = Boolean.parseBoolean(result.success);
					if(success) {
						log.info("日志上传成功");
						// The user number is the one read when the upload was sent; logs recorded
						// after the newest one sent stay for the next upload.
						if (lastLogTime != null) {
							clearLogHistory(mtno, logType, lastLogTime);
						}
					} else {
						log.error(result.message);
					}
					
				} catch (Exception e) {
					log.error("上传日志异常", e);
				}
			}
		});
	}
	
	/**
	 * 清空指定用户和类型的日志
	 * @param mtno
	 */
	public void clearLogHistory(String mtno, String logType, String lastLogTime) {
		this.ftspInfraLogDAO.deleteAll(mtno, logType, lastLogTime);
	}
	
	/**
	 * 立即上传日志
	 */
	public void uploadLogInstant() {
		this.uploadLogInstant(null);
	}
	
	/**
	 * 立即上传日志
	 * @param logType 日志类型
	 */
	public void uploadLogInstant(String logType) {
		
		try {
			List<FtspInfraLogBean> logList = null;
			// A null type uploads the current user's logs of every type.
			if (logType == null) {
				logList = this.ftspInfraLogDAO.queryAll(this.ftspInfraUserService.getCacheMtNo());
			} else {
				// 需要按日志类型查询日志
				logList = this.ftspInfraLogDAO.queryAll(this.ftspInfraUserService.getCacheMtNo(), logType);
			}
			String jLog = this.getUploadJson(logList);
			log.debug("上传日志内容："+jLog);
			
			// Runs even for an empty or null list; the "logs" entry is then empty or null.
			// The list is newest first: its first log is the newest one sent.
			insertapplogAPI(jLog, logType, logList.isEmpty() ? null : logList.get(0).getLogTime());

		} catch (Exception e) {
			// Any failure while querying or building the JSON is logged here, and no request is
			// sent.
			log.error("日志上传失败", e);
		}
		
	}
	
	private String getUploadJson(List<FtspInfraLogBean> logList) {
		Map<String, Object> logMap = new HashMap<String, Object>();

		Map<String, Object> deviceMap = new HashMap<String, Object>();
		deviceMap.put("appVersion", AppUtil.getAppVersion());
		deviceMap.put("model", Build.MODEL);
		deviceMap.put("brand", Build.BRAND);
		deviceMap.put("deviceId", AppUtil.getDeviceID(SysApplication.getInstance()));
		deviceMap.put("resolution", AppUtil.getResolution());
		deviceMap.put("osVersion", Build.VERSION.RELEASE + "("+Build.VERSION.SDK_INT+")");
		logMap.put("device", deviceMap);

		if (logList != null) {
			for (FtspInfraLogBean bean : logList) {
				// If seq is empty, the stored preference is used; if none is stored, the default
				// UUID is generated anew for each row, so rows could get different ids.
				if(!StringUtils.isEmpty(seq)) {
					bean.setSeq(seq);
				} else {
					SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("login_pw_pref", this.mContext.MODE_PRIVATE);
					bean.setSeq(sharedPreferences.getString("seq", StringUtils.generateUUID()));
				}
			}
		}
		// A null list is still put in the map, so the logs entry is null.
		logMap.put("logs", logList);
		
		return JsonUtil.toJson(logMap);
	}
	
	/**
	 * 定期上传日志
	 * @param intervalQOS 年,月,日,时,分,秒
	 */
	public void uploadLogRegular(final String intervalQOS) {
		FtspInfraLogBean bean = ftspInfraLogDAO.queryFirstLog(this.ftspInfraUserService.getCacheMtNo());
		if (bean != null && StringUtils.isNotEmpty(bean.getLogTime())) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date beginTime = sdf.parse(bean.getLogTime());
				
				// The default config means 5 minutes.
				String config = StringUtils.isEmpty(intervalQOS) ? "0,0,0,0,5,0" : intervalQOS;
				
				String[] array = config.split(",");
				
				// The 12L forces long arithmetic so large values don't overflow int; a year counts
				// as 12 months of 30 days. For example, "0,0,1,2,0,0" gives 86,400,000 + 7,200,000
				// = 93,600,000 ms. Fewer than six fields or a non-numeric field throws into the
				// generic catch, and nothing is uploaded.
				long intervalMillis = Integer.valueOf(array[0])*12L*30*24*60*60*1000;
				intervalMillis += Integer.valueOf(array[1])*30L*24*60*60*1000;
				intervalMillis += Integer.valueOf(array[2])*24L*60*60*1000;
				intervalMillis += Integer.valueOf(array[3])*60L*60*1000;
				intervalMillis += Integer.valueOf(array[4])*60L*1000;
				intervalMillis += Integer.valueOf(array[5])*1000L;
				
				long millis = intervalMillis + beginTime.getTime();
				
				long currTime = Calendar.getInstance().getTimeInMillis();				
				// If the deadline has not been reached, nothing happens and a later call must
				// check again.
				if (currTime >= millis) {
					this.uploadLogInstant();
				}
			} catch (ParseException e) {
				log.error("时间转换失败", e);
			} catch (Exception e) {
				log.error("日志上传失败", e);
			}
		}
	}
	
	/**
	 * 记录日志
	 * @param logTye 日志类型
	 * @param logContent
	 */
	private FtspInfraLogBean log(String mtno, LogType logTye, String logContent) {
		FtspInfraLogBean bean = null;
		try {
			bean = new FtspInfraLogBean();
			bean.setMtNo(mtno);
			bean.setLogType(String.valueOf(logTye.getType()));
			bean.setContent(logContent);
			// The pattern matches the one uploadLogRegular parses with, so stored times read back
			// correctly; precision is one second.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(Calendar.getInstance().getTime());
			bean.setLogTime(time);
			
			this.ftspInfraLogDAO.insert(bean);
			
		} catch (Exception e) {
			log.error("日志记录错误", e);
			// Callers such as logCrash and logNetwork get null when the row could not be stored.
			bean = null;
		}
		return bean;
	}
	
	/**
	 * 记录当前用户的日志
	 * @param logTye 日志类型
	 * @param logContent 日志内容
	 * @return
	 */
	private FtspInfraLogBean log(LogType logTye, String logContent) {
		String mtno = this.ftspInfraUserService.getCacheMtNo();
		return log(mtno, logTye, logContent);
	}
	
	/**
	 * 记录日志：应用激活
	 */
	public void logActive(String mtNo) {
		log.debug("=== 应用激活，记录日志");
		// Uses the user number given by the caller rather than the cached one, with no content.
		this.log(mtNo, LogType.ACTIVE, null);
	}
	
	/**
	 * 记录日志：应用暂停
	 */
	public void logSuspend(String mtNo) {
		log.debug("=== 应用暂停，记录日志");
		this.log(mtNo, LogType.SUSPEND, null);
	}
	
	/**
	 * 记录日志：应用奔溃
	 * @return
	 */
	public FtspInfraLogBean logCrash(String stackInfo) {
		return this.log(LogType.CRASH, stackInfo);
	}
	
	/**
	 * 记录网络状态
	 * @return
	 */
	public FtspInfraLogBean logNetwork() {
		String netType = NetworkUtil.getNetworkType(SysApplication.getInstance());
		String ip = NetworkUtil.getIp();
		String content = "@#type:"+netType+"@#ip:"+ip;
		return this.log(LogType.NETWORK, content);
	}
	
	/**
	 * 记录日志：应用登录
	 */
	public void logLoin(String mtNo) {
		log.debug("=== 应用登录，记录日志");
		this.log(mtNo, LogType.LOGIN, null);
	}
}
