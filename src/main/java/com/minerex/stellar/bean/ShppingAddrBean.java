package com.minerex.stellar.bean;

/**
 * 收货地址: one row of getaddressList. check marks the row chosen on the client.
 */
public class ShppingAddrBean extends ReceiptAddressRecordDto {
    private String id;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
