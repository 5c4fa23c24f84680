/*
 * Plain holder of thirteen public String fields and no methods; every value, including isPay,
 * stays text and is never checked or converted.
 */
package com.minerex.stellar.bean;

public class PayReDetailInfoBean {

    public String id;
    public String shopsId;
    public String memberName;
    public String cardNum;
    public String totalNum;
    public String totalAmount;
    public String type;
    public String createTime;
    public String lastNoteNum;
    public String currentNoteNum;
    public String lastNoteTime;
    public String currentNoteTime;
    public String isPay;
}
