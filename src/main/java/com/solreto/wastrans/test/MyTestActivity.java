/*
 * A test screen that shows the payment SDK layout, draws the bottom text view underlined, and
 * makes the status bar transparent with light mode.
 */
package com.solreto.wastrans.test;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

import app.common.StatusBarHelper;

public class MyTestActivity extends BaseActivity {

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_paymentsdk;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        TextView tv = findViewById(R.id.tv_bottom);
        // setFlags replaces every paint flag with just the underline flag, so anti-aliasing must
        // be turned back on after it, not before.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setTransparent(this);
        StatusBarHelper.setLightMode(this);
    }
}
