/*
 * Shows the name of the entry held in the row model's annuaire LiveData in a single text view.
 * setVariable stores the model, sets its dirty bit and requests a rebind. executeBindings re-reads
 * the LiveData, re-registers it in observable slot 0 and rewrites the name. When that LiveData
 * changes, onFieldChange sets bit 0x1 and the base class schedules another pass.
 */
package com.brirelor.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brirelor.objects.crm.annuaire.AnnuaireAnnuaire;
import com.brirelor.viewmodels.crm.annuaire.ItemAnnuaireViewModel;

/** One annuaire row: shows the name of itemModel (5).annuaire; context (1) is accepted and not read. */
public class ItemAnnuaireBinding extends ViewDataBinding {
    public final TextView mTvName;
    @Nullable
    private ItemAnnuaireViewModel mItemModel;
    // 0x1 itemModel.annuaire, 0x2 itemModel, 0x4 full refresh
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAnnuaireBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.mTvName = (TextView) mapBindings(bindingComponent, root, 1, null, null)[0];
        this.mTvName.setTag(null);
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
        if (5 == variableId) {
            this.mItemModel = (ItemAnnuaireViewModel) variable;
            mDirtyFlags |= 0x2L;
            notifyPropertyChanged(5);
            super.requestRebind();
            return true;
        }
        // Id 1 is accepted but its value is dropped; any id other than 1 or 5, for example 3,
        // returns false.
        return 1 == variableId;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the annuaire LiveData; returning true makes the base class request a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            mDirtyFlags |= 0x1L;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the values are read, and every pass rewrites the name whichever
        // bits were set.
        mDirtyFlags = 0;
        MutableLiveData<AnnuaireAnnuaire> annuaire = mItemModel != null ? mItemModel.getAnnuaire() : null;
        // Registering on every pass moves the observer to the model's current LiveData, and a null
        // model unregisters slot 0; LiveData is observed only while the binding has a lifecycle
        // owner.
        updateLiveDataRegistration(0, annuaire);
        AnnuaireAnnuaire value = annuaire != null ? annuaire.getValue() : null;
        // A null model, a null LiveData value or a null entry all clear the text.
        TextViewBindingAdapter.setText(mTvName, value != null ? value.getName() : null);
    }
}
