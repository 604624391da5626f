// Stand-in for android.arch.lifecycle.ViewModel (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
