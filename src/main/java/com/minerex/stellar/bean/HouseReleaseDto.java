package com.minerex.stellar.bean;

/**
 * 房屋中介发布: body of addHousInter / updateHousInter, the same record as HouseDetailsDto
 * (shopName, address, size, rent, description, userName, userTel, submitterId,
 * resourceRecordDtos).
 */
public class HouseReleaseDto extends HouseDetailsDto {
}
