/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): a person record sent to the pay backend.
 */
package com.linghit.pay.model;

public class UpLoadRecordModel {
    private String entityName;
    private String record;

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
