/*
 * Binding with no variable ids, so VariablesBinding gets only the component and the root view.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** No variables. */
public class FragmentPcPieceAtelierBinding extends VariablesBinding {
    public FragmentPcPieceAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
