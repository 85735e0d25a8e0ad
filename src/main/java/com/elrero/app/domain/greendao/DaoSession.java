/*
 * greenDAO session that owns the single HxUserDao, built from the per-DAO configs that DaoMaster
 * passes in.
 */
package com.elrero.app.domain.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig hxUserDaoConfig;

    private final HxUserDao hxUserDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from that of other sessions made from
        // the same map.
        hxUserDaoConfig = daoConfigMap.get(HxUserDao.class).clone();
        hxUserDaoConfig.initIdentityScope(type);

        hxUserDao = new HxUserDao(hxUserDaoConfig, this);

        registerDao(HxUser.class, hxUserDao);
    }

    /**
     * Empties the HxUser identity scope, so later queries build fresh objects from the database
     * instead of reusing cached ones.
     */
    public void clear() {
        hxUserDaoConfig.getIdentityScope().clear();
    }

    public HxUserDao getHxUserDao() {
        return hxUserDao;
    }

}
