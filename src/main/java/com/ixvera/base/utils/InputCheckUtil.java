package com.ixvera.base.utils;

/**
 * Checks of what a person typed.
 */
public class InputCheckUtil {

    /**
     * A password of letters and digits only, with at least one of each: "abc123" passes, "123456"
     * and "abc_12" don't.
     */
    public static boolean isLetterDigit(String str) {
        return str != null && str.matches("[A-Za-z0-9]+") && str.matches(".*[A-Za-z].*") && str.matches(".*\\d.*");
    }
}
