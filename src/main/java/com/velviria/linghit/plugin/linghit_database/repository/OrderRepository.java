/*
 * Keeps one lazily created repository over the order table, reached through the OrderEntityDao of
 * the shared DatabaseManager session. Queries filter by ContactId or AppId, or load every row, and
 * each OrderEntity is mapped to an OrderWrapper with a new OrderConverter. The list methods always
 * return a new list, empty rather than null when the DAO is missing, the table is empty or nothing
 * matches. ContactRepository calls listByContactId to attach orders to its contacts.
 */
package com.velviria.linghit.plugin.linghit_database.repository;

import android.app.Activity;
import android.content.Context;

import com.velviria.linghit.plugin.linghit_database.dao.OrderEntityDao;
import com.velviria.linghit.plugin.linghit_database.entity.OrderEntity;
import com.velviria.linghit.plugin.linghit_database.converter.OrderConverter;
import com.velviria.linghit.plugin.linghit_database.session.DatabaseManager;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

public class OrderRepository extends BaseRepository {

    private static volatile OrderRepository instance;
    private OrderEntityDao orderEntityDao;

    /**
     * The order DAO comes from the same EntityDaoSession that ContactRepository uses for contacts.
     */
    private OrderRepository(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        orderEntityDao = DatabaseManager.getInstance(context).getContactRepository().getOrderDao();
    }


    /**
     * As with the other singletons, only the first caller's context is used; later arguments are
     * ignored.
     */
    public static OrderRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * 根据contactId删除关联的订单。
     *
     * @param contactId contactId
     */
    public void deleteByContactId(String contactId) {
        if (isDaoNull() || isEmpty()) return;
        // Every order for the contact is removed in one transaction through deleteInTx, whereas
        // ContactRepository.deleteByContactId removes at most one contact row.
        List<OrderEntity> list = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.ContactId.eq(contactId))
                .list();
        if (hasItems(list)) {
            orderEntityDao.deleteInTx(list);
        }
    }

    /**
     * 根据appId删除订单。
     *
     * @param appId appId
     */
    public void deleteByAppId(String appId) {
        if (isDaoNull() || isEmpty()) return;
        // Same pattern keyed on AppId: all matching rows are deleted together, and an appId that
        // matches nothing deletes nothing.
        List<OrderEntity> list = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.AppId.eq(appId))
                .list();
        if (hasItems(list)) {
            orderEntityDao.deleteInTx(list);
        }
    }

    public boolean isDaoNull() {
        return orderEntityDao == null;
    }

    public boolean isEmpty() {
        return orderEntityDao.count() <= 0L;
    }

    public List<OrderWrapper> listByContactId(String contactId) {
        List<OrderWrapper> result = new ArrayList<>();
        if (isDaoNull() || isEmpty()) return result;
        // No sort is applied, so orders come back in whatever order the query yields.
        List<OrderEntity> list = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.ContactId.eq(contactId))
                .list();
        if (hasItems(list)) {
            OrderConverter converter = new OrderConverter();
            for (OrderEntity entity : list) {
                result.add(converter.entityToWrapper(entity));
            }
        }
        return result;
    }

    public List<OrderWrapper> listAll() {
        List<OrderWrapper> result = new ArrayList<>();
        if (isDaoNull() || isEmpty()) return result;
        // loadAll reads the whole table in one call, so the returned list grows with the number of
        // stored orders.
        List<OrderEntity> list = orderEntityDao.loadAll();
        if (hasItems(list)) {
            OrderConverter converter = new OrderConverter();
            for (OrderEntity entity : list) {
                result.add(converter.entityToWrapper(entity));
            }
        }
        return result;
    }

    public List<OrderWrapper> listByAppId(String appId) {
        List<OrderWrapper> result = new ArrayList<>();
        if (isDaoNull() || isEmpty()) return result;
        List<OrderEntity> list = orderEntityDao.queryBuilder()
                .where(OrderEntityDao.Properties.AppId.eq(appId))
                .list();
        if (hasItems(list)) {
            OrderConverter converter = new OrderConverter();
            for (OrderEntity entity : list) {
                result.add(converter.entityToWrapper(entity));
            }
        }
        return result;
    }

    public void saveOrders(List<OrderWrapper> wrappers) {
        // Null or empty input returns before any database work; otherwise the whole list is
        // converted by wrapperListToEntities and written in one transaction, replacing rows with
        // matching keys.
        if (isDaoNull() || wrappers == null || wrappers.isEmpty()) return;
        OrderConverter converter = new OrderConverter();
        List<OrderEntity> entities = converter.wrapperListToEntities(wrappers);
        orderEntityDao.insertOrReplaceInTx(entities);
    }

}
