// Stand-in for android.arch.lifecycle.Observer (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
