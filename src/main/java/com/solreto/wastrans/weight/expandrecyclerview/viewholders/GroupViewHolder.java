package com.solreto.wastrans.weight.expandrecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import expand.OnGroupItemClickListener;

/**
 * A group row. A tap first toggles the group in its adapter, then reaches the listener set here.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public OnGroupItemClickListener toggleListener;
    private OnGroupItemClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        if (toggleListener != null) toggleListener.onGroupItemClick(position);
        if (listener != null) listener.onGroupItemClick(position);
    }

    /** Called when the row is bound expanded. */
    public void expand() {
    }

    /** Called when the row is bound collapsed. */
    public void collapse() {
    }
}
