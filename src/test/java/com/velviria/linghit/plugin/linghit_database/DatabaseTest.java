/*
 * Exercises ContactRepository and OrderRepository on the Robolectric application. The tests cover
 * saving, listing contacts with their orders attached, looking up by contact and app id, updating
 * by id, deleting, tolerating null or unknown input, and keeping rows through
 * DbOpenHelper.onUpgrade from version 1 to 2. Before each test, reflection nulls the static
 * instance fields of DatabaseManager and both repositories, so every getInstance call in a test
 * builds objects on that test's application.
 */
package com.velviria.linghit.plugin.linghit_database;

import static org.junit.Assert.*;

import android.content.Context;

import com.velviria.linghit.plugin.linghit_database.dao.DbOpenHelper;
import com.velviria.linghit.plugin.linghit_database.repository.ContactRepository;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.session.DatabaseManager;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.ContactWrapper;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Context context;

    @Before
    public void freshSingletons() throws Exception {
        // Without this reset, getInstance would hand back the objects built in an earlier test.
        for (Class<?> c : new Class<?>[]{DatabaseManager.class, OrderRepository.class, ContactRepository.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Only the id and the name vary. Gender, birthday and app id are fixed, so contacts differ
     * only in what the test checks.
     */
    private static ContactWrapper contact(String id, String name) {
        ContactWrapper c = new ContactWrapper();
        c.setContactId(id);
        c.setName(name);
        c.setGender(1);
        c.setBirthday("1990-01-02");
        c.setAppId("app");
        return c;
    }

    /**
     * The title is derived from the order id, so "title o1" identifies which order was read back.
     */
    private static OrderWrapper order(String orderId, String contactId, String appId) {
        OrderWrapper o = new OrderWrapper();
        o.setOrderId(orderId);
        o.setContactId(contactId);
        o.setAppId(appId);
        o.setService("bazi");
        o.setTitle("title " + orderId);
        o.setCreateDate(1000L);
        o.setPurchaseDate(2000L);
        return o;
    }

    @Test
    public void storesReadsUpdatesAndDeletesContactsAndOrders() {
        ContactRepository contacts = ContactRepository.getInstance(context);
        OrderRepository orders = OrderRepository.getInstance(context);
        // saveContact returns a positive value on success, while null input gives -1.
        assertTrue(contacts.saveContact(contact("c1", "Li")) > 0);
        assertTrue(contacts.saveContact(contact("c2", "Wang")) > 0);
        orders.saveOrders(Arrays.asList(order("o1", "c1", "app"), order("o2", "c2", "other")));

        List<ContactWrapper> all = contacts.listContacts();
        assertEquals(2, all.size());
        // c2, saved second, is listed first, and its order o2 comes attached to it.
        assertEquals("c2", all.get(0).getContactId());
        assertEquals("o2", all.get(0).getOrders().get(0).getOrderId());
        ContactWrapper li = contacts.findContactWithOrders("c1");
        assertEquals("Li", li.getName());
        assertEquals("title o1", li.getOrders().get(0).getTitle());
        assertEquals(1, orders.listByAppId("other").size());
        assertEquals(2, orders.listAll().size());

        // Saving an existing contact id or order id replaces the row instead of adding one. That
        // is why both counts stay at 2 after these saves.
        contacts.saveContact(contact("c1", "Zhang"));
        OrderWrapper changed = order("o1", "c1", "app");
        changed.setTitle("paid");
        orders.saveOrders(Arrays.asList(changed));
        assertEquals("Zhang", contacts.findContact("c1").getName());
        assertEquals(2, contacts.listContacts().size());
        assertEquals("paid", orders.listByContactId("c1").get(0).getTitle());
        assertEquals(2, orders.listAll().size());

        // o2 is the only order with app id "other" and belongs to c2. Deleting by that app id
        // therefore leaves no orders for c2.
        contacts.deleteByContactId("c2");
        orders.deleteByAppId("other");
        assertNull(contacts.findContact("c2"));
        assertTrue(orders.listByContactId("c2").isEmpty());
        assertEquals(1, contacts.listContacts().size());
    }

    @Test
    public void harmlessMistakesLeaveTheDataAlone() {
        ContactRepository contacts = ContactRepository.getInstance(context);
        OrderRepository orders = OrderRepository.getInstance(context);
        assertNull(contacts.findContact("nobody"));
        assertEquals(-1, contacts.saveContact(null));
        // Null input and an unknown contact id are accepted without an exception and leave both
        // tables empty.
        orders.saveOrders(null);
        orders.deleteByContactId("nobody");
        assertTrue(orders.listAll().isEmpty());
        assertTrue(contacts.listContacts().isEmpty());
    }

    @Test
    public void upgradeKeepsTheRows() {
        ContactRepository.getInstance(context).saveContact(contact("c1", "Li"));
        OrderRepository.getInstance(context).saveOrders(Arrays.asList(order("o1", "c1", "app")));
        // Opens the same MMCUSER.db file directly as an encrypted writable database. The upgrade
        // then runs against the rows the repositories just saved, and those rows are read back
        // through the singletons.
        Database db = new DbOpenHelper(context, "MMCUSER.db", null).getEncryptedWritableDb("MMC_LINGHIT_PLUGIN_DATEBASE");
        new DbOpenHelper(context, "MMCUSER.db", null).onUpgrade(db, 1, 2);
        assertEquals("Li", ContactRepository.getInstance(context).findContact("c1").getName());
        assertEquals("o1", OrderRepository.getInstance(context).listByContactId("c1").get(0).getOrderId());
    }
}
