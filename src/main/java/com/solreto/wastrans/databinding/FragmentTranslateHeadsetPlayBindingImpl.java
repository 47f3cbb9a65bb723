/*
 * Binds a layout rooted in a LinearLayout whose one variable is a click listener shared by seven
 * views. The constructor stores views from the mapBindings array and calls invalidateAll. Setters
 * record dirty bits and request a rebind, and executeBindings applies the stored listener when bit
 * 0 or bit 1 is set.
 */
package com.solreto.wastrans.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class FragmentTranslateHeadsetPlayBindingImpl extends FragmentTranslateHeadsetPlayBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views located only by id take slots 8 to 26. Slots 1 to 7 are the tagged views that
        // later get the listener, and slot 0 is the root layout.
        sViewsWithIds.put(2131231746, 8);
        sViewsWithIds.put(2131231172, 9);
        sViewsWithIds.put(2131231912, 10);
        sViewsWithIds.put(2131231171, 11);
        sViewsWithIds.put(2131231213, 12);
        sViewsWithIds.put(2131231913, 13);
        sViewsWithIds.put(2131231212, 14);
        sViewsWithIds.put(2131231195, 15);
        sViewsWithIds.put(2131231197, 16);
        sViewsWithIds.put(2131231566, 17);
        sViewsWithIds.put(2131231483, 18);
        sViewsWithIds.put(2131231883, 19);
        sViewsWithIds.put(2131231161, 20);
        sViewsWithIds.put(2131231162, 21);
        sViewsWithIds.put(2131231071, 22);
        sViewsWithIds.put(2131231317, 23);
        sViewsWithIds.put(2131231833, 24);
        sViewsWithIds.put(2131231834, 25);
        sViewsWithIds.put(2131231835, 26);
    }
    // views
    public final android.widget.LinearLayout rootLayout;

    public FragmentTranslateHeadsetPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 slots, indices 0 to 26, which covers the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentTranslateHeadsetPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow the parent constructor's parameter order. A
        // swapped slot either throws ClassCastException or binds the wrong view of the same type
        // without any error.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            );
        this.thirdIcon.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.firstItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightLangBar.setTag(null);
        this.leftLangBar.setTag(null);
        setRootTag(root);
        // Requests the first pass. The flags become 0x2, which passes the 0x3 test, so even a null
        // listener is applied once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, because the
            // constructor leaves 0x2 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the listener; for any other id the method returns false and changes nothing.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The listener is stored before the flag is set under the lock, so a pass that reads bit 0
        // under the same lock also sees this listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock. Bits set later by another
            // setClickListener call therefore survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {

            this.thirdIcon.setOnClickListener(clickListener);
            this.firstIcon.setOnClickListener(clickListener);
            this.secondIcon.setOnClickListener(clickListener);
            this.firstItemLayout.setOnClickListener(clickListener);
            this.secondItemLayout.setOnClickListener(clickListener);
            // Both language bars get the same listener as the icons. Any per-view behaviour has to
            // come from the View argument the listener receives.
            this.rightLangBar.setOnClickListener(clickListener);
            this.leftLangBar.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
