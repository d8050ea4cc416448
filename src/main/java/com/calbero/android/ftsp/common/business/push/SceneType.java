/*
 * Lists the sceneType codes read from JPush extras. Codes are strings compared with equals, so
 * only an exact match counts; for example "01" does not match "1". In FtspPushReceiver only
 * SCENE_TYPE_CSZK and SCENE_TYPE_REPOSITORY change routing; other codes are passed on unchanged
 * through wakeup or NotificationClickEvent. SCENE_TYPE_JSDJ and SCENE_TYPE_XX_103 share the value
 * "103", so a check on either matches the same pushes.
 */
package com.calbero.android.ftsp.common.business.push;

/**
 * 极光消息的所有场景类型
 */
public final class SceneType {
    /**
     * 评估提醒
     */
    public static final String SCENE_TYPE_PGTZ = "1";
    /**
     * 是否确认申报个人所得税信息
     */
    public static final String SCENE_TYPE_HSQJ_GRSDS_QR = "4";
    /**
     * 是否确认申报企业所得税信息
     */
    public static final String SCENE_TYPE_HSQJ_QYSDS_QR = "5";
    /**
     * 升级确认
     */
    public static final String SCENE_TYPE_SJQR = "6";
    /**
     * 证件修改
     */
    public static final String SCENE_TYPE_ZLXG = "7";
    /**
     * The codes from here to SCENE_TYPE_DJJJQD skip "13" and "16"; the class is not sorted by
     * value, so check every constant before adding a code.
     */
    public static final String SCENE_TYPE_SCFP = "10";
    public static final String SCENE_TYPE_QDTZZJHF = "11";
    /**
     * When the app is running, this code makes openNotification send tab "2" and write it into the
     * push bundle.
     */
    public static final String SCENE_TYPE_CSZK = "12";
    public static final String SCENE_TYPE_QDTZTZQY = "14";
    public static final String SCENE_TYPE_QDTZQYHF = "15";
    public static final String SCENE_TYPE_QDTZ_BD = "17";
    public static final String SCENE_TYPE_FPRZ = "18";
    public static final String SCENE_TYPE_FPRZ_QYHF = "19";
    public static final String SCENE_TYPE_DJJJQD = "20";
    /**
     * 证件提醒
     */
    public static final String SCENE_TYPE_ZJTZ = "0";
    /**
     * 进项发票识别
     */
    public static final String SCENE_TYPE_JIN_XIANG_FA_PIAO_SHIBIE = "100";
    /**
     * 查看消息
     */
    public static final String SCENE_TYPE_IMP_MESSAGE = "101";
    /**
     * 从各方票认证
     */
    public static final String SCENE_TYPE_CGFPRZ = "102";
    /**
     * 金税待抵
     */
    public static final String SCENE_TYPE_JSDJ = "103";
    /**
     * With an activity current, this code is posted as a PushEventMessage carrying the extras'
     * link instead of a click event; with none, it goes through wakeup like other codes.
     */
    public static final String SCENE_TYPE_REPOSITORY = "104";
    /**
     * Value "21" sits between SCENE_TYPE_DJJJQD "20" and SCENE_TYPE_HTCF "22", though they are
     * declared far apart.
     */
    public static final String SCENE_TYPE_XTXX = "21";
    /**
     * 合同撤销
     */
    public static final String SCENE_TYPE_HTCF = "22";
    /**
     * 上传认证资料
     */
    public static final String SCENE_TYPE_SCRJZ = "23";
    /**
     * 社保府控
     */
    public static final String SCENE_TYPE_SBFK = "24";
    /**
     * 待审阅数据
     */
    public static final String SCENE_TYPE_WDSJ = "31";
    /**
     * 待缴印花税
     */
    public static final String SCENE_TYPE_DJYJS = "34";
    /**
     * 快递寄递
     */
    public static final String SCENE_TYPE_KDJD = "35";
    /**
     * Declared after "35" though its value is "33".
     */
    public static final String SCENE_TYPE_ZJDQTX = "33";
    /**
     * SCENE_TYPE_XX0301 to SCENE_TYPE_XX0311 take the consecutive values "54" to "64".
     */
    public static final String SCENE_TYPE_XX0301 = "54";
    public static final String SCENE_TYPE_XX0302 = "55";
    public static final String SCENE_TYPE_XX0303 = "56";
    public static final String SCENE_TYPE_XX0304 = "57";
    public static final String SCENE_TYPE_XX0305 = "58";
    public static final String SCENE_TYPE_XX0306 = "59";
    public static final String SCENE_TYPE_XX0307 = "60";
    public static final String SCENE_TYPE_XX0308 = "61";
    public static final String SCENE_TYPE_XX0309 = "62";
    public static final String SCENE_TYPE_XX0310 = "63";
    public static final String SCENE_TYPE_XX0311 = "64";


