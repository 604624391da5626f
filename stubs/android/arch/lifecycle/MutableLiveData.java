// Stand-in for android.arch.lifecycle.MutableLiveData (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
