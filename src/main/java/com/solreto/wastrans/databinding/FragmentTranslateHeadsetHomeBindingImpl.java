/*
 * Binds a layout whose only variable is a click listener, and hands that one listener to every
 * view the layout marks for it. The constructor stores typed view references from the mapBindings
 * array, clears the tags on those views and marks everything dirty. setClickListener and
 * invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings later consumes those
 * bits and applies the listener. The listener and the flags are shared between the setters and the
 * binding pass, and the flags are guarded by synchronizing on this.
 */
package com.solreto.wastrans.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class FragmentTranslateHeadsetHomeBindingImpl extends FragmentTranslateHeadsetHomeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131230931, 13);
        sViewsWithIds.put(2131231947, 14);
        sViewsWithIds.put(2131231557, 15);
        sViewsWithIds.put(2131231163, 16);
        sViewsWithIds.put(2131231308, 17);
        sViewsWithIds.put(2131231313, 18);
        sViewsWithIds.put(2131231800, 19);
        sViewsWithIds.put(2131231828, 20);
        sViewsWithIds.put(2131231911, 21);
        sViewsWithIds.put(2131231885, 22);
        sViewsWithIds.put(2131231821, 23);
        sViewsWithIds.put(2131231870, 24);
        sViewsWithIds.put(2131231884, 25);
    }
    // views
    public final android.widget.ScrollView rootScrollView;

    public FragmentTranslateHeadsetHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 26 is the array length. It must exceed the highest slot used, 25, or mapBindings would
        // have nowhere to put that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FragmentTranslateHeadsetHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (me.grantland.widget.AutofitTextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            );
        // The cleared tags belong to the twelve views that executeBindings wires; mapBindings has
        // already used those tags to locate them.
        this.fourthItemLayout.setTag(null);
        this.fifthItemLayout.setTag(null);
        this.sixthItemLayout.setTag(null);
        this.thirdItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.firstItemLayout.setTag(null);
        this.secondLabelText.setTag(null);
        this.tvHomeHearingHeadset.setTag(null);
        this.autofitText.setTag(null);
        this.thirdLabelText.setTag(null);
        setRootTag(root);
        // Called last so that the rebind it requests only touches view references that are already
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs. Bit 1 (0x2) alone is enough, because
                // executeBindings tests mask 0x3 and reapplies the current listener whichever bit
                // is set.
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
        // Only id 1 is accepted. Other ids return false and store nothing, and a value that is not
        // an OnClickListener throws ClassCastException.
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
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Sets bit 0. For example, flags of 0x2 right after construction become 0x3, and a
            // single pass still applies the listener only once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules a pass rather than binding now, so several calls made before the pass runs
        // collapse into one.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can ever change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset share one lock. A setter that runs during the pass
            // therefore leaves a new bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // With a null listener, the views end up with no click handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.fourthItemLayout.setOnClickListener(clickListener);
            this.fifthItemLayout.setOnClickListener(clickListener);
            this.sixthItemLayout.setOnClickListener(clickListener);
            this.thirdItemLayout.setOnClickListener(clickListener);
            this.secondItemLayout.setOnClickListener(clickListener);
            this.firstIcon.setOnClickListener(clickListener);
            this.secondIcon.setOnClickListener(clickListener);
            this.firstItemLayout.setOnClickListener(clickListener);
            this.secondLabelText.setOnClickListener(clickListener);
            this.tvHomeHearingHeadset.setOnClickListener(clickListener);
            this.autofitText.setOnClickListener(clickListener);
            this.thirdLabelText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
