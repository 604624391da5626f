// Stand-in for android.arch.lifecycle.LifecycleOwner (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
