/*
 * Copies contact data field by field between the storage-side ContactEntity and the
 * ContactWrapper, in both directions. Each conversion gets a fresh target from a factory method
 * and copies the same eleven fields, so a field added to both types must also be added to both
 * methods to survive a round trip.
 */
package com.velviria.linghit.plugin.linghit_database.converter;

import com.velviria.linghit.plugin.linghit_database.converter.base.BaseConverter;
import com.velviria.linghit.plugin.linghit_database.entity.ContactEntity;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.ContactWrapper;

public class ContactConverter extends BaseConverter<ContactWrapper,ContactEntity> {

    /**
     * The entity's database key (getId) is not copied, so the wrapper carries only contactId as an
     * identifier. A null argument throws NullPointerException at the first getter.
     */
    public ContactWrapper entityToWrapper(ContactEntity contactEntity) {
        ContactWrapper wrapper = newWrapper();
        wrapper.setContactId(contactEntity.getContactId());
        wrapper.setName(contactEntity.getName());
        wrapper.setGender(contactEntity.getGender());
        wrapper.setCalendarType(contactEntity.getCalendarType());
        wrapper.setBirthday(contactEntity.getBirthday());
        wrapper.setUmixTime(contactEntity.getUmixTime());
        wrapper.setDefaultHour(contactEntity.getDefaultHour());
        wrapper.setTimeZone(contactEntity.getTimeZone());
        wrapper.setIsExample(contactEntity.getIsExample());
        wrapper.setAppId(contactEntity.getAppId());
        wrapper.setExtra(contactEntity.getExtra());
        return wrapper;
    }

    /**
     * No id is copied from the wrapper, so the result's id is whatever a new ContactEntity holds.
     */
    public ContactEntity wrapperToEntity(ContactWrapper contactWrapper) {
        ContactEntity contactEntity = newEntity();
        contactEntity.setContactId(contactWrapper.getContactId());
        contactEntity.setName(contactWrapper.getName());
        contactEntity.setGender(contactWrapper.getGender());
        contactEntity.setCalendarType(contactWrapper.getCalendarType());
        contactEntity.setBirthday(contactWrapper.getBirthday());
        contactEntity.setUmixTime(contactWrapper.getUmixTime());
        contactEntity.setDefaultHour(contactWrapper.getDefaultHour());
        contactEntity.setTimeZone(contactWrapper.getTimeZone());
        contactEntity.setIsExample(contactWrapper.getIsExample());
        contactEntity.setAppId(contactWrapper.getAppId());
        contactEntity.setExtra(contactWrapper.getExtra());
        return contactEntity;
    }

    /**
     * Factory hook used by wrapperToEntity; a subclass can override it to return a subclass of
     * ContactEntity.
     */
    protected ContactEntity newEntity() {
        return new ContactEntity();
    }

    protected ContactWrapper newWrapper() {
        return new ContactWrapper();
    }
}
