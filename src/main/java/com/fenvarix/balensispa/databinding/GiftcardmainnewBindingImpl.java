/*
 * Binds the giftcardmainnew layout through LayoutBinding: it has no variables and nothing to
 * rebind, and every setVariable call returns false.
 */
package com.fenvarix.balensispa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout giftcardmainnew.
 */
public class GiftcardmainnewBindingImpl extends LayoutBinding {
    public GiftcardmainnewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
