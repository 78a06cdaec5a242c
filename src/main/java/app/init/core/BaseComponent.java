/*
 * Base for the parts of a configuration; each keeps the ComponentConfig it was built with for its
 * whole life.
 */
package app.init.core;

/**
 * A component that belongs to a configuration.
 */
abstract class BaseComponent {

    protected final ComponentConfig config;

    BaseComponent(ComponentConfig config) {
        this.config = config;
    }
}
