/*
 * Extends the base screen for lists shown in a swipe-to-refresh RecyclerView. setupList wires an
 * adapter to the bound list and refresh layout through a SwipeRefreshHelper, with this activity as
 * the refresh listener, and starts in the refreshing state. List success from ListCallback is
 * handed to onListRequestSuccess for subclasses to override, while onListLoaded does nothing here.
 */
package com.solreto.wastrans.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import app.common.SwipeRefreshHelper;

import java.util.ArrayList;

import app.request.ListCallback;

public abstract class BaseActivityList extends BaseActivity implements ListCallback, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rlData)
    protected RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout layRefresh;

    public SwipeRefreshHelper refreshHelper;

    /**
     * Needs the bound views, so call it from initData, from initViews or later, after
     * ButterKnife.bind in onCreate; refreshHelper stays null until this runs.
     */
    public void setupList(BaseQuickAdapter<?,?> adapter) {
        refreshHelper = new SwipeRefreshHelper(layRefresh,adapter);
        refreshHelper.setRefreshing(true);
        refreshHelper.setOnSwipeRefreshListener(this);
        refreshHelper.startRefresh();
        refreshHelper.onLoadingChanged(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onListSuccess(int page, BaseListModel data) {
        onListRequestSuccess(page, data);
    }

    public void onListRequestSuccess(int page, BaseListModel data) {
    }

    @Override
    public void onListLoaded(ArrayList data) {

    }
}
