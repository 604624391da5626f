package com.brirelor.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Screens set up their views in initComponents and their listeners in addListener, both called once the view
 * exists. A screen that returns a result sets mDataChanged and mResultData; the listener gets them when its view
 * is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean mDataChanged;
    protected Object mResultData;
    private OnDestroyViewListenerWithDataChanged mOnDestroyViewListenerWithDataChanged;

    public abstract void initComponents();

    public abstract void addListener();

    public void loadData() {
    }

    /**
     * initComponents runs before addListener, so listeners can use the views and fields set up
     * there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponents();
        addListener();
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null removes it.
     */
    public void setmOnDestroyViewListenerWithDataChanged(OnDestroyViewListenerWithDataChanged listener) {
        mOnDestroyViewListenerWithDataChanged = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every view destruction, not only on a pop. mDataChanged stays false unless
        // a subclass sets it.
        if (mOnDestroyViewListenerWithDataChanged != null) {
            mOnDestroyViewListenerWithDataChanged.onDestroyView(mDataChanged, mResultData);
        }
    }

    public interface OnDestroyViewListenerWithDataChanged {
        void onDestroyView(boolean dataChanged, Object data);
    }
}
