/*
 * Builds one DAO per entity type for a single database session and registers each one against its
 * entity class. Each DAO gets its own copy of the shared DaoConfig, with an identity scope of the
 * requested type, so sessions built from the same config map keep separate entity caches. Only the
 * contact and order DAOs have getters here. The other two are reached through the entity-class
 * mapping that registerDao sets up.
 */
package com.velviria.linghit.plugin.linghit_database.dao;

import com.velviria.linghit.plugin.linghit_database.entity.ContactEntity;
import com.velviria.linghit.plugin.linghit_database.entity.HehunEntity;
import com.velviria.linghit.plugin.linghit_database.entity.HehunOrderEntity;
import com.velviria.linghit.plugin.linghit_database.entity.OrderEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class EntityDaoSession extends AbstractDaoSession {

    private final DaoConfig hehunConfig;
    private final DaoConfig contactConfig;
    private final DaoConfig hehunOrderConfig;
    private final DaoConfig orderConfig;

    private final HehunEntityDao hehunDao;
    private final ContactEntityDao contactDao;
    private final HehunOrderEntityDao hehunOrderDao;
    private final OrderEntityDao orderDao;

    public EntityDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the four DAO classes, or get returns null and the
        // clone call throws. Cloning keeps initIdentityScope from altering the shared map entry.
        hehunConfig = daoConfigMap.get(HehunEntityDao.class).clone();
        hehunConfig.initIdentityScope(type);

        contactConfig = daoConfigMap.get(ContactEntityDao.class).clone();
        contactConfig.initIdentityScope(type);

        hehunOrderConfig = daoConfigMap.get(HehunOrderEntityDao.class).clone();
        hehunOrderConfig.initIdentityScope(type);

        orderConfig = daoConfigMap.get(OrderEntityDao.class).clone();
        orderConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, because each DAO takes its
        // config, scope included, when it is constructed.
        hehunDao = new HehunEntityDao(hehunConfig, this);
        contactDao = new ContactEntityDao(contactConfig, this);
        hehunOrderDao = new HehunOrderEntityDao(hehunOrderConfig, this);
        orderDao = new OrderEntityDao(orderConfig, this);

        // Registration maps each entity class to its DAO, so the session's generic calls that take
        // an entity can find the matching DAO.
        registerDao(HehunEntity.class, hehunDao);
        registerDao(ContactEntity.class, contactDao);
        registerDao(HehunOrderEntity.class, hehunOrderDao);
        registerDao(OrderEntity.class, orderDao);
    }

    public ContactEntityDao getContactDao() {
        return contactDao;
    }

    public OrderEntityDao getOrderDao() {
        return orderDao;
    }

}
