/*
 * Shared binding for the piece-form row layouts. It shows a control form's title, conformity box,
 * AQ box and description from the Form held in the model's LiveData. setModel and setReport store
 * a variable, set its dirty bit and request a rebind. executeBindings copies and clears the flags
 * and skips the pass when only the report changed. Otherwise it re-registers the model's LiveData
 * in slot 0 and rewrites all four views. A change in that LiveData reaches onFieldChange, sets bit
 * 0x1 and leads to another pass.
 */
package com.brirelor.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.brirelor.objects.Form;
import com.brirelor.viewmodels.crm.atelier.pc_childs.ControllerPieceFormViewModel;
import com.brirelor.viewmodels.crm.atelier.pc_childs.PieceFormViewModel;
import com.brirelor.widgets.EditTextWithFocus;

/**
 * Row of one control form of a piece (item_piece_form_*_atelier): model (7) is the row's
 * ControllerPieceFormViewModel, report (9) the piece form. Shows the form's title, conformity, AQ
 * flag and description.
 */
public abstract class ItemPieceFormBinding extends ViewDataBinding {
    public final TextView mTvFormTitle;
    public final AppCompatCheckBox mScConformite;
    public final AppCompatCheckBox mCbIsAQ;
    public final EditTextWithFocus mEdtDescription;
    @Nullable
    private ControllerPieceFormViewModel mModel;
    @Nullable
    private PieceFormViewModel mReport;
    // 0x1 model.mForm, 0x2 model, 0x4 report, 0x8 full refresh
    private long mDirtyFlags = 0xffffffffffffffffL;

    protected ItemPieceFormBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The subclasses share this mapping, so indexes 1 to 4 must match the tagged views of each
        // piece-form row layout in this order; index 0 is not kept as a field.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        this.mTvFormTitle = (TextView) bindings[1];
        this.mScConformite = (AppCompatCheckBox) bindings[2];
        this.mCbIsAQ = (AppCompatCheckBox) bindings[3];
        this.mEdtDescription = (EditTextWithFocus) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 0x8L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 7 and 9 return false, which tells the caller that the variable does not
        // belong to this layout.
        if (7 == variableId) {
            setModel((ControllerPieceFormViewModel) variable);
        } else if (9 == variableId) {
            setReport((PieceFormViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(@Nullable ControllerPieceFormViewModel model) {
        this.mModel = model;
        mDirtyFlags |= 0x2L;
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public ControllerPieceFormViewModel getModel() {
        return mModel;
    }

    public void setReport(@Nullable PieceFormViewModel report) {
        this.mReport = report;
        mDirtyFlags |= 0x4L;
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public PieceFormViewModel getReport() {
        return mReport;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds model.mForm; returning true makes the base class request a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            mDirtyFlags |= 0x1L;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // After only setReport the snapshot is 0x4, and 0x4 & 0xb is 0, so no view is rewritten
        // and the slot 0 registration stays as it was. After setModel the snapshot is 0x2, which
        // passes.
        long dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        // the report changes nothing shown here
        if ((dirtyFlags & 0xbL) == 0) {
            return;
        }
        MutableLiveData<Form> modelMForm = mModel != null ? mModel.getMForm() : null;
        // Registering on each pass follows a replaced model or LiveData. With a null model, slot 0
        // is unregistered and the views fall back to empty or unchecked.
        updateLiveDataRegistration(0, modelMForm);
        Form form = modelMForm != null ? modelMForm.getValue() : null;
        TextViewBindingAdapter.setText(mTvFormTitle, form != null ? form.getTitle() : null);
        // Boolean.TRUE.equals avoids unboxing a null conformity, so null and false both show
        // unchecked.
        mScConformite.setChecked(form != null && Boolean.TRUE.equals(form.isReportIsOk()));
        mCbIsAQ.setChecked(form != null && form.isReportIsAQ());
        // Each pass replaces the edit field's text with the Form's description whenever the two
        // differ.
        TextViewBindingAdapter.setText(mEdtDescription, form != null ? form.getDescription() : null);
    }
}
