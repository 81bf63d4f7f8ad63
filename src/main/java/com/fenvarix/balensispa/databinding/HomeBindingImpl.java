/*
 * Wires the home layout's click listeners from one SpaHome. setSpahome stores it, marks the
 * binding dirty and requests a rebind; executeBindings then sets each tile's and button's listener
 * from the stored instance. No observable fields are watched, so only setSpahome or invalidateAll
 * cause a rebind.
 */
package com.fenvarix.balensispa.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.fenvarix.balensispa.BR;
import com.fenvarix.balensispa.R;
import com.fenvarix.balensispa.SpaHome;
import com.fenvarix.balensispa.footer.Footer;

/**
 * Binds the home layout's buttons to spahome's OnXClick methods and its tiles to its onClick.
 */
public class HomeBindingImpl extends HomeBinding {
    /**
     * All twelve tiles get spahome itself as their listener, so they share its onClick.
     */
    private static final int[] TILES = {R.id.ic1, R.id.ic2, R.id.ic3, R.id.ic4, R.id.ic5, R.id.ic6,
            R.id.ic7, R.id.ic8, R.id.ic9, R.id.ic10, R.id.ic11, R.id.ic12};
    /**
     * Read and written only inside synchronized (this).
     */
    private boolean dirty;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means nothing observable, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, root.findViewById(R.id.layout_footer));
        setRootTag(root);
        // Schedules the first binding, which runs with mSpahome still null and so clears every
        // listener.
        invalidateAll();
    }

    @Override
    public void setSpahome(SpaHome spahome) {
        mSpahome = spahome;
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(BR.spahome);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false, so the caller learns this layout has no such
        // variable.
        if (variableId != BR.spahome) {
            return false;
        }
        setSpahome((SpaHome) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setSpahome arriving during this pass marks it dirty
            // again and gets a pass of its own.
            dirty = false;
        }
        // A local copy, so the lambdas call the instance present at this pass rather than a later
        // field value.
        final SpaHome spahome = mSpahome;
        View root = getRoot();
        for (int id : TILES) {
            root.findViewById(id).setOnClickListener(spahome);
        }
        bind(R.id.hours, spahome == null ? null : v -> spahome.OnHoursClick());
        bind(R.id.home, spahome == null ? null : v -> spahome.OnHomeClick());
        bind(R.id.directions, spahome == null ? null : v -> spahome.OnDirectionsClick());
        bind(R.id.callus, spahome == null ? null : v -> spahome.OnCallUSClick());
        bind(R.id.share, spahome == null ? null : v -> spahome.OnShareClick());
        bind(R.id.book, spahome == null ? null : v -> spahome.OnOBClick());
    }

    private void bind(int id, View.OnClickListener listener) {
        // An id missing from the layout makes findViewById return null, and this line then throws
        // NullPointerException.
        getRoot().findViewById(id).setOnClickListener(listener);
    }
}
