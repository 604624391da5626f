// Stand-in for android.arch.lifecycle.Lifecycle (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

/**
 * Observers are Runnables here, not LifecycleObserver as in the library.
 */
public abstract class Lifecycle {
    public abstract State getCurrentState();

    // observers are run after every state change
    public abstract void addObserver(Runnable observer);

    public abstract void removeObserver(Runnable observer);

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
