// Stand-in for android.databinding.ViewDataBinding (not served by any registry): only the members this app calls.
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    // View.setTag key for the root's binding: an application-range id of a resource type aapt never assigns
    private static final int BINDING_TAG = 0x7f7f0001;

    private final View mRoot;
    private final LiveData<?>[] mLiveData;
    private final Observer<?>[] mObservers;
    private LifecycleOwner mLifecycleOwner;
    private boolean mRegistering;
    private boolean mExecuting;

    /**
     * bindingComponent is dropped here; the real binding keeps it for its binding adapters.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLiveData = new LiveData<?>[localFieldCount];
        mObservers = new Observer<?>[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    static ViewDataBinding getBinding(View root) {
        return (ViewDataBinding) root.getTag(BINDING_TAG);
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    /**
     * includes is ignored, so included layouts get no bindings of their own, unlike the real
     * library.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int index = -1;
        if (isRoot && tag.startsWith("layout")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring(8));
        } else if (viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    // runs at once; a request made while bindings run is served by the running pass
    protected void requestRebind() {
        // The real library posts the rebind to the next frame instead, and skips it while the
        // lifecycle owner is below STARTED.
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (mExecuting) {
            return;
        }
        mExecuting = true;
        try {
            // Loops until nothing is pending; the real library runs executeBindings at most once
            // per call.
            while (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            mExecuting = false;
        }
    }

    /**
     * Does nothing here; the real binding notifies its registered property-change callbacks.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
        for (int i = 0; i < mLiveData.length; i++) {
            if (mLiveData[i] != null) {
                mLiveData[i].removeObserver(observer(i));
                if (owner != null) {
                    mLiveData[i].observe(owner, observer(i));
                }
            }
        }
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveData<?> old = mLiveData[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeObserver(observer(localFieldId));
        }
        mLiveData[localFieldId] = observable;
        if (observable != null && mLifecycleOwner != null) {
            // the value is read by the running executeBindings, so its first delivery is not a change
            mRegistering = true;
            observable.observe(mLifecycleOwner, observer(localFieldId));
            mRegistering = false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private Observer<Object> observer(int localFieldId) {
        if (mObservers[localFieldId] == null) {
            mObservers[localFieldId] = value -> {
                if (!mRegistering && onFieldChange(localFieldId, mLiveData[localFieldId], 0)) {
                    requestRebind();
                }
            };
        }
        return (Observer<Object>) mObservers[localFieldId];
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static class IncludedLayouts {
    }
}
