/*
 * Layout binding with no expressions of its own: VariablesBinding stores only the variable with id
 * 7 and rejects every other id.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variable: model (7), the ReportReportFormViewModel. */
public class FragmentReportReportFormAtelierBinding extends VariablesBinding {
    public FragmentReportReportFormAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 7);
    }
}
