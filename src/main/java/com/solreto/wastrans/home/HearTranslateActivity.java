/*
 * Shows the activity_heat_translate layout through BaseActivity and adds no view setup or data
 * loading of its own.
 */
package com.solreto.wastrans.home;

import android.os.Bundle;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

public class HearTranslateActivity extends BaseActivity {

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_heat_translate;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
