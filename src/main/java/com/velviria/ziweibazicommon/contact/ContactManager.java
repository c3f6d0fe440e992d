package com.velviria.ziweibazicommon.contact;

import com.velviria.fengshui.lib_base.contextprovider.AppContextHolder;
import com.velviria.linghit.plugin.linghit_database.repository.ContactRepository;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.ContactWrapper;

import java.util.List;

/**
 * The person whose fortune is shown: the newest contact in the local store.
 */
public class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    /**
     * Alias of getInstance; both return the one eagerly built instance.
     */
    public static ContactManager getManager() {
        return INSTANCE;
    }

    /** The current contact, with or without its orders; null when none is saved. */
    public ContactWrapper getContact(boolean withOrders) {
        List<ContactWrapper> contacts = ContactRepository.getInstance(AppContextHolder.getInstance().getContext()).listContacts();
        // listContacts must return a list, empty rather than null, when no contact is saved.
        if (contacts.isEmpty()) {
            return null;
        }
        // The first listed contact is the one used; the order comes from listContacts.
        ContactWrapper contact = contacts.get(0);
        if (!withOrders) {
            // Orders are cleared on the wrapper taken from the list, not on a copy made here.
            contact.setOrders(null);
        }
        return contact;
    }
}
