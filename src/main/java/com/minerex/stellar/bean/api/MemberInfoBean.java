/*
 * Wraps a member update. It holds a member id and a MemberDto, and getObservable serializes the
 * DTO to JSON and sends it as the body of HttpService.updateMember under that id.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MemberInfoBean extends ApiBean {
    private MemberDto memberDto;
    /**
     * Kept in this class, and the overriding getter and setter below read and write only this
     * field.
     */
    private String memberId;
    public MemberInfoBean(String memberId, MemberDto dto) {
        initSet("updateMember");
        setShowProgress(false);
        this.memberId=memberId;
        this.memberDto=dto;
    }

    public MemberDto getMemberDto() {
        return memberDto;
    }

    public void setMemberDto(MemberDto memberDto) {
        this.memberDto = memberDto;
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Serialized on each call, so a DTO replaced through setMemberDto before getObservable is
        // the one that gets sent.
        String dto = JsonBinder.buildNonDefaultBinder().
                toJson(getMemberDto());

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), dto);
        return methods.updateMember(getMemberId(),body);
    }
}
