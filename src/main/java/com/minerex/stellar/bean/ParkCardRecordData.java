package com.minerex.stellar.bean;

/**
 * 停车卡: one row of getParkingCardRecordDtoList, passed on to ParkCardDetailsActivity as a
 * Serializable extra.
 */
public class ParkCardRecordData extends ParkingCardRecordDto {
}
