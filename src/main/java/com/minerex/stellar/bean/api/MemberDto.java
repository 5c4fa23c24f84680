/*
 * Holds the four editable profile fields: name, birthday, sex and avatar URL. They match the
 * UserInfoBean columns of the same names, and both classes use the same "0"/"1" code for sex.
 */
package com.minerex.stellar.bean.api;

/**
 * 修改个人信息的请求体（MemberInfoBean 发送）。
 */
public class MemberDto {
    private String memberName;
    private String birthday;
    /*性别 "0" 女，"1" 男*/
    private String sex;
    private String headUrl;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
