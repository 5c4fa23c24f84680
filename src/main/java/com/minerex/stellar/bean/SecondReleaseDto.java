package com.minerex.stellar.bean;

/**
 * 二手发布: body of addSecHandTrans / updateSecHand, the same record as SecondDetailsDto
 * (productName, price, description, userName, userTel, submitterId, resourceRecordDtos).
 */
public class SecondReleaseDto extends SecondDetailsDto {
}
