/*
 * Holds just the comment text, set and read through one getter and setter.
 */
package com.minerex.stellar.bean;

/**
 * 评价 body of addComment.
 */
public class AddCommentDto {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
