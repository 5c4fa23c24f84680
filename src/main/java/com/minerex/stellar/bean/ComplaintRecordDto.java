/*
 * Serves as both the request and the reply shape. Only four fields are filled when sending; id,
 * remark, operateStatus, operateTime and createTime stay null unless set. The two subclasses add
 * no fields, so every shape holds the same data.
 */
package com.minerex.stellar.bean;

import java.util.List;

/**
 * 投诉建议记录: body of addComplaintRecord (type, content, complaintType, resourceRecordDtos); the
 * list and detail replies carry the same record, read through PraiseRecordData and
 * PraiseDetailsData.
 */
public class ComplaintRecordDto {
    /**
     * Null in a request the client builds; it is present on records read back.
     */
    private String id;
    private String type;
    private String content;
    private String complaintType;
    /**
     * Reply-side field; a new request leaves it null unless it is set.
     */
    private String remark;
    /**
     * Status text is kept as a String; no codes are defined in this class.
     */
    private String operateStatus;
    /**
     * Times are kept as Strings, so no date parsing happens here.
     */
    private String operateTime;
    private String createTime;
    /**
     * Stored and returned by reference without copying.
     */
    private List<ResourceRecordDtos> resourceRecordDtos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(String operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<ResourceRecordDtos> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    public void setResourceRecordDtos(List<ResourceRecordDtos> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }
}
