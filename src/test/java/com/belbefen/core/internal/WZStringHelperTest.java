/*
 * Checks each WZStringHelper format rule with one passing input and several failing ones: blank
 * text, phone numbers, passwords and email addresses.
 */
package com.belbefen.core.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WZStringHelperTest {

    @Test
    public void formatRules() {
        assertTrue(WZStringHelper.isEmpty(null));
        assertTrue(WZStringHelper.isEmpty(" "));
        assertFalse(WZStringHelper.isEmpty("a"));

        // Only an 11-digit, all-digit number starting with 1 passes; one digit short, a leading 2
        // or a letter each fail.
        assertTrue(WZStringHelper.checkPhoneFormat("13800138000"));
        assertFalse(WZStringHelper.checkPhoneFormat("1380013800"));
        assertFalse(WZStringHelper.checkPhoneFormat("23800138000"));
        assertFalse(WZStringHelper.checkPhoneFormat("1380013800a"));

        // Six characters pass, while five or seventeen fail and a space is refused.
        assertTrue(WZStringHelper.checkPasswordFormat("abc123"));
        assertFalse(WZStringHelper.checkPasswordFormat("abc12"));
        assertFalse(WZStringHelper.checkPasswordFormat("abc 123"));
        assertFalse(WZStringHelper.checkPasswordFormat("a1234567890123456"));

        assertTrue(WZStringHelper.checkEmailFormat("user.name@mail.example.com"));
        assertFalse(WZStringHelper.checkEmailFormat("user@"));
        assertFalse(WZStringHelper.checkEmailFormat("user.example.com"));
    }
}
