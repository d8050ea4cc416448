/*
 * Role codes for the login role check, each holding a code string equal to its constant name.
 * AppLogin compares getCode() with server role codes and uses PORTAL_WQZL_GWS as the fallback
 * role.
 */
package com.calbero.android.ftsp.common.business.login.domain.usecase;

public enum RoleCode {
    PORTAL_QYZ("PORTAL_QYZ"),
    PORTAL_JGFZR("PORTAL_JGFZR"),
    PORTAL_BMJL("PORTAL_BMJL"),
    PORTAL_ZBKJ("PORTAL_ZBKJ"),
    PORTAL_ZL("PORTAL_ZL"),
    PORTAL_QYZ_GWS("PORTAL_QYZ_GWS"),
    PORTAL_WQZG_GWS("PORTAL_WQZG_GWS"),
    PORTAL_JGFZR_GWS("PORTAL_JGFZR_GWS"),
    PORTAL_KJZG_GWS("PORTAL_KJZG_GWS"),
    PORTAL_CSGW_GWS("PORTAL_CSGW_GWS"),
    PORTAL_ZBKJ_GWS("PORTAL_ZBKJ_GWS"),
    PORTAL_KJZL_GWS("PORTAL_KJZL_GWS"),
    PORTAL_KJJL_GWS("PORTAL_KJJL_GWS"),
    PORTAL_WQZL_GWS("PORTAL_WQZL_GWS"),
    PORTAL_GSGW_GWS("PORTAL_GSGW_GWS");

    private String mCode;

    private RoleCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
