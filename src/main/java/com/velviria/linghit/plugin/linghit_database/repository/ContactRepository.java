/*
 * Keeps one lazily created repository that reads and writes contact rows through a
 * ContactEntityDao taken from the shared DatabaseManager session, converting rows to
 * ContactWrapper objects with ContactConverter. listContacts and findContactWithOrders attach each
 * contact's orders by asking the OrderRepository singleton for rows with the same contactId, so
 * the two repositories share one database session. Most public methods first check isDaoNull and
 * isEmpty and return null, an empty list or nothing without querying. Deleting a contact here
 * removes only its contact row.
 */
package com.velviria.linghit.plugin.linghit_database.repository;

import android.app.Activity;
import android.content.Context;

import com.velviria.linghit.plugin.linghit_database.dao.ContactEntityDao;
import com.velviria.linghit.plugin.linghit_database.entity.ContactEntity;
import com.velviria.linghit.plugin.linghit_database.converter.ContactConverter;
import com.velviria.linghit.plugin.linghit_database.session.DatabaseManager;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.ContactWrapper;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

public class ContactRepository extends BaseRepository {

    private static volatile ContactRepository instance;
    protected ContactEntityDao contactEntityDao;
    protected OrderRepository orderRepository;

    /**
     * An Activity context is swapped for its application context so the long-lived singleton holds
     * the application rather than a screen; building it also initialises DatabaseManager and
     * OrderRepository if they do not exist yet.
     */
    private ContactRepository(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        contactEntityDao = DatabaseManager.getInstance(context).getContactRepository().getContactDao();
        orderRepository = OrderRepository.getInstance(context);
    }


    /**
     * Double-checked locking on the volatile field: the first caller's context builds the
     * instance, and later calls ignore their context and return the same object.
     */
    public static ContactRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactRepository.class) {
                if (instance == null) {
                    instance = new ContactRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Because of limit(1), only the first row matching contactId is removed; other rows sharing
     * that id remain.
     */
    public void deleteByContactId(String contactId) {
        if (isDaoNull() || isEmpty()) return;

        List<ContactEntity> list = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.ContactId.eq(contactId))
                .limit(1)
                .list();
        if (hasItems(list)) {
            ContactEntity entity = list.get(0);
            if (entity != null) {
                contactEntityDao.delete(entity);
            }
        }
    }

    public void clearAll() {
        if (isDaoNull() || isEmpty()) return;
        contactEntityDao.deleteAll();
    }

    public boolean isDaoNull() {
        return contactEntityDao == null;
    }

    /**
     * Treats a row count of zero as empty, and calls the DAO directly, so it needs a non-null DAO.
     */
    public boolean isEmpty() {
        return contactEntityDao.count() <= 0L;
    }

    /**
     * Returns the first row with this contactId converted to a wrapper without orders, or null
     * when the DAO is missing, the table is empty or nothing matches.
     */
    public ContactWrapper findContact(String contactId) {
        if (isDaoNull() || isEmpty()) return null;
        ContactWrapper w = null;
        List<ContactEntity> list = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.ContactId.eq(contactId))
                .limit(1)
                .list();
        if (hasItems(list)) {
            ContactEntity entity = list.get(0);
            if (entity != null) {
                ContactConverter converter = new ContactConverter();
                return converter.entityToWrapper(entity);
            }
        }
        return w;
    }

    /**
     * Contacts come newest first by descending Id, and each receives the result of
     * listByContactId, which is an empty list rather than null when there are no orders; this runs
     * one order query per contact.
     */
    public List<ContactWrapper> listContacts() {
        List<ContactWrapper> result = new ArrayList<>();
        if (isEmpty() || isDaoNull()) return result;
        List<ContactEntity> list = contactEntityDao.queryBuilder()
                .orderDesc(ContactEntityDao.Properties.Id)
                .list();
        if (hasItems(list)) {
            ContactConverter converter = new ContactConverter();
            for (ContactEntity entity : list) {
                ContactWrapper wrapper = converter.entityToWrapper(entity);
                String contactId = entity.getContactId();
                List<OrderWrapper> orders = orderRepository.listByContactId(contactId);
                wrapper.setOrders(orders);
                result.add(wrapper);
            }
        }
        return result;
    }

    /**
     * 根据联系人id查联系人详情（含订单）
     */
    public ContactWrapper findContactWithOrders(String contactId) {
        if (isDaoNull() || isEmpty()) return null;
        ContactWrapper w = null;
        List<ContactEntity> list = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.ContactId.eq(contactId))
                .limit(1)
                .list();

        // Orders are fetched before the contact is checked; they stay null only when
        // orderRepository is null, and are discarded if no contact row matches.
        List<OrderWrapper> orders = null;
        if (orderRepository != null) {
            orders = orderRepository.listByContactId(contactId);
        }
        if (hasItems(list)) {
            ContactEntity entity = list.get(0);
            if (entity != null) {
                ContactConverter converter = new ContactConverter();
                w = converter.entityToWrapper(entity);
                w.setOrders(orders);
            }
        }
        return w;
    }

    /**
     * insertOrReplace overwrites a row with the same key and returns the DAO's row id, while -1
     * means a missing DAO or null wrapper; unlike the readers it skips the isEmpty check, so it
     * also works on an empty table.
     */
    public long saveContact(ContactWrapper wrapper) {
        if (isDaoNull() || wrapper == null) return -1;
        ContactConverter converter = new ContactConverter();
        return contactEntityDao.insertOrReplace(converter.wrapperToEntity(wrapper));
    }
}
