package com.minerex.stellar.bean;

/**
 * 删除收货地址: only declared as a field in EditAddrActivity; deletion sends ids in the path.
 */
public class DeleteAddressRecordDto {
}
