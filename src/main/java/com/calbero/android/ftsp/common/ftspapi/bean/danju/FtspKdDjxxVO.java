package com.calbero.android.ftsp.common.ftspapi.bean.danju;

/**
 * 快递信息-提交参数的bean
 */

public class FtspKdDjxxVO {
    /**
     * Every field starts as an empty string, so a field the caller never sets is empty, not null.
     */
    public String kjqj = ""; // 会计期间：2017-06
    public String qjRq = ""; //收件日期：
    public String keyWord = "";// 关键字
    public String djbmMc = "";//递交部门名称
    public String khmc = "";//客户名称
    public String djmxId = "";//登记明细信息ID
    public String jtw = "";//解托位
    public String whnr = "";//未核内容
    public String whkh = "";//未核客户
    public String dataId = "";//数据标识
    public String mailNo = "";//快递单号
    public String qjrName = "";//寄件人
    public String kds = "";//快递个数
}
