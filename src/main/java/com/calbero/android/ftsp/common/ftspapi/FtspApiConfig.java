/*
 * Holds the server endpoint paths that the app calls, as compile-time String constants grouped by
 * feature. Every value starts with one of three leading segments: /sap/, /sdp/ or /stp/. Most
 * names are the path in upper case with slashes turned into underscores, but several are not, so
 * search by value when tracing a route. No value carries a scheme or host, so each must be joined
 * to a base address before a request is made. Nothing here is computed or mutable; the class only
 * serves as a namespace.
 */
package com.calbero.android.ftsp.common.ftspapi;

public final class FtspApiConfig {

    /**
     * The private constructor and the final class stop anyone from creating an instance or a
     * subclass. Every member is a static final String initialised with a literal, so Java inlines
     * the value into each class that reads it. After changing a value, recompile those classes
     * too, or they keep the old path.
     */
    private FtspApiConfig() {
    }

    /**
     * 发票
     */
    public static final String SAP_FPXX_INVOICE_QUERY = "/sap/fpxx/invoice/query";//发票检测

    /**
     * 总账发票下载
     */
    public static final String SAP_FPXX_XXFP_DELETEALLCJSBFP = "/sap/fpxx/xxfp/deleteAllCjsbFp";//删除信息发票
    /**
     * The /sap/fpxx paths split into an xxfp branch and a cgfp branch. Copy each value exactly
     * when adding a sibling, because the last words differ from branch to branch.
     */
    public static final String SAP_FPXX_XXFP_QUERYFPXXWITHMX = "/sap/fpxx/xxfp/queryfpxxwithmx";//信息发票明细查询
    /**
     * The path ends in deletefpxx even though the name ends in DELETEFPJX. Rely on the value, not
     * the name, when matching this constant to a server route.
     */
    public static final String SAP_FPXX_XXFP_DELETEFPJX = "/sap/fpxx/xxfp/deletefpxx";//发票金象数据删除
    public static final String SAP_FPXX_CGFP_QUERYFPJXWITHMX = "/sap/fpxx/cgfp/queryfpjxwithmx";//采购发票
    public static final String SAP_FPXX_CGFP_DELETEFPJX = "/sap/fpxx/cgfp/deletefpjx";//金象数据删除
    /**
     * 责任人相关
     */
    public static final String SAP_WQ_TASK_PAGEQUERYSUBTASK = "/sap/wq/task/pagequerysubtask";//分页查询子节点 任务
    /**
     * These task constants share the /sap/wq/task prefix.
     */
    public static final String SAP_WQ_TASK_TASKFLOW = "/sap/wq/task/taskflow";//提交流水 任务
    public static final String SAP_WQ_TASK_FINDSUBTASK = "/sap/wq/task/findsubtask";//根据父节点id 查询子节点
    /**
     * The value keeps its mixed case (autoTaskflow), which the all-upper-case constant name hides.
     * Keep letter case exactly as written when editing paths.
     */
    public static final String SAP_WQ_TASK_AUTOTASKFLOW = "/sap/wq/task/autoTaskflow";//自动流水
    /**
     * The path ends in findtaskbslc, while the name drops the find.
     */
    public static final String SAP_WQ_TASK_TASKBSLC = "/sap/wq/task/findtaskbslc";//任务流水
    public static final String SAP_WQ_TASK_COUNTZTBYUSERID = "/sap/wq/task/countztbyuserid";//查询待办任务数量
    /**
     * 首页数据
     */
    public static final String SAP_RWZX_JDXX_LISTJDXXGXJLBYKHXXIDANDKJQJ = "/sap/rwzx/jdxx/listjdxxgxjlbykhxxidandkjqj";//完结进度修改记录 查询
    /**
     * 估税
     */
    public static final String SAP_CSZK_ZKXX_FINDBYZTIDANDKJQJ = "/sap/cszk/zkxx/findbyztidandkjqj";//根据slog查询 估税信息
    public static final String SAP_CSZK_ZKXX_LISTPJMX = "/sap/cszk/zkxx/listpjmx";// 科学发票信息
    public static final String SAP_CSZK_ZKXX_LISTQSDJMX = "/sap/cszk/zkxx/listqsdjmx";//非税单据信息
    public static final String SAP_CSZK_ZKXX_LISTCWZBMX = "/sap/cszk/zkxx/listcwzbmx";//财务账簿信息
    public static final String SAP_CSZK_ZKXX_LISTNSQKMX = "/sap/cszk/zkxx/listnsqkmx";//纳税情况信息
    /**
     * Like the neighbouring cszk paths, this one sits under /sap/cszk/zkxx.
     */
    public static final String SAP_CSZK_ZKXX_FINDMAXCSZKKJQJ = "/sap/cszk/zkxx/findmaxcszkkjqj";//最新的提交slog
    public static final String SAP_CSZK_ZKXX_FINDSAVEDCSZKBYZTXXIDANDKJQJ = "/sap/cszk/zkxx/findsavedcszkbyztxxidandkjqj"; //查询已经提交过的任务 slog
    public static final String SAP_CSZK_ZKXX_COUNTTSSXBYREMAK = "/sap/cszk/zkxx/counttssxbyremak";//查询特殊事项数量
    public static final String SAP_CSZK_ZKXX_LISTMXBYTYPE = "/sap/cszk/zkxx/listmxbytype";//查询特殊事项
    public static final String SAP_CSZK_ZKXX_LISTCSZKFJLB = "/sap/cszk/zkxx/listcszkfjlb";//查询附加表
    public static final String SAP_CSZK_ZKXX_LISTMXBYTYPEANDYEAR = "/sap/cszk/zkxx/listmxbytypeandyear";//某年某月的特殊事项明细
    /**
     * This path is grouped under the same heading but uses the /sap/bbxx/cwbb prefix instead of
     * cszk.
     */
    public static final String SAP_BBXX_CWBB_FINDCWBBLAYER = "/sap/bbxx/cwbb/findcwbblayer";//获取财务报表的层级关系
    /**
     * 合同
     */
    public static final String SAP_HT_HTXX_FINDHTFWQXZ = "/sap/ht/htxx/findhtfwqxz";//合同时间 新增
    /**
     * 费用台账
     */
    public static final String SAP_KDGL_KDGL_INSERTFTSPKDDJMX = "/sap/kdgl/kdgl/insertFtspKdDjmx";//新增费用明细
    /**
     * The kdgl paths below keep camelCase segments (listFtspKdDjxxVO and others), so their values
     * differ in case from their upper-case names.
     */
    public static final String SAP_KDGL_KDGL_LISTFTSPKDDJXXVO = "/sap/kdgl/kdgl/listFtspKdDjxxVO";//根据id 查询费用台账
    public static final String SAP_KDGL_KDGL_BATCHINSERTFTSPKDDJMX = "/sap/kdgl/kdgl/batchInsertFtspKdDjmx";//修改或者保存费用明细
    public static final String SAP_KDGL_KDGL_DELETEFTSPKDDJXXBYID = "/sap/kdgl/kdgl/deleteFtspKdDjxxById";//删除费用台账
    public static final String SAP_KDGL_KDGL_DELETEFTSPKDDJMXBYID = "/sap/kdgl/kdgl/deleteFtspKdDjmxById"; //删除上传发票
    public static final String SAP_KDGL_KDGL_BATCHINSERTFTSPKDDJXX = "/sap/kdgl/kdgl/batchInsertFtspKdDjxx";//批量添加 费用明细台账
    public static final String SAP_KDGL_KDGL_QUERYFTSPKDDJXXVO = "/sap/kdgl/kdgl/queryFtspKdDjxxVO";//费用台账
    /**
     * The find and query paths for related and unrelated customer data are separate routes under
     * the same /sap/kdgl/kdgl prefix.
     */
    public static final String SAP_KDGL_KDGL_FINDRELATEDKHXX = "/sap/kdgl/kdgl/findRelatedKhxx";//查询关联客户信息
    public static final String SAP_KDGL_KDGL_QUERYUNRELATEDKHXX = "/sap/kdgl/kdgl/queryUnrelatedKhxx";//查询未关联客户信息
    /**
     * 单据清单通知
     */
    public static final String SAP_DJXX_QDTZ_COUNTSTATUSBYNAMEORCODE = "/sap/djxx/qdtz/countstatusbynameorcode";//首页展示通知总数
    /**
     * The constant is named EXPRESS_RECORD, while its path ends in listdjqdtzkd. The name cannot
     * be derived from the path.
     */
    public static final String SAP_DJXX_QDTZ_EXPRESS_RECORD = "/sap/djxx/qdtz/listdjqdtzkd";//快递记录列表
    public static final String SAP_DJXX_QDTZ_FINDBYID = "/sap/djxx/qdtz/findbyid";//详情
    public static final String SAP_DJXX_QDTZ_LISTQYZ = "/sap/djxx/qdtz/listqyz";//根据联系人 查看推送的消息
    public static final String SAP_DJXX_QDTZ_UPDATESTATUS = "/sap/djxx/qdtz/updatestatus";//更改状态 以及图片
    public static final String SAP_DJXX_QDTZ_COMMIT_EXPRESS_MESSAGE = "/sap/djxx/qdtz/insertdjqdtzkd";//提交快递推送消息（拍照或扫一扫时）
    /**
     * 任务信息
     */
    public static final String SAP_RWZX_RWXX_FINDCSGWHASSOBOTKFIDBYKHKHXXID = "/sap/rwzx/rwxx/findCsgwHasSobotKfIdByKhKhxxId";//查询是否存在初始岗位无对应的机器人客服
    /**
     * 政策工具
     */
    public static final String SAP_FXGL_FXSM_SELECTFXDSZ = "/sap/fxgl/fxsm/selectfxdsz";//查询税政设置
    /**
     * 消息中心
     */
    public static final String SAP_XXZX_XXZX_COUNTMSGBYQYZID = "/sap/xxzx/xxzx/countmsgbyqyzid";//查询消息中心未读数量到客户端
    /**
     * The message-centre paths below all share /sap/xxzx/xxzx and differ only in the last word.
     */
    public static final String SAP_XXZX_XXZX_LISTMSG = "/sap/xxzx/xxzx/listmsg";//wode消息
    public static final String SAP_XXZX_XXZX_QUERYXXNOTICE = "/sap/xxzx/xxzx/queryxxnotice";//查询消息
    public static final String SAP_XXZX_XXZX_UPDATEXXNOTICE = "/sap/xxzx/xxzx/updatexxnotice";//更新参数
    public static final String SAP_XXZX_XXZX_UPDATEMSGZT = "/sap/xxzx/xxzx/updatemsgzt";//消息状态改变

