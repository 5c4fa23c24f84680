/*
 * Base of the request beans. It records the method name through initSet and carries fields that
 * several endpoints share, such as member id, paging and account credentials. Subclasses call
 * initSet first in their constructor and keep their own extra parameters. Their getObservable
 * picks the HttpService call and reads these shared values through the getters.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.Api.BaseApi;

/**
 * 请求 bean 的公共基类：方法名和各请求共用的路径参数。
 */
public abstract class ApiBean extends BaseApi {
    private String memberId;
    /*页码，从 1 起；加载更多时按已显示的行数算出下一页*/
    private String currentPage = "1";
    /*每页条数，少于 20 条视为最后一页*/
    private String pageSize = "20";
    private String type;
    private String phone;
    private String password;
    /**
     * SMS verification code. MyValidateCodeBean is built before the code is known, and setCode
     * must be called before sending.
     */
    private String code;
    /*忘记密码用的新密码*/
    private String newpass;
    private String oldPassword;
    /*修改密码用的新密码*/
    private String newPassword;

    /**
     * 设置方法名，onNext 的第二个参数就是它
     */
    public void initSet(String method) {
        setMethod(method);
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        // Never reset here: a bean reused for a refresh keeps the last page, so set "1" again
        // before reloading from the top.
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewpass() {
        return newpass;
    }

    public void setNewpass(String newpass) {
        this.newpass = newpass;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
