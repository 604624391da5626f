/*
 * Layout binding with no expressions: VariablesBinding keeps only the value set under id 3 and
 * rejects others.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Variable: docControlNew (3). */
public class ItemGammeDocControlNewAtelierBinding extends VariablesBinding {
    public ItemGammeDocControlNewAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
    }
}
