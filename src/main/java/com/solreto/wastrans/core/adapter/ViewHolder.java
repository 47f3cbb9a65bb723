package com.solreto.wastrans.core.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder for BaseAdapter: finds each child view once and keeps it.
 */
public class ViewHolder {
    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
