/*
 * Checks isMobileNO. Eleven-digit numbers starting 13 or 19 pass, while a 12 prefix, ten or twelve
 * digits, a letter, an empty string and null all fail.
 */
package com.minerex.stellar.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckPhoneUtilsTest {

    @Test
    public void acceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(CheckPhoneUtils.isMobileNO("13812345678"));
        assertTrue(CheckPhoneUtils.isMobileNO("19912345678"));
        assertFalse(CheckPhoneUtils.isMobileNO("12812345678"));
        assertFalse(CheckPhoneUtils.isMobileNO("1381234567"));
        assertFalse(CheckPhoneUtils.isMobileNO("138123456789"));
        assertFalse(CheckPhoneUtils.isMobileNO("1381234567a"));
        assertFalse(CheckPhoneUtils.isMobileNO(""));
        assertFalse(CheckPhoneUtils.isMobileNO(null));
    }
}
