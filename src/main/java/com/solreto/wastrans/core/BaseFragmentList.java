/*
 * Adds a RecyclerView and a SwipeRefreshLayout, filled when BaseFragment.onCreateView binds
 * ButterKnife, plus two empty callbacks for list replies; subclasses still supply the layout id.
 */
package com.solreto.wastrans.core;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.model.BaseListModel;

import java.util.ArrayList;

/**
 * List page with pull-to-refresh; the layout must contain rlData and swiperefreshlayout.
 */
public abstract class BaseFragmentList extends BaseFragment {

    /**
     * Set by BaseFragmentList_ViewBinding and cleared to null again in unbind after onDestroyView.
     */
    @BindView(R.id.rlData)
    protected RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    public void onListSuccess(int what, BaseListModel model) {
    }

    public void onListLoaded(ArrayList list) {
    }
}