    /**
     * 合同信息
     */
    public static final String SAP_HT_HTXX_SELECTBYKHXXID = "/sap/ht/htxx/selectbykhxxid";
    /**
     * 工作进度轨迹
     */
    public static final String SAP_HOME_KHGZJD_LISTGZJDBYKHXXIDANDSSYF = "/sap/home/khgzjd/listgzjdbykhxxidandssyf";
    /**
     * 任务信息
     */
    public static final String SAP_WQ_TASK_PAGE_QUERY_WQKHDD = "/sap/wq/task/pagequerywqkhdd";
    /**
     * 任务信息
     */
    public static final String SAP_WQ_TASK_FIND_SUBTASK_FOR_QYZ = "/sap/wq/task/findsubtaskforqyz";
    /**
     * This value uses the stat segment under /sap/wq, not task, although it sits among task
     * constants.
     */
    public static final String SAP_WQ_STAT_STATTASKZTFORQYZ = "/sap/wq/stat/stattaskztforqyz";//查询任务数量
    /**
     * The last segment markFwsxFinished is camelCase, so keep the case intact.
     */
    public static final String SAP_WQ_TASK_MARK_FWSX_FINISHED = "/sap/wq/task/markFwsxFinished";//完结
    /**
     * 增加资料清单
     */
    public static final String SAP_WQ_TASK_SUBMITNEWZLQD = "/sap/wq/task/submitnewzlqd";//提交新增资料清单
    //校验验证码
    public static final String SDP_SMS_VCODE_CHECKVCODE = "/sdp/sms/vcode/checkvcode";
    //获取验证码
    public static final String SDP_SMS_VCODE_GETVCODE = "/sdp/sms/vcode/getvcode";
    //获取证书密码code
    public static final String SDP_SMS_PCODE_GETPCODE = "/sdp/sms/pcode/getpcode";
    /**
     * 消息通知接口定义
     */
    public static final String STP_SBXX_MSG_LISTBYQYZ = "/stp/sbxx/msg/listbyqyz";
    /**
     * This is one of the few values under the /stp/ root. It sits next to the listbyqyz path on
     * the line above, under the same msg segment.
     */
    public static final String STP_SBXX_MSG_UPDATE = "/stp/sbxx/msg/update";
    /**
     * 查询任务状态
     */
    public static final String SDP_RWXX_TASK_QUERYTASKSTATUS = "/sdp/rwxx/task/querytaskstatus";
    /**
     * This value uses the /stp/ root, while the line above it uses /sdp/, even though both sit
     * under one heading.
     */
    public static final String STP_SBXX_CKS_LISTSBCKS = "/stp/sbxx/cks/listsbcks";
    public static final String SDP_YHXX_YHGL_GETUSERROLE = "/sdp/yhxx/yhgl/getuserrole";
    /**
     * 更新 用户设备的 token
     */
    public static final String SDP_YHXX_YHGL_USERDEVICETOKEN = "/sdp/yhxx/yhgl/userdevicetoken";
    /**
     * 帮助中心 列表  ， 查询 ，点赞+1
     */
    public static final String SDP_ZSK_ARTICLE_QUERY = "/sdp/zsk/article/query";
    public static final String SDP_ZSK_ARTICLE_LISTTYPE = "/sdp/zsk/article/listtype";
    public static final String SDP_ZSK_ARTICLE_INCRECOUNT = "/sdp/zsk/article/increcount";

