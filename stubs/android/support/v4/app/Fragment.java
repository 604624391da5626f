// Stand-in for android.support.v4.app.Fragment (not served by any registry): the framework fragment with a lifecycle.
package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Unlike the support library, whose Fragment does not derive from the framework one, this builds
 * on android.app.Fragment and reports its lifecycle by marking the registry's state in each
 * callback.
 */
public class Fragment extends android.app.Fragment implements LifecycleOwner {
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment fragment = (Fragment) Class.forName(fname).getConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + fname, e);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycle.markState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycle.markState(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycle.markState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        mLifecycle.markState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycle.markState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mLifecycle.markState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }
}
