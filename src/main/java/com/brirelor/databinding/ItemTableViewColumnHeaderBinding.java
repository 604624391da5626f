/*
 * Layout binding with no variables: every setVariable call returns false and nothing is stored.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** No variables. */
public class ItemTableViewColumnHeaderBinding extends VariablesBinding {
    public ItemTableViewColumnHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
