/*
 * Plain data holder for one finance and tax item: its id, month, item name and amount, all kept as
 * strings.
 */
package com.calbero.android.ftsp.common.base;

public class ObjectDataBean {
    private String id; // 项目对应的id
    private String yuefen; // 月份
    private String caishui_name; // 财税项目名称
    /**
     * Held as text, so parsing or formatting the amount is left to the caller.
     */
    private String caishui_money; // 财税金额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYuefen() {
        return yuefen;
    }

    public void setYuefen(String yuefen) {
        this.yuefen = yuefen;
    }

    public String getCaishui_name() {
        return caishui_name;
    }

    public void setCaishui_name(String caishui_name) {
        this.caishui_name = caishui_name;
    }

    public String getCaishui_money() {
        return caishui_money;
    }

    public void setCaishui_money(String caishui_money) {
        this.caishui_money = caishui_money;
    }
}
