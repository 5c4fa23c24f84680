/*
 * Holds one system message row as title, body text and creation time, all strings stored as
 * received. createTime is not parsed here, so sorting or formatting it is up to the caller.
 */
package com.minerex.stellar.bean;

/**
 * 系统消息: one row of getMessageList.
 */
public class SystemMessageDto {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
