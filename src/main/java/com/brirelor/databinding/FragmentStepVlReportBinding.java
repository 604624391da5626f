/*
 * Layout binding with no expressions: VariablesBinding stores only the value set under id 9 and
 * rejects other ids.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variable: report (9). */
public class FragmentStepVlReportBinding extends VariablesBinding {
    public FragmentStepVlReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 9);
    }
}
