/*
 * Shows a headset connection screen whose layout holds help and connecting animations. The binding
 * class fills its four view fields and routes taps on the three images to onClick.
 */
package com.solreto.wastrans.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

/**
 * 连接耳机界面
 */
public class BluetoothConnectActivity extends BaseActivity {

    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.iv_help_gif)
    ImageView ivHelpGif;
    @BindView(R.id.iv_connect_gif)
    ImageView ivConnectGif;
    @BindView(R.id.tv_connecting)
    TextView tvConnecting;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        // The layout must provide all four ids bound by the companion binding class, or binding
        // throws.
        return R.layout.activity_connect;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.iv_help, R.id.iv_help_gif, R.id.iv_connect_gif})
    public void onClick(View v) {
        v.getId();
    }
}
