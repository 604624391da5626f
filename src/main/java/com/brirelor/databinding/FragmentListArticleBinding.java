package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variables: model (7) and fragment (4), as a BaseFragmentBinding sets them. */
public class FragmentListArticleBinding extends VariablesBinding {
    public FragmentListArticleBinding(DataBindingComponent bindingComponent, View root) {
        // These ids must match the ones setVariable checks: 7 is model and 4 is fragment.
        super(bindingComponent, root, 7, 4);
    }
}
