/*
 * Checks that DbUtils caches the signed-in user, applies profile changes to that cached user, and
 * keeps no user after deleteDbData.
 */
package com.minerex.stellar.utils.db;

import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.bean.api.MemberDto;
import com.minerex.stellar.utils.network.Api.BaseApi;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DbUtilsTest extends ScreenTest {

    @Test
    public void keepsTheSignedInUserAndItsChanges() {
        UserInfoBean user = login("13916000003");
        DbUtils db = DbUtils.getInstance();
        assertEquals(user.getId(), db.getCacheUser().getId());
        assertEquals("13916000003", db.getCacheUser().getPhone());

        MemberDto dto = new MemberDto();
        dto.setMemberName("张三");
        dto.setHeadUrl("/files/head.png");
        // modifyUserInfo updates the cached user. A head path is joined to BaseApi.SERVER, so
        // /files/head.png is stored as SERVER followed by /files/head.png.
        db.modifyUserInfo(dto);
        assertEquals("张三", db.getCacheUser().getMemberName());
        assertEquals(BaseApi.SERVER + "/files/head.png", db.getCacheUser().getHeadUrl());

        // After deleteDbData there is no cached user, and a later modifyUserInfo does not create
        // one.
        db.deleteDbData();
        assertNull(db.getCacheUser());
        db.modifyUserInfo(dto);
        assertNull(db.getCacheUser());
    }
}
