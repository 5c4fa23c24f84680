/*
 * Request bean holding the feedback text, a contact phone and the uploaded file records. The
 * nested subclass adds nothing to ResourceRecordDtos, so elements of the upload reply go straight
 * into the list.
 */
package com.minerex.stellar.bean;

import java.util.List;

/**
 * 意见反馈: body of addFeedback.
 */
public class FeedbackRecordDto {
    private String content;
    private String phone;
    /**
     * Typed by the nested subclass, so plain ResourceRecordDtos instances cannot be added without
     * being converted.
     */
    private List<ResourceRecordDtosBean> resourceRecordDtos;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<ResourceRecordDtosBean> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    public void setResourceRecordDtos(List<ResourceRecordDtosBean> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }

    /**
     * Element of the fileUpload reply, the same record as ResourceRecordDtos.
     */
    public static class ResourceRecordDtosBean extends ResourceRecordDtos {
    }
}
