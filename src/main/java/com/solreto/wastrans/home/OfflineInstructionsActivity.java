/*
 * Offline help hub. The back row closes it, the instructions row opens
 * OfflineDetailedInstructionsActivity, and the guide button opens OfflineGuideActivity. Neither
 * launch passes extras, so the guide reads its fromManager flag as false.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;

public class OfflineInstructionsActivity extends BaseActivity {

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_offline_instructions;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }

    /**
     * Each case starts its target without finishing this screen, so pressing back returns here.
     */
    @OnClick({R.id.ll_back, R.id.rl_instructions, R.id.btn_guide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                finish();
                break;
            }
            case R.id.rl_instructions: {
                startActivity(new Intent(OfflineInstructionsActivity.this,OfflineDetailedInstructionsActivity.class));
                break;
            }
            case R.id.btn_guide: {
                startActivity(new Intent(OfflineInstructionsActivity.this,OfflineGuideActivity.class));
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
