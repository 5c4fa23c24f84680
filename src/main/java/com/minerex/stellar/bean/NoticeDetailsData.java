package com.minerex.stellar.bean;

/**
 * 通知公告详情: reply of noticeRecordDtoDetail, the same record as a list row.
 */
public class NoticeDetailsData extends NoticeData {
}
