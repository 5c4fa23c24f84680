/*
 * Maps the logged-in user to the user_info table of the xUtils database, one row per user id. The
 * ORM needs the no-argument constructor to build instances from rows. Each column name matches its
 * field name.
 */
package com.minerex.stellar.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户，登录返回的 data 解析而来，并缓存在本地数据库。
 */
@Table(name = "user_info")
public class UserInfoBean {
    /**
     * The server's id is the primary key and autoGen is false, so an id must be set before saving.
     * A second save with the same id meets the existing row, and the save call used decides
     * whether it updates or fails.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "memberName")
    private String memberName;
    @Column(name = "phone")
    private String phone;
    /*性别 "0" 女，"1" 男*/
    @Column(name = "sex")
    private String sex;
    @Column(name = "birthday")
    private String birthday;
    @Column(name = "headUrl")
    private String headUrl;

    public UserInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public String toString() {
        return "UserInfoBean{id='" + id + "', memberName='" + memberName + "', phone='" + phone
                + "', sex='" + sex + "', birthday='" + birthday + "', headUrl='" + headUrl + "'}";
    }
}
