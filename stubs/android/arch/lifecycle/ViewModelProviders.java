// Stand-in for android.arch.lifecycle.ViewModelProviders (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProviders {
    private static final Map<Fragment, Map<Class<?>, ViewModel>> sStores = new WeakHashMap<>();

    // one store per fragment, cleared (onCleared) when the fragment is destroyed
    public static ViewModelProvider of(Fragment fragment) {
        Map<Class<?>, ViewModel> store = sStores.get(fragment);
        if (store == null) {
            Map<Class<?>, ViewModel> models = store = new HashMap<>();
            sStores.put(fragment, models);
            Lifecycle lifecycle = fragment.getLifecycle();
            lifecycle.addObserver(new Runnable() {
                @Override
                public void run() {
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        lifecycle.removeObserver(this);
                        sStores.remove(fragment);
                        for (ViewModel model : models.values()) {
                            model.onCleared();
                        }
                    }
                }
            });
        }
        // A detached fragment gives a NullPointerException here; the real method throws
        // IllegalStateException.
        return new ViewModelProvider(store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.getActivity().getApplication()));
    }
}
