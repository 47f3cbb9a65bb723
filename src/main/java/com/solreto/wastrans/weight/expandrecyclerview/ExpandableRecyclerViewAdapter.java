/*
 * Maps RecyclerView's flat positions onto groups and their children. unflatten walks the groups
 * and counts one row per group, plus the group's items when it is in expanded. getItemCount,
 * getItemViewType and onBindViewHolder all depend on that walk. toggleGroup changes expanded and
 * then reports the inserted or removed range, which keeps flat positions consistent. Group holders
 * are wired to toggleGroup when they are created.
 */
package com.solreto.wastrans.weight.expandrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.weight.expandrecyclerview.models.ExpandableGroup;
import com.solreto.wastrans.weight.expandrecyclerview.viewholders.ChildViewHolder;
import com.solreto.wastrans.weight.expandrecyclerview.viewholders.GroupViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of groups, each followed by its children while it is expanded. All groups start
 * collapsed; tapping a group row expands or collapses it.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CHILD = 1, GROUP = 2;
    protected final List<? extends ExpandableGroup> groups;
    /**
     * Groups currently expanded; ExpandableGroup does not override equals, so a group is found
     * here by object identity.
     */
    private final Set<ExpandableGroup> expanded = new HashSet<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /**
     * {group index, child index}; the child index is -1 for the group row itself.
     */
    private int[] unflatten(int flatPosition) {
        // With group 0 expanded with 2 items and group 1 collapsed, position 0 gives {0,-1} and 2
        // gives {0,1}. Position 3 is reduced by 3 to 0 in group 1, giving {1,-1}; a position past
        // the last row throws.
        int pos = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) return new int[]{g, -1};
            int children = expanded.contains(groups.get(g)) ? groups.get(g).getItems().size() : 0;
            if (pos <= children) return new int[]{g, pos - 1};
            pos -= children + 1;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    public void toggleGroup(int flatPosition) {
        ExpandableGroup group = groups.get(unflatten(flatPosition)[0]);
        int count = group.getItems().size();
        // add returns false when the group is already expanded, so one call both tests the state
        // and expands; on false the group is collapsed instead.
        boolean expand = expanded.add(group);
        if (!expand) expanded.remove(group);
        // The group row is rebound so expand or collapse runs on its holder, then the group's item
        // count is inserted or removed directly after it.
        notifyItemChanged(flatPosition);
        if (expand) notifyItemRangeInserted(flatPosition + 1, count);
        else notifyItemRangeRemoved(flatPosition + 1, count);
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (ExpandableGroup group : groups) {
            if (expanded.contains(group)) count += group.getItems().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) return onCreateChildViewHolder(parent, viewType);
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        // A tap on this row calls toggleGroup with the row's adapter position.
        holder.toggleListener = this::toggleGroup;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
            return;
        }
        GVH groupHolder = (GVH) holder;
        onBindGroupViewHolder(groupHolder, position, group);
        if (expanded.contains(group)) groupHolder.expand();
        else groupHolder.collapse();
    }
}
