/*
 * Layout binding with no expressions: VariablesBinding accepts ids 9 and 12, keeps their values
 * and rejects other ids.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variables: report (9) and stepPC (12). */
public class FragmentStepPcReportBinding extends VariablesBinding {
    public FragmentStepPcReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 9, 12);
    }
}
