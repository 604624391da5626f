// Stand-in for android.arch.lifecycle.LiveData (not served by any registry): only the members this app calls.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Binding> mObservers = new LinkedHashMap<>();
    private T mData;
    private int mVersion = -1;

    public T getValue() {
        return mData;
    }

    /**
     * No thread check here; the real LiveData throws when setValue runs off the main thread.
     */
    protected void setValue(T value) {
        mData = value;
        mVersion++;
        for (Binding binding : new ArrayList<>(mObservers.values())) {
            binding.deliver();
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // A repeated observe is ignored here; the real LiveData throws when the owner differs.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || mObservers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        mObservers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
        binding.deliver();
    }

    public void observeForever(Observer<? super T> observer) {
        if (!mObservers.containsKey(observer)) {
            Binding binding = new Binding(null, observer);
            mObservers.put(observer, binding);
            binding.deliver();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = mObservers.remove(observer);
        if (binding != null && binding.mOwner != null) {
            binding.mOwner.getLifecycle().removeObserver(binding);
        }
    }

    // one observer with its owner (null: always active); run() follows the owner's state
    private class Binding implements Runnable {
        final LifecycleOwner mOwner;
        final Observer<? super T> mObserver;
        int mLastVersion = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        void deliver() {
            if ((mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                    && mLastVersion != mVersion) {
                mLastVersion = mVersion;
                mObserver.onChanged(mData);
            }
        }

        @Override
        public void run() {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
            } else {
                deliver();
            }
        }
    }
}
