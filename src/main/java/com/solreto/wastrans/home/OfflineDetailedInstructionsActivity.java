/*
 * Static screen that shows the offline introduction layout and closes when the back row is tapped;
 * the data and destroy overrides only defer to BaseActivity.
 */
package com.solreto.wastrans.home;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;

public class OfflineDetailedInstructionsActivity extends BaseActivity {

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_offline_intro;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }

    /**
     * ll_back is the only id handled; the braces around the case only scope its body.
     */
    @OnClick({R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onDataReceived(BaseModel result, int flag) {
        super.onDataReceived(result, flag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
