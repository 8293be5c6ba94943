/*
 * A single-method callback that is handed a BaseEmitter.
 */
package unnamed;

public interface EmitterSubscriber {

    void subscribe(BaseEmitter emitter);
}
