/*
 * Layout binding with no variables: setVariable rejects every id.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** No variables. */
public class ItemTableViewRowHeaderBinding extends VariablesBinding {
    public ItemTableViewRowHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
