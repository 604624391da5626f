/*
 * Shows one level of a structure tree: a text view shows the level's title and a spinner lists
 * that level's structures. Both come from LiveData held by the level view model. The binding
 * observes two slots, 0 for the level and 1 for the structure list, and each slot has its own
 * dirty bit. executeBindings therefore rewrites only the view whose data changed, while a new view
 * model or a full refresh rewrites both.
 */
package com.brirelor.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import com.brirelor.BindingAdapterAtelierKt;
import com.brirelor.objects.crm.OuvrageStructure;
import com.brirelor.objects.crm.OuvrageStructureLevel;
import com.brirelor.viewmodels.crm.atelier.StructAndLevelViewModel;

import java.util.List;

/** One structure level (level, 6): its title and a spinner of its structures. */
public class ItemStructLevelAtelierBinding extends ViewDataBinding {
    public final TextView mTvLevel;
    public final AppCompatSpinner mSpinnerStructs;
    @Nullable
    private StructAndLevelViewModel mLevel;
    // 0x1 level.mLevel, 0x2 level.mStructs, 0x4 level, 0x8 full refresh
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemStructLevelAtelierBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots, one for each LiveData read in executeBindings.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        this.mTvLevel = (TextView) bindings[1];
        this.mTvLevel.setTag(null);
        this.mSpinnerStructs = (AppCompatSpinner) bindings[2];
        this.mSpinnerStructs.setTag(null);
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
        // Any id other than 6 returns false and leaves the flags untouched.
        if (6 != variableId) {
            return false;
        }
        setLevel((StructAndLevelViewModel) variable);
        return true;
    }

    public void setLevel(@Nullable StructAndLevelViewModel level) {
        this.mLevel = level;
        mDirtyFlags |= 0x4L;
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public StructAndLevelViewModel getLevel() {
        return mLevel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            // Slot 0 sets 0x1 and slot 1 sets 0x2, the same bits that the masks in executeBindings
            // test.
            mDirtyFlags |= 1L << localFieldId;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        StructAndLevelViewModel level = mLevel;
        // 0xd covers level, model and full refresh. A structure-list change alone (0x2) gives 0x2
        // & 0xd = 0 and leaves the title untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<OuvrageStructureLevel> levelMLevel = level != null ? level.getMLevel() : null;
            updateLiveDataRegistration(0, levelMLevel);
            OuvrageStructureLevel value = levelMLevel != null ? levelMLevel.getValue() : null;
            TextViewBindingAdapter.setText(mTvLevel, value != null ? value.getTitle() : null);
        }
        // 0xe covers structures, model and full refresh. A title change alone (0x1) gives 0x1 &
        // 0xe = 0, so customAdapter is not called again.
        if ((dirtyFlags & 0xeL) != 0) {
            MutableLiveData<List<OuvrageStructure>> levelMStructs = level != null ? level.getMStructs() : null;
            updateLiveDataRegistration(1, levelMStructs);
            // customAdapter receives the LiveData itself, not its value, and is called again on
            // each list or model change.
            BindingAdapterAtelierKt.customAdapter(mSpinnerStructs, levelMStructs);
        }
    }
}
