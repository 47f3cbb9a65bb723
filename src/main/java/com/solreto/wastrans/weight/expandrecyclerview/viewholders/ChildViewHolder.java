/*
 * A plain RecyclerView holder for child rows, adding nothing to the base.
 */
package com.solreto.wastrans.weight.expandrecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
