/*
 * Lazily creates and hands out one shared instance per data-access interface, building each
 * implementation with the Context of whichever call reaches it first. Every getter uses
 * double-checked locking: the outer null check lets later calls return without taking a lock, and
 * the second check inside the lock stops two threads that both saw null from each building an
 * instance. The class holds only static state, and after the first call a getter ignores its
 * Context argument entirely.
 */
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

public final class DaoManager {
    /**
     * Each field is volatile so that a thread reading a non-null reference outside the lock also
     * sees the object's fully constructed state; without it the unlocked first check could hand
     * out a partly built instance.
     */
    private static volatile FtspImConversationDAO imConversationDAO = null;
    private static volatile ZjxxDataRepos ftspZjZjxxDAO = null;
    private static volatile FtspInfraUserInfoCacheDAO infraUserInfoCacheDAO = null;
    private static volatile FtspInfraUserDAO ftspInfraUserDAO = null;
    private static volatile FtspInfraLogDAO ftspInfraLogDAO = null;
    private static volatile ImMessageDAO imMessageDAO = null;
    private static volatile FtspImNotificationDAO imNotificationDAO = null;

    /**
     * Private so the class serves only as a holder of static getters.
     */
    private DaoManager() {
    }

    /**
     * The context is only used if this is the first successful call; an instance built earlier
     * with another Context is returned unchanged.
     */
    public static FtspImConversationDAO getImConversationDAO(Context context) {
        if (imConversationDAO == null) {
            synchronized (FtspImConversationDAO.class) {
                if (imConversationDAO == null) {
                    imConversationDAO = new FtspImConversationDAOImpl(context);
                }
            }
        }
        return imConversationDAO;
    }

    /**
     * Each getter locks on the Class object of its own interface, so creating one DAO never waits
     * on the creation of a different one.
     */
    public static ZjxxDataRepos getFtspZjZjxxDAO(Context context) {
        if (ftspZjZjxxDAO == null) {
            synchronized (ZjxxDataRepos.class) {
                if (ftspZjZjxxDAO == null) {
                    ftspZjZjxxDAO = new ZjxxDataReposImpl(context);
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

    public static FtspInfraLogDAO getFtspInfraLogDAO(Context context) {
        if (ftspInfraLogDAO == null) {
            synchronized (FtspInfraLogDAO.class) {
                if (ftspInfraLogDAO == null) {
                    ftspInfraLogDAO = new FtspInfraLogDAOImpl(context);
                }
            }
        }
        return ftspInfraLogDAO;
    }
    public static ImMessageDAO getImMessageDAO(Context context) {
        if (imMessageDAO == null) {
            synchronized (ImMessageDAO.class) {
                if (imMessageDAO == null) {
                    imMessageDAO = new ImMessageDAOImpl(context);
                }
            }
        }
        return imMessageDAO;
    }
    /**
     * Same pattern as the other getters, so concurrent first calls still yield exactly one
     * FtspImNotificationDAOImpl.
     */
    public static FtspImNotificationDAO getImNotificationDAO(Context context) {
        if (imNotificationDAO == null) {
            synchronized (FtspImNotificationDAO.class) {
                if (imNotificationDAO == null) {
                    imNotificationDAO = new FtspImNotificationDAOImpl(context);
                }
            }
        }
        return imNotificationDAO;
    }
}
