package com.minerex.stellar.bean.api;

/**
 * The same validateCode request as ValidateCodeBean, built before the code is known: callers set
 * it later with setCode.
 */
public class MyValidateCodeBean extends ValidateCodeBean {

    public MyValidateCodeBean(String phone) {
        super(phone, null);
    }
}
