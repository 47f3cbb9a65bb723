/*
 * A test screen that registers itself as a network status listener when its data is initialised
 * and unregisters when destroyed; the layout is fixed and no views are set up.
 */
package com.solreto.wastrans.test;

import android.os.Bundle;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

import app.common.NetworkUtil;

public class NetworkTest extends BaseActivity implements NetworkUtil.NetworkStatusListener {
    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_network_test;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // 网络状态监听测试
        NetworkUtil.registerNetworkStatusChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the listener is removed when the activity is
        // destroyed.
        NetworkUtil.unregisterNetworkStatusChangedListener(this);
    }
}
