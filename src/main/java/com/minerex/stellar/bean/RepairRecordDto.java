package com.minerex.stellar.bean;

/**
 * 报修: body of addRepairRecord, the same record as RepairDetailsData (district, repairType,
 * type, location, description, memberName, contactTel, appointTime, resourceRecordDtos).
 */
public class RepairRecordDto extends RepairDetailsData {
}
