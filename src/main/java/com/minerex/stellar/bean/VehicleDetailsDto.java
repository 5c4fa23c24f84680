package com.minerex.stellar.bean;

/**
 * 车辆详情: reply of getCarRecordDetail, the same record as a getCarRecordList row.
 */
public class VehicleDetailsDto extends VehicleRecordDto {
}
