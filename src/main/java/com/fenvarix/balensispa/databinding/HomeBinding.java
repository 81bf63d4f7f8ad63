/*
 * Declares the home layout's binding: the footer view found at construction and the spahome
 * variable that the subclass stores and binds.
 */
package com.fenvarix.balensispa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvarix.balensispa.SpaHome;
import com.fenvarix.balensispa.footer.Footer;

/**
 * The binding of layout home, whose variable spahome handles its clicks.
 */
public abstract class HomeBinding extends ViewDataBinding {
    /**
     * The view with id layout_footer, looked up once by HomeBindingImpl's constructor.
     */
    public final Footer layoutFooter;
    /**
     * Stored by setSpahome and read when bindings execute.
     */
    protected SpaHome mSpahome;

    protected HomeBinding(Object bindingComponent, View root, int localFieldCount, Footer layoutFooter) {
        super(bindingComponent, root, localFieldCount);
        this.layoutFooter = layoutFooter;
    }

    public abstract void setSpahome(SpaHome spahome);
}
