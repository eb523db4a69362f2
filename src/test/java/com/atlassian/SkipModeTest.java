package com.atlassian;

import static org.junit.Assert.assertThrows;

import org.junit.AssumptionViolatedException;
import org.junit.Test;

// Run by its own surefire execution, with xray.fail.mode=skip set for the test JVM.
public class SkipModeTest {

    @ParallelUnsafe
    static void unsafe() {
    }

    @Test
    public void markedMethodIsSkipped() {
        assertThrows(AssumptionViolatedException.class, SkipModeTest::unsafe);
    }
}
