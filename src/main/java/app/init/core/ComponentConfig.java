/*
 * Shared registry for components; register only appends, so a component registered twice is listed
 * twice.
 */
package app.init.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the components registered with it and counts those that have initialized.
 */
class ComponentConfig {

    final List<BaseComponent> components = new ArrayList<>();
    int initializedCount;

    void register(BaseComponent component) {
        components.add(component);
    }

    void onInitialized() {
        // Counts calls only; nothing ties the count to the size of components.
        initializedCount++;
    }
}
