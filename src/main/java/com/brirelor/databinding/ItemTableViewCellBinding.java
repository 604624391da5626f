/*
 * Layout binding with no variables: VariablesBinding gets no ids, so every setVariable call
 * returns false.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** No variables. */
public class ItemTableViewCellBinding extends VariablesBinding {
    public ItemTableViewCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
