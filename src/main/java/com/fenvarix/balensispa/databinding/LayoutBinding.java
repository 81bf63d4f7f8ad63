/*
 * Gives layouts without variables a binding that does nothing: it accepts no ids, watches no
 * fields and never has pending work.
 */
package com.fenvarix.balensispa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of a layout whose views bind no variables in this build.
 */
public class LayoutBinding extends ViewDataBinding {
    protected LayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root view so the data binding library can find this binding from it.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, telling the caller the variable is unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since nothing is ever scheduled, so executePendingBindings has nothing to
        // run.
        return false;
    }
}
