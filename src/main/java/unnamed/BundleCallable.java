/*
 * Defers a call to the owner's listener: call() reads owner.listener when it runs, lets it
 * prepare, then hands it the extras and request and returns its result. Both tag values take this
 * same path.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {
	public final byte tag;
	public final ServiceRequest2 request;
	public final Bundle extras;
	public final TaskOwner owner;

	public BundleCallable(TaskOwner owner, ServiceRequest2 request, Bundle extras, byte tag) {
		this.tag = tag;
		this.request = request;
		this.extras = extras;
		this.owner = owner;
	}

	@Override
	public final Object call() {
		switch (tag) {
			case 0: {
				ResultListener listener = owner.listener;
				listener.prepare();
				return listener.handle(extras, request);
			}
			default: {
				ResultListener listener = owner.listener;
				listener.prepare();
				return listener.handle(extras, request);
			}
		}
	}
}
