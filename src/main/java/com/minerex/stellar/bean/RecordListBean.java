package com.minerex.stellar.bean;

/**
 * 二手交易: one row of secHandTransList. status ("0" 审核中, "1" 已审核, other 已下架) is shown on
 * the user's own list.
 */
public class RecordListBean extends SecondDetailsDto {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