    /**
     * The upload, avatar upload and download paths share the /sdp/wjxx/wjgl prefix and differ only
     * in the final word.
     */
    public static final String SDP_WJXX_WJGL_UPLOAD = "/sdp/wjxx/wjgl/upload";
    public static final String SDP_WJXX_WJGL_UPLOADAVATAR = "/sdp/wjxx/wjgl/uploadavatar";
    public static final String SDP_WJXX_WJGL_DOWNLOAD = "/sdp/wjxx/wjgl/download";

    /**
     * 免费证书相关
     */
    public static final String SDP_QYMHGL_DQWH_LISTAREABYPARENT = "/sdp/qymhgl/dqwh/listareabyparent";
    public static final String SDP_QYMHGL_APPLY_INSERTSBAPPLY = "/sdp/qymhgl/apply/insertsbapply";
    public static final String SAP_ZJFW_ORDER_INSERT = "/sap/zjfw/order/insert";
    public static final String SDP_QYMHGL_SBLX_LISTAVAILABLESBLX = "/sdp/qymhgl/sblx/listavailablesblx";
    public static final String SDP_QYMHGL_GGGL_QUERY = "/sdp/qymhgl/gggl/query";
    public static final String SAP_ZJFW_XM_FINDBYID = "/sap/zjfw/xm/findbyid";

