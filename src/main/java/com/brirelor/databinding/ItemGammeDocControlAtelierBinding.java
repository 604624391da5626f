/*
 * Layout binding with no expressions: VariablesBinding keeps only the value set under id 2.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variable: docControl (2). */
public class ItemGammeDocControlAtelierBinding extends VariablesBinding {
    public ItemGammeDocControlAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
    }
}
