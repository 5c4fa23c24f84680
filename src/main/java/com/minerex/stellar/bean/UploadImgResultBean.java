package com.minerex.stellar.bean;

/**
 * 头像上传结果: the same fileUpload reply element as ResourceRecordDtos.
 */
public class UploadImgResultBean extends ResourceRecordDtos {
}
