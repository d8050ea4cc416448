/*
 * Extends the common FtspInfraUser of the same simple name, hence the fully qualified superclass,
 * and adds username and password fields that can only be written.
 */
package com.calbero.android.ftsp.utils.bean.infra;

/**
 * The logged-in user as the old login service keeps it: the server's user (mtNo, token) plus the
 * user name and password typed in.
 */
public class FtspInfraUser extends com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUser {

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
