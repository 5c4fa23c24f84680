package com.minerex.stellar.bean;

/**
 * 房屋中介: one row of housInterList. status ("0" 审核中, "1" 已审核, other 已下架) is shown on
 * the user's own list.
 */
public class HouseListBean extends HouseDetailsDto {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
