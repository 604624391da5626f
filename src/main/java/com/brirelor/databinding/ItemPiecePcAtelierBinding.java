/*
 * Shows one piece row of a report. The holder view model carries a LiveData of the piece, and the
 * row text is what the holder's showText returns for the piece status. setVariable stores the
 * holder and requests a rebind. executeBindings re-registers the LiveData in slot 0 and rewrites
 * the text. A change in that LiveData sets bit 0x1 through onFieldChange, which brings another
 * pass.
 */
package com.brirelor.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brirelor.objects.crm.atelier.ReportPiece;
import com.brirelor.viewmodels.crm.atelier.pc_childs.PieceHolderViewModel;

/** One piece of the report: piece (8) writes showText(piece.mPiece.value?.status). */
public class ItemPiecePcAtelierBinding extends ViewDataBinding {
    public final TextView mTvPiece;
    @Nullable
    private PieceHolderViewModel mPiece;
    // 0x1 piece.mPiece, 0x2 piece, 0x4 full refresh
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPiecePcAtelierBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two bindings are mapped and only index 1, the piece text, is kept. The root's tag is
        // cleared before setRootTag stores this binding on it.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        root.setTag(null);
        this.mTvPiece = (TextView) bindings[1];
        this.mTvPiece.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 0x4L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 8 is rejected without touching the flags or requesting a rebind.
        if (8 != variableId) {
            return false;
        }
        this.mPiece = (PieceHolderViewModel) variable;
        mDirtyFlags |= 0x2L;
        notifyPropertyChanged(8);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is piece.mPiece; returning true makes the base class request a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            mDirtyFlags |= 0x1L;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every pass re-registers the LiveData and rewrites the text, whichever flag was set.
        mDirtyFlags = 0;
        PieceHolderViewModel piece = mPiece;
        MutableLiveData<ReportPiece> pieceMPiece = piece != null ? piece.getMPiece() : null;
        updateLiveDataRegistration(0, pieceMPiece);
        ReportPiece value = pieceMPiece != null ? pieceMPiece.getValue() : null;
        // With no piece value yet, the holder is still asked for showText(null); only a null
        // holder leaves the text empty.
        TextViewBindingAdapter.setText(mTvPiece, piece != null ? piece.showText(value != null ? value.getStatus() : null) : null);
    }
}
