package com.renlerio.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final AccountDao accountDao;
    private final XiuMsgDao xiuMsgDao;
    private final NewsDao newsDao;
    private final DownloadDao downloadDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        accountDao = new AccountDao(scoped(daoConfigMap, AccountDao.class, type), this);
        xiuMsgDao = new XiuMsgDao(scoped(daoConfigMap, XiuMsgDao.class, type), this);
        newsDao = new NewsDao(scoped(daoConfigMap, NewsDao.class, type), this);
        downloadDao = new DownloadDao(scoped(daoConfigMap, DownloadDao.class, type), this);
        registerDao(Account.class, accountDao);
        registerDao(XiuMesg.class, xiuMsgDao);
        registerDao(News.class, newsDao);
        registerDao(DownloadInfo.class, downloadDao);
    }

    private static DaoConfig scoped(Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends de.greenrobot.dao.AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public XiuMsgDao getXiuDao() {
        return xiuMsgDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }
}
