package com.minerex.stellar.bean;

/**
 * 字典项 (dictionary entry): name, value and a second value (a price or phone number, depending on
 * the list). Callers read the fields directly as well as through the getters. isselect is kept on
 * the client only.
 */
public class RepairTypeData {
    public String dataName;
    public String dataValue;
    public String secondValue;
    public boolean isselect;

    public String getDataName() {
        return dataName;
    }

    public String getDataValue() {
        return dataValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
