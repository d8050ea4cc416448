/*
 * Hands out one lazily created DAO implementation per interface, each cached in a static field for
 * the rest of the process. Every getter checks its field, then locks on its own interface's Class
 * object, so getters for different DAOs do not wait on one another, and builds the implementation
 * under that lock. The first five getters recheck the static field inside the lock. The log and IM
 * message getters instead copy their field into a local before locking and check that local.
 */
package com.calbero.android.ftsp.common.dao;

import android.content.Context;

import com.calbero.android.ftsp.common.dao.impl.FtspFpSumDAOImpl;
import com.calbero.android.ftsp.common.dao.impl.FtspInfraCustomerDAOImpl;
import com.calbero.android.ftsp.common.dao.impl.FtspInfraLogDAOImpl;
import com.calbero.android.ftsp.common.dao.impl.FtspInfraUserDAOImpl;
import com.calbero.android.ftsp.common.dao.impl.FtspInfraUserInfoCacheDAOImpl;
import com.calbero.android.ftsp.common.dao.impl.FtspZjZjxxDAOImpl;
import com.calbero.android.ftsp.common.dao.impl.ImMessageDAOImpl;

/**
 * 功能：提供dao实例
 */
public final class DaoManager {

    private static FtspFpSumDAO ftspFpSumDAO;
    private static FtspInfraCustomerDAO ftspInfraCustomerDAO;
    private static FtspZjZjxxDAO ftspZjZjxxDAO;
    private static FtspInfraUserInfoCacheDAO infraUserInfoCacheDAO;
    private static FtspInfraUserDAO ftspInfraUserDAO;
    private static volatile FtspInfraLogDAO ftspInfraLogDAO;
    private static ImMessageDAO imMessageDAO;

    /**
     * Private constructor: only the static getters are used.
     */
    private DaoManager() {
    }

    public static FtspFpSumDAO getFtspFpSumDAO(Context context) {
        // The unsynchronized first check keeps the common path lock-free once the DAO exists. The
        // recheck inside the lock stops two threads that both saw null from each building an
        // implementation.
        if (ftspFpSumDAO == null) {
            synchronized (FtspFpSumDAO.class) {
                if (ftspFpSumDAO == null) {
                    // Only the Context from the call that creates the instance reaches the
                    // implementation constructor; contexts passed on later calls are ignored.
                    ftspFpSumDAO = new FtspFpSumDAOImpl(context);
                }
            }
        }
        return ftspFpSumDAO;
    }

    public static FtspInfraCustomerDAO getFtspInfraCustomerDAO(Context context) {
        if (ftspInfraCustomerDAO == null) {
            synchronized (FtspInfraCustomerDAO.class) {
                if (ftspInfraCustomerDAO == null) {
                    ftspInfraCustomerDAO = new FtspInfraCustomerDAOImpl(context);
                }
            }
        }
        return ftspInfraCustomerDAO;
    }

    public static FtspZjZjxxDAO getFtspZjZjxxDAO(Context context) {
        if (ftspZjZjxxDAO == null) {
            synchronized (FtspZjZjxxDAO.class) {
                if (ftspZjZjxxDAO == null) {
                    ftspZjZjxxDAO = new FtspZjZjxxDAOImpl(context);
                }
            }
        }
        return ftspZjZjxxDAO;
    }

    public static FtspInfraUserInfoCacheDAO getInfraUserInfoCacheDAO(Context context) {
        if (infraUserInfoCacheDAO == null) {
            synchronized (FtspInfraUserInfoCacheDAO.class) {
                if (infraUserInfoCacheDAO == null) {
                    infraUserInfoCacheDAO = new FtspInfraUserInfoCacheDAOImpl(context);
                }
            }
        }
        return infraUserInfoCacheDAO;
    }

    public static FtspInfraUserDAO getFtspInfraUserDAO(Context context) {
        if (ftspInfraUserDAO == null) {
            synchronized (FtspInfraUserDAO.class) {
                if (ftspInfraUserDAO == null) {
                    ftspInfraUserDAO = new FtspInfraUserDAOImpl(context);
                }
            }
        }
        return ftspInfraUserDAO;
    }


    /**
     * Reads the volatile field once into a local. When that copy is null, it builds the
     * implementation under the lock, publishes it to the field and returns the local.
     */
    public static FtspInfraLogDAO getFtspInfraLogDAO(Context context) {
        FtspInfraLogDAO tmpDao = ftspInfraLogDAO;
        if (tmpDao == null) {
            synchronized (FtspInfraLogDAO.class) {
                if (tmpDao == null) {
                    tmpDao = new FtspInfraLogDAOImpl(context);
                    ftspInfraLogDAO = tmpDao;
                }
            }
        }
        return tmpDao;
    }

    /**
     * Follows the same local-copy pattern as getFtspInfraLogDAO, but publishes to a field that is
     * not declared volatile.
     */
    public static ImMessageDAO getImMessageDAO(Context context){
        ImMessageDAO tmpDao = imMessageDAO;
        if (tmpDao == null) {
            synchronized (ImMessageDAO.class) {
                if (tmpDao == null) {
                    tmpDao = new ImMessageDAOImpl(context);
                    imMessageDAO = tmpDao;
                }
            }
        }
        return tmpDao;
    }


}