    /**
     * 状态告知，可取消/催办/撤销REVOKE
     */
    public static final String SCENE_TYPE_XX_65 = "65";
    /**
     * 是否更新了客户认定证件类型,需要刷新团队成员列表，跳转到邀请成员列表
     */
    public static final String SCENE_TYPE_XX_103 = "103";
    public static final String SCENE_TYPE_XX_122 = "122";
    /**
     * 提交成功的通知
     */
    public static final String SCENE_TYPE_XX_85 = "85";
    /**
     * 撤回成功的通知
     */
    public static final String SCENE_TYPE_XX_86 = "86";
    /**
     * 提交失败的通知
     */
    public static final String SCENE_TYPE_XX_84 = "84";
    /**
     * 邮寄管理处理驳回通知
     */
    public static final String SCENE_TYPE_XX_68 = "68";
    /**
     * 邮寄管理发放通知
     */
    public static final String SCENE_TYPE_XX_70 = "70";
    /**
     * 邮寄管理已签收通知
     */
    public static final String SCENE_TYPE_XX_72 = "72";
    /**
     * 邮寄管理终止通知
     */
    public static final String SCENE_TYPE_XX_138 = "138";
    /**
     * 邮寄管理已收回通知
     */
    public static final String SCENE_TYPE_XX_139 = "139";
    /**
     * 邮寄管理废作废通知
     */
    public static final String SCENE_TYPE_XX_140 = "140";
    /**
     * With SCENE_TYPE_XX_65 and the described mailing codes, SCENE_TYPE_XX_66 to SCENE_TYPE_XX_71
     * make "65" through "72" a full run with no gap.
     */
    public static final String SCENE_TYPE_XX_66 = "66";
    public static final String SCENE_TYPE_XX_67 = "67";
    public static final String SCENE_TYPE_XX_69 = "69";
    public static final String SCENE_TYPE_XX_71 = "71";

    /**
     * 发送企业云任务
     */
    public static final String SCENE_TYPE_WQ_CJRW_QY = "41";
    /**
     * 创建个人任务
     */
    public static final String SCENE_TYPE_WQ_CJRW_ZL = "42";
    /**
     * 当企业发生派遣任务的提醒
     */
    public static final String SCENE_TYPE_WQ_ZPRW_QY = "43";
    /**
     * 当被企业派遣任务，并且在独立开发的app上，收到的作为执行人的消息提醒
     */
    public static final String SCENE_TYPE_WQ_ZPRW_XZL = "44";
    /**
     * 被分配工作（allocation）
     */
    public static final String SCENE_TYPE_WQ_ZPRW_YZL = "45";
    /**
     * 企业主接受或拒绝派遣
     */
    public static final String SCENE_TYPE_WQ_ZPRW_ZG = "46";
    /**
     * 任务反馈给员工
     */
    public static final String SCENE_TYPE_WQ_FKJD_ZG = "47";
    /**
     * 任务提交企业云,企业需要审核。（需要即时刷新工作台）
     */
    public static final String SCENE_TYPE_WQ_FKJD_QY = "48";
    /**
     * 反馈异常
     */
    public static final String SCENE_TYPE_WQ_FKYC = "49";
    /**
     * 因为被不同的员工，多次对相同的任务进行处理，所以任务会进入无效状态，被退回至待提交
     */
    public static final String SCENE_TYPE_WQ_WCSX = "50";
    /**
     * 任务跟随着项目转移
     */
    public static final String SCENE_TYPE_WQ_WCRW_NEW = "51";
    /**
     * 任务跟随着项目转移
     */
    public static final String SCENE_TYPE_WQ_WCRW_OLD = "52";

    /**
     * 消息小圆点
     */
    public static final String SCENE_TYPE_WQ_NOTICE = "53";

    /**
     * The private constructor means the class only serves as a holder of constants.
     */
    private SceneType() {
    }
}
