package com.atlassian.xray;

import java.util.Arrays;

enum ErrorMode {
    FAIL,
    SKIP;

    /**
     *  By specifying the system property <code>xray.fail.mode</code>, you can modify the default behaviour of the aspect
     */
    public static ErrorMode fromSystemProperty() {
        final String failMode = System.getProperty("xray.fail.mode", "fail");
        // Matching ignores case; an unset or unrecognised value falls back to FAIL.
        return Arrays.stream(values()).filter(errorMode -> errorMode.name().equalsIgnoreCase(failMode)).findFirst().orElse(FAIL);
    }
}
