/*
 * Counts component creation and initialization on the owner, and keeps each component to a single
 * run of performInit.
 */
package unnamed;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ResultListener resultListener) {
        super(resultListener);
        owner.componentCount++;
    }

    public boolean performInit() {
        return false;
    }

    public final void initialize() {
        if (!this.initialized) {
            // The result of performInit is ignored, and the flag is set only after it returns, so
            // if it throws, neither the count nor the flag changes.
            performInit();
            owner.initializedCount++;
            this.initialized = true;
        } else {
            Assertions.fail("Can't initialize twice");
        }
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            Assertions.fail("Not initialized");
        }
    }
}