    /**
     * 认证service
     */
    public static final String SDP_KHXX_KHTAXINFO_FINDGRSDCSCJYSD = "/sdp/khxx/khtaxinfo/findgrsdcscjysd";//雇主报告
    public static final String SDP_KHXX_KHTAXINFO_FINDHDQYSDS = "/sdp/khxx/khtaxinfo/findhdqysds";
    public static final String SDP_KHXX_KHTAXINFO_SELECTKHSZHDCONFIG = "/sdp/khxx/khtaxinfo/selectkhszhdconfig";
    public static final String SDP_KHXX_KHTAXINFO_FINDHDCWBB = "/sdp/khxx/khtaxinfo/findhdcwbb";//认证客户的数据显示
    public static final String SDP_KHXX_KHTAXINFO_FINDHDTDSYSBYKHID = "/sdp/khxx/khtaxinfo/findhdtdsysbykhid";
    public static final String SDP_KHXX_KHTAXINFO_FINDHDFCSBYKHID = "/sdp/khxx/khtaxinfo/findhdfcsbykhid";
    public static final String SDP_KHXX_KHTAXINFO_FINDHDSZSM = "/sdp/khxx/khtaxinfo/findhdszsm";
    public static final String SDP_KHXX_KHTAXINFO_FINDHDZZS = "/sdp/khxx/khtaxinfo/findhdzzs";
    public static final String SDP_KHXX_KHTAXINFO_FINDHDWHSYJSF = "/sdp/khxx/khtaxinfo/findhdwhsyjsf";
    /**
     * The qyhy group uses three branches, qyjj, qyfm and qyly, each with its own query path.
     * Insert paths exist only for qyjj and qyly.
     */
    public static final String SDP_QYHY_QYJJ_QUERY = "/sdp/qyhy/qyjj/query";
    public static final String SDP_QYHY_QYFM_QUERY = "/sdp/qyhy/qyfm/query";
    public static final String SDP_QYHY_QYLY_QUERY = "/sdp/qyhy/qyly/query";
    public static final String SDP_QYHY_QYJJ_FINDBYKHXXID = "/sdp/qyhy/qyjj/findbykhxxid";
    public static final String SDP_QYHY_QYJJ_LISTCS = "/sdp/qyhy/qyjj/listcs";
    public static final String SDP_QYHY_QYJJ_LISTHYFL = "/sdp/qyhy/qyjj/listhyfl";
    public static final String SDP_QYHY_QYJJ_INSERT = "/sdp/qyhy/qyjj/insert";
    public static final String SDP_QYHY_QYJJ_UPDATE = "/sdp/qyhy/qyjj/update";
    public static final String SDP_QYHY_QYLY_INSERT = "/sdp/qyhy/qyly/insert";
    /**
     * 科学开票
     */
    public static final String SAP_DJXX_LZD_QUERYQSDJLIST = "/sap/djxx/lzd/queryQsdjList";//非税单据清单查询服务   科学开票相关

