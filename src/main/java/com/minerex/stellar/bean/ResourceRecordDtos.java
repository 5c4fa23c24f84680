package com.minerex.stellar.bean;

import java.io.Serializable;

/**
 * 附件(图片)记录: one element of the fileUpload reply, kept in the resourceRecordDtos lists of
 * many DTOs and used as the banner item. setDeleteStatus("1") marks a server photo for removal.
 */
public class ResourceRecordDtos implements Serializable {
    private String id;
    private String url;
    private String deleteStatus;

    public ResourceRecordDtos() {
    }

    public ResourceRecordDtos(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}
