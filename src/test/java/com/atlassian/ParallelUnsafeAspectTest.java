/*
 * Checks how @ParallelUnsafe behaves, using a nested Service with one marked and one plain method
 * and a wholly marked UnsafeService. Calling a marked method must throw a RuntimeException instead
 * of running, and a class-level mark must cover that class's methods. Unmarked methods must still
 * return normally.
 */
package com.atlassian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.AssumptionViolatedException;
import org.junit.Test;

// Lives outside com.atlassian.xray, so that the aspect is woven into it.
public class ParallelUnsafeAspectTest {

    static class Service {
        boolean ran;

        @ParallelUnsafe
        void unsafe() {
            ran = true;
        }

        int safe() {
            return 42;
        }
    }

    @ParallelUnsafe
    static class UnsafeService {
        void any() {
        }
    }

    @Test
    public void markedMethodFails() {
        final Service service = new Service();
        final RuntimeException e = assertThrows(RuntimeException.class, service::unsafe);
        // Without xray.fail.mode=skip, the error must be a plain failure rather than a JUnit skip.
        assertFalse(e instanceof AssumptionViolatedException);
        assertTrue(e.getMessage(), e.getMessage().contains("stepping in: com.atlassian.ParallelUnsafeAspectTest.Service#unsafe"));
        // ran stays false, so the throw happens before the method body executes.
        assertFalse(service.ran);
    }

    @Test
    public void methodOfMarkedClassFails() {
        assertThrows(RuntimeException.class, new UnsafeService()::any);
    }

    @Test
    public void unmarkedMethodRuns() {
        assertEquals(42, new Service().safe());
    }
}
