/*
 * Checks the logged-in account's menu permissions by passing each permission's menu code to the
 * login repository. Permissions can be checked one at a time or as a batch that is split into
 * granted and denied lists and delivered through a callback. Two static helpers tell whether a
 * permission is the communication-center or system-alert menu of the client variant (proxy or
 * enterprise) that AppUtil reports for the context. A lazily created shared instance comes from
 * getInstance, but the public constructor also allows separate instances.
 */
package com.calbero.android.ftsp.common.business.global.permission;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.LoginRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.LoginRepositoryImpl;
import com.calbero.android.ftsp.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuController {

    /**
     * The batch check calls onMenuPermissionGrant first and then onMenuPermissionDeny, once each,
     * even when a list is empty.
     */
    public interface PermissionCallback {
        void onMenuPermissionGrant(List<MenuPermission> menuPermissionList);

        void onMenuPermissionDeny(List<MenuPermission> menuPermissionList);
    }

    private static MenuController INSTANCE;

    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever context is passed.
     */
    public static MenuController getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MenuController(context);
        }
        return INSTANCE;
    }

    /**
     * 判断权限是否为当前端的沟通中心菜单
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean isCommunicationCenter(Context context, MenuPermission permission) {
        return distinguishPermission(context, permission, EnterprisePermission.COMMUNICATION_CENTER,
                ProxyPermission.COMMUNICATION_CENTER);
    }

    /**
     * 判断权限是否为当前端的系统提醒菜单
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean isSystemAlert(Context context, MenuPermission permission) {
        return distinguishPermission(context, permission, EnterprisePermission.SYSTEM_ALERT,
                ProxyPermission.SYSTEM_ALERT);
    }

    /**
     * Proxy is tested first, so a context for which both checks hold counts as proxy, and one
     * matching neither gives false. Comparison is by identity:
     * EnterprisePermission.COMMUNICATION_CENTER and ProxyPermission.COMMUNICATION_CENTER share the
     * code "gtzx" but are distinct constants, so only the one for the current client returns true.
     */
    private static boolean distinguishPermission(Context context, MenuPermission permission, EnterprisePermission enterprisePermission,
                                                 ProxyPermission proxyPermission) {
        if (AppUtil.isProxy(context)) {
            return permission == proxyPermission;
        }
        if (AppUtil.isEnterprise(context)) {
            return permission == enterprisePermission;
        }
        return false;
    }


    /**
     * Built from the application instance rather than the constructor's context, so every instance
     * reads the same stored login data.
     */
    private final LoginRepository LOGIN_REPOSITORY;

    public MenuController(Context context) {
        LOGIN_REPOSITORY = new LoginRepositoryImpl(SysApplication.getInstance());
    }

    /**
     * 单个权限判断 返回true为有该权限，返回false则没有
     *
     * @param permission 单个权限ID
     * @return
     */
    public boolean validatePermission(@NonNull MenuPermission permission) {
        // The lookup is by code alone, so EnterprisePermission.MESSAGE and
        // ProxyPermission.MESSAGE, both "message", always give the same answer.
        return LOGIN_REPOSITORY.hasPermission(permission.getFtspMenuCode());
    }
    
    /**
     * 多个权限判断，通过回调返回获授权和未获授权的权限
     *
     * @param permissions 需要判断的权限
     * @param callback    回调
     */
    public void validatePermission(@NonNull MenuPermission[] permissions, @NonNull PermissionCallback callback) {
        // Both lists keep the input order, and a permission repeated in the array appears once per
        // occurrence. An empty array yields two empty lists.
        List<MenuPermission> menuPermissionList = new ArrayList<>();
        List<MenuPermission> menuPermissionList2 = new ArrayList<>();
        for (MenuPermission permission : permissions) {
            if (LOGIN_REPOSITORY.hasPermission(permission.getFtspMenuCode())) {
                menuPermissionList.add(permission);
            } else {
                menuPermissionList2.add(permission);
            }
        }
        callback.onMenuPermissionGrant(menuPermissionList);
        callback.onMenuPermissionDeny(menuPermissionList2);
    }
}
