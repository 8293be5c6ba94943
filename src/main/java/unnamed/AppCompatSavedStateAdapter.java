/*
 * When the context becomes ready, has the host's activity delegate restore its state from the
 * saved-state registry.
 */
package unnamed;

public final class AppCompatSavedStateAdapter implements ContextReadyListener {

    public final AppCompatDelegateHost owner;

    public AppCompatSavedStateAdapter(AppCompatDelegateHost appCompatDelegateHost) {
        this.owner = appCompatDelegateHost;
    }

    @Override // unnamed.ContextReadyListener
    public final void onReady(LoaderEntry entry) {
        AppCompatDelegateHost host = this.owner;
        ActivityDelegate delegate = host.getActivityDelegate();
        delegate.beforeRestore();
        ((StateRegistry) host.savedStateController.registry).consumeState("androidx:appcompat");
        delegate.afterRestore();
    }
}
