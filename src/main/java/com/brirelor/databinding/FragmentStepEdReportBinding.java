/*
 * Layout binding with no expressions: VariablesBinding accepts ids 9 and 11, stores their values
 * and rejects any other id.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variables: report (9) and stepED (11). */
public class FragmentStepEdReportBinding extends VariablesBinding {
    public FragmentStepEdReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 9, 11);
    }
}
