package com.minerex.stellar.bean;

/**
 * 投诉建议详情: reply of complaintRecordDetail.
 */
public class PraiseDetailsData extends ComplaintRecordDto {
}
