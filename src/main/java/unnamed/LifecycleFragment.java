/*
 * Hosts keyed LifecycleComponent objects on a platform Fragment and forwards the fragment's
 * lifecycle callbacks to each of them. The ContinueClickListener registry holds the components and
 * a numeric state. That state is set to 2, 3, 4 and 5 on start, resume, stop and destroy, always
 * before the components are called. Saved-instance state passes through the registry in onCreate
 * and onSaveInstanceState. Activity results and dump output are forwarded without changing the
 * state.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment implements LifecycleHost {
    /**
     * Keys are held weakly by Activity and values are WeakReference objects, so the map keeps
     * neither an activity nor its fragment alive.
     */
    public static final WeakHashMap<Activity, WeakReference<LifecycleFragment>> instances;
    public final ContinueClickListener registry = new ContinueClickListener();

    static {
        instances = new WeakHashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registry state is restored here, before any start callback reaches the components.
        this.registry.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.registry.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.registry.state = 2;
        Iterator<LifecycleComponent> it = ((Map) this.registry.lifecycles).values().iterator();
        while (it.hasNext()) {
            it.next().onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.registry.state = 3;
        Iterator<LifecycleComponent> it = ((Map) this.registry.lifecycles).values().iterator();
        while (it.hasNext()) {
            it.next().onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Iterator<LifecycleComponent> it = ((Map) this.registry.lifecycles).values().iterator();
        while (it.hasNext()) {
            it.next().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.registry.state = 4;
        Iterator<LifecycleComponent> it = ((Map) this.registry.lifecycles).values().iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.registry.state = 5;
        Iterator<LifecycleComponent> it = ((Map) this.registry.lifecycles).values().iterator();
        while (it.hasNext()) {
            it.next().onDestroy();
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        Iterator<LifecycleComponent> it = ((Map) this.registry.lifecycles).values().iterator();
        while (it.hasNext()) {
            it.next().dump(prefix, fd, writer, args);
        }
    }

    @Override
    public void addLifecycle(String key, LifecycleComponent lifecycle) {
        this.registry.add(key, lifecycle);
    }

    @Override
    public <T extends LifecycleComponent> T findLifecycle(Class<T> clazz, String key) {
        // Class.cast returns null for an absent key and throws ClassCastException when the stored
        // component is not of the requested class.
        return (T) clazz.cast(((Map) this.registry.lifecycles).get(key));
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
