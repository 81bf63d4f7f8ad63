/*
 * Binds the changepwd layout through LayoutBinding, so its views get no variables and setVariable
 * rejects every id.
 */
package com.fenvarix.balensispa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout changepwd.
 */
public class ChangepwdBindingImpl extends LayoutBinding {
    public ChangepwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
