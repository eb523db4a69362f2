/*
 * Reads the user.name system property, and clears it through a method marked @ParallelUnsafe.
 */
package example;

import com.atlassian.ParallelUnsafe;

public class GlobalState {

    public String get() {
        return System.getProperty("user.name");
    }

    @ParallelUnsafe
    public void reset() {
        System.clearProperty("user.name");
    }
}
