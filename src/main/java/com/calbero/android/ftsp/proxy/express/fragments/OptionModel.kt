/*
 * OptionModel builds checklist rows for four groups of items and keeps each row's check state in
 * step with a FtspKdDjmx record whose flag fields hold "1" or "0". The companion factories return
 * new lists of rows for each group. When each row is built, its starting state is read from the
 * record field that matches its label. When the user toggles a row, onCheck writes the new state
 * back to the matching field of the record passed in. For six account-bill labels it also fills or
 * clears a period string. The label text is the only key linking a row to its field, so it must
 * match exactly across the factories, init and onCheck.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.utils.DateUtils
import java.util.Calendar

/**
 * djmx is a plain constructor parameter, not a property, so only init can read it. For that reason
 * onCheck has to be given the record again by the caller.
 */
class OptionModel(
    val viewType: Int,
    val label: String,
    var isChecked: Boolean = false,
    djmx: FtspKdDjmx
) {

    /**
     * The viewType values 0 to 3 mark which group a row belongs to. Every row built by one factory
     * carries that factory's constant.
     */
    companion object {
        const val VIEW_TYPE_ACCOUNT_BILL_ITEM = 0
        const val VIEW_TYPE_BILL_ITEM = 1
        const val VIEW_TYPE_SILL_ITEM = 2
        const val VIEW_TYPE_CERT_CONTRACT_ITEM = 3

        /**
         * These are the values onCheck writes into flag fields. init tests for the literal "1",
         * which equals VALUE_CHECKED, so a flag written as checked reads back as checked.
         */
        const val VALUE_CHECKED = "1"
        const val VALUE_UNCHECKED = "0"

        /**
         * Builds the account-bill group. Each call creates new row objects, so toggling rows in
         * one list never touches rows from an earlier call.
         */
        fun getRvAccountBillData(
            djmx: FtspKdDjmx,
            zzsnsrlx: String
        ): ArrayList<OptionModel> {
            // Only the exact string "1" adds the 代开销售发票 row, giving six rows. Any other value,
            // including empty, gives the same list minus that row, for five rows.
            return if (zzsnsrlx == "1") {
                arrayListOf(
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "自开销售发票",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "代开销售发票",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "成本费用发票",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "银行回单",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "银行对账单",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "其他原始单据",
                        false,
                        djmx
                    )
                )
            } else {
                // This is the same list as above, in the same order, without 代开销售发票.
                arrayListOf(
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "自开销售发票",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "成本费用发票",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "银行回单",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "银行对账单",
                        false,
                        djmx
                    ),
                    OptionModel(
                        VIEW_TYPE_ACCOUNT_BILL_ITEM,
                        "其他原始单据",
                        false,
                        djmx
                    )
                )
            }
        }

        /**
         * Builds the two-row group using VIEW_TYPE_BILL_ITEM. As with every factory here, the
         * false passed for isChecked is replaced in init whenever the label matches a record
         * field.
         */
        fun getRvBillData(
            djmx: FtspKdDjmx
        ): ArrayList<OptionModel> {
            return arrayListOf(
                OptionModel(
                    VIEW_TYPE_BILL_ITEM,
                    "税控盘",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_BILL_ITEM,
                    "发票领购本",
                    false,
                    djmx
                )
            )
        }

        /**
         * Builds the five-row group tagged with VIEW_TYPE_SILL_ITEM.
         */
        fun getRvSealData(
            djmx: FtspKdDjmx
        ): ArrayList<OptionModel> {
            return arrayListOf(
                OptionModel(
                    VIEW_TYPE_SILL_ITEM,
                    "公章",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_SILL_ITEM,
                    "发票章",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_SILL_ITEM,
                    "财务章",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_SILL_ITEM,
                    "法人章",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_SILL_ITEM,
                    "合同章",
                    false,
                    djmx
                )
            )
        }

        /**
         * Builds the nine-row group. Each label here has its own case in both init and onCheck, so
         * a row's state always maps to one record field.
         */
        fun getRvCertContractData(
            djmx: FtspKdDjmx
        ): ArrayList<OptionModel> {
            return arrayListOf(
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "法人身份证原件",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "营业执照正本原件",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "营业执照副本原件",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "银行开户许可证原件",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "三方协议表",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "准予变更通知书原件",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "一证通数字证书",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "租赁合同",
                    false,
                    djmx
                ),
                OptionModel(
                    VIEW_TYPE_CERT_CONTRACT_ITEM,
                    "代账服务合同",
                    false,
                    djmx
                )
            )
        }

        /**
         * A single formatter lives in the companion and is shared by every instance. defaultKjqj
         * uses it to turn a month into the period string.
         */
        private val dateFormat = DateUtils.yearMonthBrokenPatternEn()
    }

    /**
     * The constructor parameter isChecked is already assigned before this block runs. Any label
     * not listed keeps the value passed in.
     */
    init {
        // A field counts as checked only when it equals "1". So null, "0", empty or any other text
        // all give false. For example, a record with gz = "1" makes the 公章 row start checked.
        when (label) {
            "法人身份证原件" -> isChecked = djmx.frsfzyj == "1"
            "营业执照正本原件" -> isChecked = djmx.yyzzzbyj == "1"
            "营业执照副本原件" -> isChecked = djmx.yyzzfbyj == "1"
            "银行开户许可证原件" -> isChecked = djmx.yhkhxkzyj == "1"
            "三方协议表" -> isChecked = djmx.sfxyb == "1"
            "准予变更通知书原件" -> isChecked = djmx.zybgtzsyj == "1"
            "一证通数字证书" -> isChecked = djmx.yztszzs == "1"
            "租赁合同" -> isChecked = djmx.zlht == "1"
            "代账服务合同" -> isChecked = djmx.dljzht == "1"
            "自开销售发票" -> isChecked = djmx.zkxsfp == "1"
            "代开销售发票" -> isChecked = djmx.dkxsfp == "1"
            "成本费用发票" -> isChecked = djmx.cbfyfp == "1"
            "银行回单" -> isChecked = djmx.yhhd == "1"
            "银行对账单" -> isChecked = djmx.yhdzd == "1"
            "其他原始单据" -> isChecked = djmx.qtysdj == "1"
            "税控盘" -> isChecked = djmx.skp == "1"
            "发票领购本" -> isChecked = djmx.fplgb == "1"
            "公章" -> isChecked = djmx.gz == "1"
            "发票章" -> isChecked = djmx.fpz == "1"
            "财务章" -> isChecked = djmx.cwz == "1"
            "法人章" -> isChecked = djmx.frz == "1"
            "合同章" -> isChecked = djmx.htz == "1"
            "发票" -> isChecked = djmx.fp == "1"
            "印章" -> isChecked = djmx.yz == "1"
            "证照合同" -> isChecked = djmx.zzht == "1"
            "做账票据" -> isChecked = djmx.zzpj == "1"
        }
    }

    /**
     * Computed on each read, so it always reflects the current clock. It yields the month before
     * the present one, formatted with the shared formatter.
     */
    private val defaultKjqj: String
        get() {
            val calendar = Calendar.getInstance()
            // Calendar.roll changes a single field without carrying into larger fields. Rolling
            // January (MONTH 0) back one month would give December of the same year, so the year
            // is stepped back first. For example, January of year Y becomes December of Y−1, while
            // May of Y simply becomes April of Y.
            if (calendar[Calendar.MONTH] == 0) {
                calendar.roll(Calendar.YEAR, -1)
            }
            // After the check above, this single roll gives the previous month in every case.
            calendar.roll(Calendar.MONTH, -1)
            return dateFormat.format(calendar.time)
        }

    /**
     * The row's own state is updated first, for every label. The record field is written only for
     * the labels listed below. The caller should pass the same record the row was built from, or
     * the row and that record will drift apart.
     */
    fun onCheck(djmx: FtspKdDjmx, isChecked: Boolean) {
        this.isChecked = isChecked
        when (label) {
            "法人身份证原件" -> djmx.frsfzyj = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "营业执照正本原件" -> djmx.yyzzzbyj = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "营业执照副本原件" -> djmx.yyzzfbyj = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "银行开户许可证原件" -> djmx.yhkhxkzyj = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "三方协议表" -> djmx.sfxyb = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "准予变更通知书原件" -> djmx.zybgtzsyj = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "一证通数字证书" -> djmx.yztszzs = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "租赁合同" -> djmx.zlht = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "代账服务合同" -> djmx.dljzht = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "自开销售发票" -> {
                // For the six account-bill labels, the period field follows the flag: checking
                // supplies a default period, and unchecking empties it.
                djmx.zkxsfp = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
                if (isChecked) {
                    // A period already present is kept when the row is checked again. defaultKjqj
                    // fills it only when the field is null or empty.
                    if (djmx.zkxsfpQj.isNullOrEmpty()) {
                        djmx.zkxsfpQj = defaultKjqj
                    }
                } else {
                    // Unchecking stores an empty string, not null. This empty value also counts as
                    // missing under the isNullOrEmpty test, so a later check will refill it.
                    djmx.zkxsfpQj = ""
                }
            }
            "代开销售发票" -> {
                // This follows the same pattern as 自开销售发票, using the dkxsfp flag and the dkxsfpQj
                // period.
                djmx.dkxsfp = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
                if (isChecked) {
                    if (djmx.dkxsfpQj.isNullOrEmpty()) {
                        djmx.dkxsfpQj = defaultKjqj
                    }
                } else {
                    djmx.dkxsfpQj = ""
                }
            }
            "成本费用发票" -> {
                // This follows the same pattern, using cbfyfp and cbfyfpQj.
                djmx.cbfyfp = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
                if (isChecked) {
                    if (djmx.cbfyfpQj.isNullOrEmpty()) {
                        djmx.cbfyfpQj = defaultKjqj
                    }
                } else {
                    djmx.cbfyfpQj = ""
                }
            }
            "银行回单" -> {
                // This follows the same pattern, using yhhd and yhhdQj.
                djmx.yhhd = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
                if (isChecked) {
                    if (djmx.yhhdQj.isNullOrEmpty()) {
                        djmx.yhhdQj = defaultKjqj
                    }
                } else {
                    djmx.yhhdQj = ""
                }
            }
            "银行对账单" -> {
                // This follows the same pattern, using yhdzd and yhdzdQj.
                djmx.yhdzd = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
                if (isChecked) {
                    if (djmx.yhdzdQj.isNullOrEmpty()) {
                        djmx.yhdzdQj = defaultKjqj
                    }
                } else {
                    djmx.yhdzdQj = ""
                }
            }
            "其他原始单据" -> {
                // This is the last label with a period field. From here on, the cases set only a
                // flag.
                djmx.qtysdj = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
                if (isChecked) {
                    if (djmx.qtysdjQj.isNullOrEmpty()) {
                        djmx.qtysdjQj = defaultKjqj
                    }
                } else {
                    djmx.qtysdjQj = ""
                }
            }
            "税控盘" -> djmx.skp = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "发票领购本" -> djmx.fplgb = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "公章" -> djmx.gz = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "发票章" -> djmx.fpz = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "财务章" -> djmx.cwz = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "法人章" -> djmx.frz = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "合同章" -> djmx.htz = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "发票" -> djmx.fp = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "印章" -> djmx.yz = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "证照合同" -> djmx.zzht = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
            "做账票据" -> djmx.zzpj = if (isChecked) VALUE_CHECKED else VALUE_UNCHECKED
        }
    }
}
