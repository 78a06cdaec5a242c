package app.init.core;

/**
 * A component that has to be initialized exactly once before it is used.
 */
abstract class Initializable extends BaseComponent {

    Initializable(ComponentConfig baseConfig) {
        super(baseConfig);
        config.register(this);
    }

    private boolean initialized;

    final boolean isInitialized() {
        return initialized;
    }

    protected final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Do the actual initialization here
     */
    protected abstract boolean doInitialize();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        if (!doInitialize()) {
            return;
        }

        // Runs while isInitialized() still returns false.
        config.onInitialized();

        // Set last, so if doInitialize fails or throws, or onInitialized throws, the component
        // stays uninitialized and initialize may be called again.
        initialized = true;
    }
}
