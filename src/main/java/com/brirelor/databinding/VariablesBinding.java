/*
 * Base for layouts whose bindings hold no expressions. It keeps the variables the screen sets,
 * keyed by BR id, and hands them back through getVariable. Nothing is observed or bound, so
 * invalidation, pending checks, field changes and executeBindings all do nothing.
 */
package com.brirelor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

/**
 * Binding of a layout that binds no expression: it keeps the variables it accepts (BR ids) for the
 * screen that sets them.
 */
public abstract class VariablesBinding extends ViewDataBinding {
    /**
     * Ids passed by the subclass; with an empty list every setVariable call returns false.
     */
    private final int[] mVariableIds;
    private final SparseArray<Object> mVariables = new SparseArray<>();

    protected VariablesBinding(DataBindingComponent bindingComponent, View root, int... variableIds) {
        // Zero observable slots, because no LiveData or field is observed.
        super(bindingComponent, root, 0);
        mVariableIds = variableIds;
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        for (int id : mVariableIds) {
            if (id == variableId) {
                // Setting an id again replaces the stored value. getVariable returns null for an
                // id that was never set or is not accepted.
                mVariables.put(variableId, value);
                notifyPropertyChanged(variableId);
                return true;
            }
        }
        return false;
    }

    public Object getVariable(int variableId) {
        return mVariables.get(variableId);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
