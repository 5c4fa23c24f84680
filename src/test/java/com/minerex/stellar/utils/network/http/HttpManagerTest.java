/*
 * Sends LoginBean requests through HttpManager and checks which listener callback receives them. A
 * successful login reaches onNext with the bean's method name and the reply body. A refused login,
 * and a server that cannot be reached, both reach onError.
 */
package com.minerex.stellar.utils.network.http;

import com.alibaba.fastjson.JSON;
import com.minerex.stellar.ScreenTest;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.bean.api.LoginBean;
import com.minerex.stellar.main.mystellar.MySignInRegisterActivity;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpManagerTest extends ScreenTest {

    /**
     * Callback outputs, reset by send before each request so that a value left from an earlier
     * request cannot pass an assertion.
     */
    private String result;
    private String method;
    private Throwable error;

    private void send(LoginBean bean) throws Exception {
        result = null;
        method = null;
        error = null;
        // A freshly built activity is passed to HttpManager together with the listener.
        MySignInRegisterActivity a = Robolectric.buildActivity(MySignInRegisterActivity.class).setup().get();
        new HttpManager(new HttpOnNextListener() {
            @Override
            public void onNext(String r, String m) {
                result = r;
                method = m;
            }

            @Override
            public void onError(Throwable e) {
                error = e;
            }
        }, a).doHttpDeal(bean);
        // Waits until either callback has fired.
        await(() -> method != null || error != null);
    }

    @Test
    public void loginReplyReachesOnNextWithTheBeansMethod() throws Exception {
        UserInfoBean member = login("13917000001");
        send(new LoginBean("13917000001", "123456"));
        // onNext receives the bean's method name, register, along with the reply body, which
        // parses as the logged-in member.
        assertEquals("register", method);
        assertEquals(member.getId(), JSON.parseObject(result, UserInfoBean.class).getId());
        assertNull(error);
    }

    @Test
    public void refusalsAndAMissingServerReachOnError() throws Exception {
        login("13917000002");
        // The server refuses a wrong password, and its message reaches onError while method stays
        // null.
        send(new LoginBean("13917000002", "wrong"));
        assertNull(method);
        assertEquals("手机号或密码错误", error.getMessage());

        LoginBean nowhere = new LoginBean("13917000002", "123456");
        // A connection to port 1 on the loopback address is expected to fail, and the failure must
        // reach onError as an IOException.
        nowhere.setBaseUrl("http://127.0.0.1:1");
        send(nowhere);
        assertNull(method);
        assertTrue(error instanceof java.io.IOException);
    }
}
