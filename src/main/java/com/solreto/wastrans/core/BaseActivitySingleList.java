/*
 * Base screen with one RecyclerView bound from rlData and no swipe refresh; setupList gives it a
 * vertical WrapContentLinearLayoutManager and the adapter, and both ListCallback methods do
 * nothing unless overridden.
 */
package com.solreto.wastrans.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import app.request.ListCallback;

public abstract class BaseActivitySingleList extends BaseActivity implements ListCallback {


    @BindView(R.id.rlData)
    protected RecyclerView rlData;


    /**
     * Use only after binding in onCreate, since rlData is null before then.
     */
    public void setupList(BaseQuickAdapter adapter){
        rlData.setLayoutManager(new WrapContentLinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        rlData.setAdapter(adapter);
    }

    @Override
    public void onListSuccess(int page, BaseListModel data) {

    }

    @Override
    public void onListLoaded(ArrayList data) {

    }


}
