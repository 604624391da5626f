/*
 * Layout binding with no expressions: VariablesBinding keeps the values set under ids 9 and 5.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variables: report (9) and itemModel (5). */
public class ItemReportAtelierBinding extends VariablesBinding {
    public ItemReportAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 9, 5);
    }
}
