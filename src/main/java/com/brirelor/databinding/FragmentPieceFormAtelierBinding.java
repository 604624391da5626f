/*
 * Keeps the piece form views in step with a PieceFormViewModel. The model's six LiveData are
 * observed in slots 0 to 5; a change sets the bit for its slot in mDirtyFlags, and executeBindings
 * then runs only the blocks whose mask shares a bit with the pending flags. A new model or a full
 * invalidation sets bits found in every mask, so every block runs and each LiveData is registered
 * again.
 */
package com.brirelor.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;

import com.brirelor.adapters.BaseAdapterRv;
import com.brirelor.objects.Form;
import com.brirelor.objects.crm.atelier.ReportPiece;
import com.brirelor.objects.crm.ouvrage.treeview.InstanceEquip;
import com.brirelor.viewmodels.crm.atelier.pc_childs.PieceFormViewModel;
import com.brirelor.widgets.ButtonTranslated;
import com.brirelor.widgets.CustomAutoComplete;
import com.brirelor.widgets.EditTextWithFocus;

import java.util.List;

/**
 * Binds fragment_piece_form_atelier to a PieceFormViewModel (model, 7): the VI/DM/ND forms into
 * the adapters PiecesFormFragment sets on the three lists, the instances into the autocomplete,
 * the piece's lequip, localisation and serie, the listeners, and the save flag.
 */
public class FragmentPieceFormAtelierBinding extends ViewDataBinding {
    public final CustomAutoComplete mCtvInstances;
    public final EditTextWithFocus mEdtLocalisation;
    public final AppCompatCheckBox mCbSerie;
    public final RecyclerView mRvVisuel;
    public final RecyclerView mRvDimensionel;
    public final RecyclerView mRvNondes;
    public final ButtonTranslated mBtnSave;
    @Nullable
    private PieceFormViewModel mModel;
    /**
     * 0x1 mVisuels, 0x2 mDimensionels, 0x4 mNondess, 0x8 mInstances, 0x10 mActivatedSave,
     * 0x20 mPieceReport (bit = 1 << LiveData slot), 0x40 model, 0x80 full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPieceFormAtelierBinding(DataBindingComponent bindingComponent, View root) {
        // The six LiveData slots, ids 0 to 5, are the same ids that register uses below.
        super(bindingComponent, root, 6);
        // mapBindings yields eight views; index 0 is not kept as a field, and indexes 1 to 7
        // become the public views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, null, null);
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        this.mCtvInstances = (CustomAutoComplete) bindings[1];
        this.mEdtLocalisation = (EditTextWithFocus) bindings[2];
        this.mCbSerie = (AppCompatCheckBox) bindings[3];
        this.mRvVisuel = (RecyclerView) bindings[4];
        this.mRvDimensionel = (RecyclerView) bindings[5];
        this.mRvNondes = (RecyclerView) bindings[6];
        this.mBtnSave = (ButtonTranslated) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x80 is in every block mask, so all blocks run; assigning it also replaces the all-ones
        // starting value.
        mDirtyFlags = 0x80L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable 7 is known; returning false tells the caller that this binding does not
        // take that variable.
        if (7 != variableId) {
            return false;
        }
        setModel((PieceFormViewModel) variable);
        return true;
    }

    public void setModel(@Nullable PieceFormViewModel model) {
        this.mModel = model;
        // 0x40 is in every mask too, so a new model re-registers all six LiveData against it.
        mDirtyFlags |= 0x40L;
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public PieceFormViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0) {
            // A LiveData change arrives with field id 0. For example, slot 4 (the save flag) sets
            // 0x10, which only the 0xd0 block contains, so just the save button is refreshed.
            mDirtyFlags |= 1L << localFieldId;
            return true;
        }
        return false;
    }

    private <T> T register(int localFieldId, @Nullable LiveData<T> liveData) {
        // Moves the slot's observer to the new LiveData, or drops it for null, and returns the
        // current value, which is null when there is none.
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData != null ? liveData.getValue() : null;
    }

    // The adapters are set by PiecesFormFragment.initComponents, after the first pass: until then
    // there is nothing to fill, and the lists' values reach the adapters when they are delivered.
    private static void setForms(RecyclerView view, @Nullable List<Form> forms) {
        // A list without a BaseAdapterRv adapter is left untouched; otherwise its data is replaced
        // wholesale, and null forms leave it empty.
        if (view.getAdapter() instanceof BaseAdapterRv) {
            BaseAdapterRv<?> adapter = (BaseAdapterRv<?>) view.getAdapter();
            adapter.getMData().clear();
            if (forms != null) {
                adapter.getMData().addAll(forms);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = mDirtyFlags;
        // Flags are cleared before the views are set, so a change that arrives during the pass
        // sets its bit again for the next pass.
        mDirtyFlags = 0;
        PieceFormViewModel model = mModel;
        // 0xc1 is slot 0 plus the model and full-refresh bits; the next two masks do the same for
        // slots 1 and 2.
        if ((dirtyFlags & 0xc1L) != 0) {
            setForms(mRvVisuel, register(0, model != null ? model.getMVisuels() : null));
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            setForms(mRvDimensionel, register(1, model != null ? model.getMDimensionels() : null));
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            setForms(mRvNondes, register(2, model != null ? model.getMNondess() : null));
        }
        // the text goes in before the instances, so setting it does not start a completion
        if ((dirtyFlags & 0xe0L) != 0) {
            ReportPiece piece = register(5, model != null ? model.getMPieceReport() : null);
            TextViewBindingAdapter.setText(mCtvInstances, piece != null ? piece.getLequip() : null);
            TextViewBindingAdapter.setText(mEdtLocalisation, piece != null ? piece.getLocalisation() : null);
            mCbSerie.setChecked(piece != null && piece.isSerie());
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            List<InstanceEquip> instances = register(3, model != null ? model.getMInstances() : null);
            // A fresh ArrayAdapter wraps each new list; null instances remove the adapter.
            mCtvInstances.setAdapter(instances != null
                    ? new ArrayAdapter<>(getRoot().getContext(), android.R.layout.simple_dropdown_item_1line, instances)
                    : null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // safeUnbox turns a missing value into false, so the button stays disabled until the
            // flag is true.
            mBtnSave.setEnabled(safeUnbox(register(4, model != null ? model.getMActivatedSave() : null)));
        }
        // Only a new model or a full refresh runs this block, since these values are not LiveData;
        // a later change to getMIsUpdate shows up only then.
        if ((dirtyFlags & 0xc0L) != 0) {
            // the instance of a saved piece stays as it was
            mCtvInstances.setEnabled(model != null && !model.getMIsUpdate());
            mCbSerie.setOnCheckedChangeListener(model != null ? model.getMListenerOnCheckedChange() : null);
            mEdtLocalisation.setInputEventListener(model != null ? model.getMInputListener() : null);
        }
    }
}
