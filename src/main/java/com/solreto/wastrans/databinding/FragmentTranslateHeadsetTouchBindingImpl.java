/*
 * Binds the layout declared by FragmentTranslateHeadsetTouchBinding, whose one variable is a click
 * listener applied to ten views. The constructor hands 38 typed views from the mapBindings array
 * to the parent, keeps the root itself, clears the tags of the views it wires and calls
 * invalidateAll. Setters and invalidateAll record bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings then takes and clears those bits and assigns mClickListener to the ten
 * views.
 */
package com.solreto.wastrans.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class FragmentTranslateHeadsetTouchBindingImpl extends FragmentTranslateHeadsetTouchBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 11 to 38 hold views located only by id, and none of them gets the listener. Slots
        // 1 to 10 are the tagged views that do, and slot 0 is the root.
        sViewsWithIds.put(2131231746, 11);
        sViewsWithIds.put(2131231261, 12);
        sViewsWithIds.put(2131231172, 13);
        sViewsWithIds.put(2131231912, 14);
        sViewsWithIds.put(2131231171, 15);
        sViewsWithIds.put(2131231262, 16);
        sViewsWithIds.put(2131231213, 17);
        sViewsWithIds.put(2131231913, 18);
        sViewsWithIds.put(2131231212, 19);
        sViewsWithIds.put(2131231259, 20);
        sViewsWithIds.put(2131231547, 21);
        sViewsWithIds.put(2131230904, 22);
        sViewsWithIds.put(2131231797, 23);
        sViewsWithIds.put(2131231251, 24);
        sViewsWithIds.put(com.solreto.wastrans.R.id.line1, 25);
        sViewsWithIds.put(2131230899, 26);
        sViewsWithIds.put(2131231294, 27);
        sViewsWithIds.put(2131231536, 28);
        sViewsWithIds.put(2131231263, 29);
        sViewsWithIds.put(2131231401, 30);
        sViewsWithIds.put(2131231957, 31);
        sViewsWithIds.put(2131231264, 32);
        sViewsWithIds.put(2131231357, 33);
        sViewsWithIds.put(2131231785, 34);
        sViewsWithIds.put(2131231178, 35);
        sViewsWithIds.put(2131231858, 36);
        sViewsWithIds.put(2131231256, 37);
        sViewsWithIds.put(2131231021, 38);
    }
    // views
    public final com.solreto.wastrans.weight.PercentLinearLayout rootLayout;

    public FragmentTranslateHeadsetTouchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 39 slots, 0 to 38. The parent receives 38 of them and this class keeps root slot 0, so
        // every slot is used exactly once.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    public FragmentTranslateHeadsetTouchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameter list, not slot order. For example, the
        // first argument, buttonCancel, is slot 9, and the seventh, inputText, is slot 38. A cast
        // that disagrees with the layout's view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[38]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[37]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.view.View) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (com.solreto.wastrans.weight.OnOfflineSwitchView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (me.grantland.widget.AutofitTextView) bindings[34]
            , (android.widget.TextView) bindings[23]
            , (me.grantland.widget.AutofitTextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            );
        // Tags are reset only on the ten wired views and the root, after mapBindings has used
        // them.
        this.buttonCancel.setTag(null);
        this.buttonConfirm.setTag(null);
        this.layoutBody.setTag(null);
        this.layoutFooter.setTag(null);
        this.imageMic.setTag(null);
        this.imageSpeaker.setTag(null);
        this.imageBluetooth.setTag(null);
        this.imageBattery.setTag(null);
        this.imageBack.setTag(null);
        this.rootLayout = (com.solreto.wastrans.weight.PercentLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchOfflineOnline.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Must come after all field assignments, because the rebind it requests reads the view
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After this, the flags are exactly 0x2, whatever was set before.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; for any other id the method returns false and changes
        // nothing.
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
        // Null is accepted, and once bound it leaves the ten views without a click handler.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 1 are notified before the views change, since the views only
        // update in the later pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields there is nothing to rebind on.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock splits concurrent setClickListener calls cleanly.
            // A call either lands before the copy and is handled now, or sets a fresh bit
            // afterwards that the next pass handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: flags of 0x1 after a setter, 0x2 after invalidateAll, or 0x3 after both all
        // pass this test and produce the same ten assignments.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonCancel.setOnClickListener(clickListener);
            this.buttonConfirm.setOnClickListener(clickListener);
            this.layoutBody.setOnClickListener(clickListener);
            this.layoutFooter.setOnClickListener(clickListener);
            this.imageMic.setOnClickListener(clickListener);
            this.imageSpeaker.setOnClickListener(clickListener);
            this.imageBluetooth.setOnClickListener(clickListener);
            this.imageBattery.setOnClickListener(clickListener);
            this.imageBack.setOnClickListener(clickListener);
            this.switchOfflineOnline.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
