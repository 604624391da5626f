// Stand-in for android.arch.lifecycle.LifecycleRegistry (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleRegistry extends Lifecycle {
    private final List<Runnable> mObservers = new CopyOnWriteArrayList<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
    }

    /**
     * Runs observers even for an unchanged state; the real registry then dispatches nothing.
     */
    public void markState(State state) {
        mState = state;
        for (Runnable observer : mObservers) {
            observer.run();
        }
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    @Override
    public void addObserver(Runnable observer) {
        mObservers.add(observer);
    }

    @Override
    public void removeObserver(Runnable observer) {
        mObservers.remove(observer);
    }
}
