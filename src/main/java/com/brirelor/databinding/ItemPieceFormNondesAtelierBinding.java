package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Row of a non-destructive (ND) control form. */
public class ItemPieceFormNondesAtelierBinding extends ItemPieceFormBinding {
    public ItemPieceFormNondesAtelierBinding(DataBindingComponent bindingComponent, View root) {
        // The layout must hold the four views ItemPieceFormBinding casts, in slots 1 to 4, or
        // construction fails.
        super(bindingComponent, root);
    }
}
