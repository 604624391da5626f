/*
 * Only gives ItemPieceFormBinding a public constructor; the views, variables and refresh rules all
 * come from that class.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Row of a visual control form. */
public class ItemPieceFormVisuelAtelierBinding extends ItemPieceFormBinding {
    public ItemPieceFormVisuelAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
