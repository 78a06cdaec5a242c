/*
 * Checks Initializable's contract with its ComponentConfig: construction registers the item in
 * config.components, initialize() runs doInitialize(), and only a true result counts in
 * initializedCount and marks the item initialized, while false leaves it uninitialized and open to
 * a retry.
 */
package app.init.core;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class InitializableTest {
    final List<Boolean> initializedSeenByConfig = new ArrayList<>();
    int runs;
    boolean succeeds = true;
    Item item;
    final ComponentConfig config = new ComponentConfig() {
        @Override void onInitialized() {
            // Records isInitialized() during the callback; the expected [false] shows the callback
            // fires before the item is marked initialized.
            initializedSeenByConfig.add(item.isInitialized());
            super.onInitialized();
        }
    };

    class Item extends Initializable {
        Item(ComponentConfig c) { super(c); }
        @Override protected boolean doInitialize() { runs++; return succeeds; }
    }

    @Test public void initializesOnceAndRegisters() {
        item = new Item(config);
        assertEquals(singletonList(item), config.components);
        item.initialize();
        assertEquals(1, runs);
        assertEquals(1, config.initializedCount);
        assertEquals(singletonList(false), initializedSeenByConfig);
        assertTrue(item.isInitialized());
    }

    @Test public void refusesSecondInitialize() {
        item = new Item(config);
        item.initialize();
        // A second call after success throws and never reaches doInitialize().
        assertThrows(IllegalStateException.class, item::initialize);
        assertEquals(1, runs);
        assertEquals(1, config.initializedCount);
    }

    @Test public void failedInitializeLeavesItUninitializedAndRetryable() {
        item = new Item(config);
        succeeds = false;
        item.initialize();
        assertFalse(item.isInitialized());
        assertEquals(0, config.initializedCount);
        succeeds = true;
        item.initialize();
        assertTrue(item.isInitialized());
        assertEquals(2, runs);
    }
}
