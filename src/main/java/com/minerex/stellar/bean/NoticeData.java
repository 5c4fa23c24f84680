/*
 * Plain bean for one notice. NoticeDetailsData extends it without adding fields, so list rows and
 * the detail reply share this shape.
 */
package com.minerex.stellar.bean;

/**
 * 通知公告: one row of noticeRecordList (also the banner source, through largeImg).
 */
public class NoticeData {
    private String id;
    private String title;
    private String content;
    /**
     * smallImg and largeImg are independent Strings; setting one does not fill the other.
     */
    private String smallImg;
    private String largeImg;
    /**
     * Kept as a String exactly as received, with no date parsing.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getLargeImg() {
        return largeImg;
    }

    public void setLargeImg(String largeImg) {
        this.largeImg = largeImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
