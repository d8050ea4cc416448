/*
 * Holds one detail record of nullable, mutable strings with contact, customer and audit fields.
 * Most item fields start as "0", their Qj companions start empty, and the ids and user fields
 * start null. attachValueTo copies this record's values onto another instance field by field.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kd

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject

class FtspKdDjmx : FtspObject() {
    var createUserName: String? = null// //创建人名称
    var updateUserName: String? = null// //更新人名称
    var updateUser: String? = null// //更新人ID
    var updateDate: String? = null// //更新时间
    var userId: String? = null// 当前用户ID
    var lxrdh: String? = null// 登记人电话
    var lxrxm: String? = null// 登记人姓名
    var djxxId: String? = null// 登记ID
    /**
     * The default "0" here and on the other item fields is a string, not a number, so compare it
     * as text.
     */
    var wh: String? = "0"// 外汇
    var khKhxxId: String? = null// 客户id
    var khMc: String? = null// 客户名称
    var zjZjxxId: String? = null// 证件ID
    var zzsnslx: String? = ""// 增值税纳税类型
    /**
     * createDate has a default but is not copied by attachValueTo.
     */
    var createDate: String? = ""// 创建时间
    var zzpj: String? = "0"// 增值票据
    var zkxsfp: String? = "0"// 增（普）
    /**
     * Each Qj field follows its item field and starts empty rather than "0".
     */
    var zkxsfpQj: String? = ""// 增（普）税局
    var dkxsfp: String? = "0"// 抵（专）
    var dkxsfpQj: String? = ""// 抵（专）税局
    var cbfyfp: String? = "0"// 成本费用支出类专票
    var cbfyfpQj: String? = ""// 成本费用支出类专票税局
    var yhhd: String? = "0"// 银行回单
    var yhhdQj: String? = ""// 银行回单税局
    var yhdzd: String? = "0"// 银行对账单
    var yhdzdQj: String? = ""// 银行对账单税局
    var qtysdj: String? = "0"//其它应税单据
    var qtysdjQj: String? = ""//其它应税单据 税局
    var fp: String? = "0"// 发票
    var skp: String? = "0"//税控盘
    var fplgb: String? = "0"//发票领购簿
    var yz: String? = "0"// 印鉴
    var cwz: String? = "0"// 财务章
    var htz: String? = "0"//公司合同章
    var frz: String? = "0"//法人章
    var fpz: String? = "0"//发票专用章
    var gz: String? = "0"// 公章
    var zzht: String? = "0"// 租赁合同
    var frsfzyj: String? = "0"//法人身份证原件
    var yyzzzbyj: String? = "0"// 证件类原件
    var yyzzfbyj: String? = "0"// 营业执照副本原件
    var yhkhxkzyj: String? = "0"// 开户许可证原件
    var sfxyb: String? = "0"//税务登记信息采集表
    var zybgtzsyj: String? = "0"//股东信息登记表原件
    var yztszzs: String? = "0"//印章登记卡
    var zlht: String? = "0"//纸质合同
    var dljzht: String? = "0"//电子纸质合同
    var qt: String? = ""//其它资料

    /**
     * Assigns every field except createDate onto target, so target keeps its own createDate, and
     * null values here overwrite the target's values. Passing this as target changes nothing.
     */
    fun attachValueTo(target: FtspKdDjmx) {
        target.createUserName=createUserName
        target.updateUserName=updateUserName
        target.updateUser=updateUser
        target.updateDate=updateDate
        target.userId =userId
        target.lxrdh=lxrdh
        target.lxrxm=lxrxm
        target.djxxId=djxxId
        target.wh=wh
        target.khKhxxId=khKhxxId
        target.khMc=khMc
        target.zjZjxxId=zjZjxxId
        target.zzsnslx=zzsnslx
        target.zzpj=zzpj
        target.zkxsfp=zkxsfp
        target.zkxsfpQj=zkxsfpQj
        target.dkxsfp=dkxsfp
        target.dkxsfpQj=dkxsfpQj
        target.cbfyfp=cbfyfp
        target.cbfyfpQj=cbfyfpQj
        target.yhhd=yhhd
        target.yhhdQj=yhhdQj
        target.yhdzd=yhdzd
        target.yhdzdQj=yhdzdQj
        target.qtysdj=qtysdj
        target.qtysdjQj=qtysdjQj
        target.fp=fp
        target.skp=skp
        target.fplgb=fplgb
        target.yz=yz
        target.cwz=cwz
        target.htz=htz
        target.frz=frz
        target.fpz=fpz
        target.gz=gz
        target.zzht=zzht
        target.frsfzyj=frsfzyj
        target.yyzzzbyj=yyzzzbyj
        target.yyzzfbyj=yyzzfbyj
        target.yhkhxkzyj=yhkhxkzyj
        target.sfxyb=sfxyb
        target.zybgtzsyj=zybgtzsyj
        target.yztszzs=yztszzs
        target.zlht=zlht
        target.dljzht=dljzht
        // A field added to the class also needs a line here, or copies will keep the target's old
        // value.
        target.qt =qt
    }

}
