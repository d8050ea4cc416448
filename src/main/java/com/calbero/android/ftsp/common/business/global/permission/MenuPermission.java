package com.calbero.android.ftsp.common.business.global.permission;

/**
 * 菜单权限
 *
 */

public interface MenuPermission {

    /**
     * 菜单权限等级，1：是主链接标签，2：是子链接菜单，3：是弹窗类型
     *
     * @return
     */
    int getLevel();

    /**
     * 权限名称（枚举名）
     *
     * @return
     */
    String name();

    /**
     * 得到菜单对应编码
     *
     * @return
     */
    String getFtspMenuCode();

}
