/*
 * Binding that passes variable id 12 alone to VariablesBinding, together with the component and
 * the root view.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variable: stepPC (12). */
public class FragmentPcReportAtelierBinding extends VariablesBinding {
    public FragmentPcReportAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 12);
    }
}
