/*
 * Only gives ItemPieceFormBinding a public constructor; the views, variables 7 and 9 and the
 * refresh rules all come from that class.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Row of a dimensional control form. */
public class ItemPieceFormDimensionelAtelierBinding extends ItemPieceFormBinding {
    public ItemPieceFormDimensionelAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
