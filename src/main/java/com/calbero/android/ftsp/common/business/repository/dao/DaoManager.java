package com.calbero.android.ftsp.common.business.repository.dao;

import android.content.Context;

import com.calbero.android.ftsp.common.business.repository.dao.impl.FtspImConversationDAOImpl;
import com.calbero.android.ftsp.common.business.repository.dao.impl.FtspImNotificationDAOImpl;
import com.calbero.android.ftsp.common.business.repository.dao.impl.FtspInfraLogDAOImpl;
import com.calbero.android.ftsp.common.business.repository.dao.impl.FtspInfraUserDAOImpl;
import com.calbero.android.ftsp.common.business.repository.dao.impl.FtspInfraUserInfoCacheDAOImpl;
import com.calbero.android.ftsp.common.business.repository.dao.impl.ImMessageDAOImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ZjxxDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.ZjxxDataReposImpl;

/**
 * Holds one lazily created DAO per interface for the whole process. Each getter uses
 * double-checked locking, so concurrent first calls still build only one implementation.
 */
public final class DaoManager {
    /**
     * Volatile so a thread that sees a non-null reference also sees the fully constructed object.
     */
    private static volatile FtspImConversationDAO imConversationDAO = null;
    private static volatile ZjxxDataRepos ftspZjZjxxDAO = null;
    private static volatile FtspInfraUserInfoCacheDAO infraUserInfoCacheDAO = null;
    private static volatile FtspInfraUserDAO ftspInfraUserDAO = null;
    private static volatile FtspInfraLogDAO ftspInfraLogDAO = null;
    private static volatile ImMessageDAO imMessageDAO = null;
    private static volatile FtspImNotificationDAO imNotificationDAO = null;

    private DaoManager() {
    }

    /**
     * The Context is used only by the call that creates the instance; later calls ignore their
     * argument and return the same object.
     */
    public static FtspImConversationDAO getImConversationDAO(Context mContext) {
        if (imConversationDAO == null) {
            // Each getter locks a different class object, so creating one DAO does not wait on the
            // others.
            synchronized (FtspImConversationDAO.class) {
                if (imConversationDAO == null) {
                    imConversationDAO = new FtspImConversationDAOImpl(mContext);
                }
            }
        }
        return imConversationDAO;
    }

    public static ZjxxDataRepos getFtspZjZjxxDAO(Context mContext) {
        if (ftspZjZjxxDAO == null) {
            synchronized (ZjxxDataRepos.class) {
                if (ftspZjZjxxDAO == null) {
                    ftspZjZjxxDAO = new ZjxxDataReposImpl(mContext);
                }
            }
        }
        return ftspZjZjxxDAO;
    }

    public static FtspInfraUserInfoCacheDAO getInfraUserInfoCacheDAO(Context mContext) {
        if (infraUserInfoCacheDAO == null) {
            synchronized (FtspInfraUserInfoCacheDAO.class) {
                if (infraUserInfoCacheDAO == null) {
                    infraUserInfoCacheDAO = new FtspInfraUserInfoCacheDAOImpl(mContext);
                }
            }
        }
        return infraUserInfoCacheDAO;
    }

    public static FtspInfraUserDAO getFtspInfraUserDAO(Context mContext) {
        if (ftspInfraUserDAO == null) {
            synchronized (FtspInfraUserDAO.class) {
                if (ftspInfraUserDAO == null) {
                    ftspInfraUserDAO = new FtspInfraUserDAOImpl(mContext);
                }
            }
        }
        return ftspInfraUserDAO;
    }

    public static FtspInfraLogDAO getFtspInfraLogDAO(Context mContext) {
        if (ftspInfraLogDAO == null) {
            synchronized (FtspInfraLogDAO.class) {
                if (ftspInfraLogDAO == null) {
                    ftspInfraLogDAO = new FtspInfraLogDAOImpl(mContext);
                }
            }
        }
        return ftspInfraLogDAO;
    }
    public static ImMessageDAO getImMessageDAO(Context mContext) {
        if (imMessageDAO == null) {
            synchronized (ImMessageDAO.class) {
                if (imMessageDAO == null) {
                    imMessageDAO = new ImMessageDAOImpl(mContext);
                }
            }
        }
        return imMessageDAO;
    }
    public static FtspImNotificationDAO getImNotificationDAO(Context mContext) {
        if (imNotificationDAO == null) {
            synchronized (FtspImNotificationDAO.class) {
                if (imNotificationDAO == null) {
                    imNotificationDAO = new FtspImNotificationDAOImpl(mContext);
                }
            }
        }
        return imNotificationDAO;
    }
}
