package com.minerex.stellar.bean;

/**
 * 家政服务: one row of houseKeepList, the same record as the detail reply.
 */
public class HouseServiceRecordData extends HouseServiceDto {
}
