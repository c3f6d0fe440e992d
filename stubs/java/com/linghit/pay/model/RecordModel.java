/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): the person an order is for.
 */
package com.linghit.pay.model;

import java.io.Serializable;

public class RecordModel implements Serializable {
    private String name;
    private boolean male;
    private String birthday;
    private boolean solar;
    private boolean defaultHour;
    private String timezone;

    public void setName(String name) {
        this.name = name;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSolar(boolean solar) {
        this.solar = solar;
    }

    public void setDefaultHour(boolean defaultHour) {
        this.defaultHour = defaultHour;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
