/*
 * Calls get and then the @ParallelUnsafe reset on a fresh GlobalState, asserting nothing.
 */
package example;

import org.junit.Test;

public class GlobalStateTest {

    @Test
    public void resetsGlobalState() {
        final GlobalState state = new GlobalState();
        state.get();
        state.reset();
    }
}
