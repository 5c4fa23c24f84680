package com.minerex.stellar.bean;

/**
 * 投诉建议: one row of complaintRecordList.
 */
public class PraiseRecordData extends ComplaintRecordDto {
}
