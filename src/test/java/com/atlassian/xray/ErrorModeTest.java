/*
 * Checks that ErrorMode.fromSystemProperty reads xray.fail.mode case-insensitively and falls back
 * to FAIL for unrecognised values.
 */
package com.atlassian.xray;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ErrorModeTest {

    /**
     * Clearing the property after each test keeps it from leaking into other tests in the same
     * JVM.
     */
    @After
    public void clearProperty() {
        System.clearProperty("xray.fail.mode");
    }

    @Test
    public void matchesAnyCaseAndFallsBackToFail() {
        System.setProperty("xray.fail.mode", "sKiP");
        assertEquals(ErrorMode.SKIP, ErrorMode.fromSystemProperty());
        System.setProperty("xray.fail.mode", "bogus");
        assertEquals(ErrorMode.FAIL, ErrorMode.fromSystemProperty());
    }
}