    public static final String SDP_KHXX_KHGL_LISTBYQYZID = "/sdp/khxx/khgl/listbyqyzid";

    public static final String SDP_YHXX_YHGL_LISTBYZJTS = "/sdp/yhxx/yhgl/listbyzjts";

    public static final String SDP_YHXX_YHGL_LISTBYQYQB = "/sdp/yhxx/yhgl/listbyqyqb";

    public static final String SDP_YHXX_YHGL_LISTBYZJKH = "/sdp/yhxx/yhgl/listbyzjkh";

    public static final String SDP_XXGL_IMP_LISTLASTCONVERSATION = "/sdp/xxgl/imp/listLastConversation";

    public static final String SDP_KHXX_KHGL_FINDBYID = "/sdp/khxx/khgl/findbyid";

    public static final String SDP_KHXX_KHGL_FINDJCXXBYID = "/sdp/khxx/khgl/findjcxxbyid";

    public static final String SDP_JCGL_DMGL_SELECTFTSPINFRACODEVALUEBYCODE = "/sdp/jcgl/dmgl/selectftspinfracodevaluebycode";

    public static final String SDP_YHXX_YHGL_FINDBASEUSERINFO = "/sdp/yhxx/yhgl/findbaseuserinfo";

    public static final String SDP_JCGL_ZJJGGL_FINDENTERPRISEBYID = "/sdp/jcgl/zjjggl/findenterprisebyid";

    public static final String SDP_JCGL_ZJJGGL_FINDBYUSERID = "/sdp/jcgl/zjjggl/findbyuserid";

    public static final String SDP_YHXX_YHGL_GETBIZUSERINFO = "/sdp/yhxx/yhgl/getbizuserinfo";

    public static final String SDP_YHXX_YHGL_SELECTUSERMENU = "/sdp/yhxx/yhgl/selectusermenu";

    public static final String SDP_YHXX_YHGL_USERAUTHENTICATION = "/sdp/yhxx/yhgl/userauthentication";

    public static final String SDP_YHXX_YHGL_QRCODEAUTHENTICATION = "/sdp/yhxx/yhgl/qrcodeauthentication";

    public static final String SDP_SMS_VCODE_GETINITPWDVCODE = "/sdp/sms/vcode/getinitpwdvcode";

    public static final String SDP_SMS_VCODE_RESETPASSWORD = "/sdp/sms/vcode/resetpassword";

    public static final String SDP_JCGL_YHGL_RESETPWD = "/sdp/jcgl/yhgl/resetpwd";

    /**
     * The name reads QUERSIMPLE, while the path reads querysimplekhxxlist. Use the value when
     * searching.
     */
    public static final String SDP_KHXX_KHGL_QUERSIMPLEKHXXLIST = "/sdp/khxx/khgl/querysimplekhxxlist";

    public static final String SDP_KHXX_ZZGL_LISTKHZZGLANDJJLSBYKHXXID = "/sdp/khxx/zzgl/listkhzzglandjjlsbykhxxid";

    public static final String SDP_KHXX_KHGL_FINDBYIDGETADDRESS = "/sdp/khxx/khgl/findbyidgetaddress";

    /**
     * This is the longest path here. Its name repeats the whole last segment in upper case.
     */
    public static final String SDP_JCSJ_DQGNQXWH_LISTAREAFUNCBYAREACODEANDFUNCCODE = "/sdp/jcsj/dqgnqxwh/listareafuncbyareacodeandfunccode";

    public static final String SDP_SYGL_RZB_FIND = "/sdp/sygl/rzb/find";

    public static final String SDP_JCGL_QXGL_SELECTPERMISSIONSVALUE = "/sdp/jcgl/qxgl/selectpermissionsvalue";

    public static final String SDP_STXX_JCXX_INSERTLOG = "/sdp/stxx/jcxx/insertlog";

    public static final String SDP_SYGL_RZB_SAVE = "/sdp/sygl/rzb/save";
}
