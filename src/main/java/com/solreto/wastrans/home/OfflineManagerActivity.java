/*
 * Settings screen for the offline engine. It shows an on/off switch whose state is stored in
 * preferences under "sp_use_offline_engine", plus rows that open the download, card exchange,
 * instructions and recharge screens. initViews loads the stored flag into offlineEnabled and the
 * switch icon. Switch taps pass a 700 ms debounce before reaching toggleOfflineEngine, which flips
 * and saves the flag and informs OfflineModelManager. Turning the engine on needs two unzipped
 * models; without them, the purchase/download screen opens instead.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;

import app.bluetooth.ui.ConnectionDialogHelper;

import app.common.OfflineModelManager;
import app.common.PreferenceUtils;

import app.dialog.SimpleConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class OfflineManagerActivity extends BaseActivity {

    /**
     * Minimum gap in milliseconds between accepted switch taps, compared against lastClickTime in
     * onClick.
     */
    public final long clickDebounceMs = 700L;
    /**
     * Starts at zero, so the first switch tap always passes the debounce.
     */
    public volatile long lastClickTime = 0L;
    @BindView(R.id.iv_switch)
    ImageView ivOfflineSwitch;
    @BindView(R.id.rl_recharge)
    View rechargeView;
    public boolean offlineEnabled = false;
    /**
     * Holds the latest info dialog so onDestroy can dismiss it; each tap on the info icon replaces
     * it with a new dialog.
     */
    public SimpleConfirmDialog dialog;
    public ConnectionDialogHelper accessChecker = new ConnectionDialogHelper();

    synchronized private void showOfflineDialog() {
         dialog = new SimpleConfirmDialog(this);
        dialog.show();
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_offline_manager;
    }

    @Override
    public void initViews() {
        loadOfflineState();
    }

    @Override
    public void initData() {
    }

    public final void loadOfflineState() {
        // Defaults to false when nothing is stored; the switch icon mirrors the value.
        offlineEnabled = PreferenceUtils.getBoolean("askSpName", "sp_use_offline_engine", false);
        if (offlineEnabled) {
            ivOfflineSwitch.setImageResource(R.mipmap.ic_on);
        } else {
            ivOfflineSwitch.setImageResource(R.mipmap.ic_off);
        }
    }

    public final synchronized void toggleOfflineEngine() {
        List<String> unzippedModelNames = new ArrayList<>();
        // Turning off is always allowed, while turning on needs two unzipped models. For example,
        // with offlineEnabled false and only one model, the code goes to the else branch and opens
        // the purchase screen.
        if (offlineEnabled || OfflineModelManager.getInstance().hasTwoUnzippedModels()) {
            offlineEnabled = !offlineEnabled;
            PreferenceUtils.putBoolean("askSpName", "sp_use_offline_engine", offlineEnabled);
            if (offlineEnabled) {
                ivOfflineSwitch.setImageResource(R.mipmap.ic_on);
                // The selected models are refreshed only when switching on.
                OfflineModelManager.getInstance().refreshSelectedModels();
            } else {
                ivOfflineSwitch.setImageResource(R.mipmap.ic_off);
            }
            // The manager receives the new state in both directions, after the preference has been
            // saved.
            OfflineModelManager.getInstance().setServiceEnabled(offlineEnabled);
        } else {
            Intent intent = new Intent(OfflineManagerActivity.this, OfflinePurchaseDownloadActivity.class);
            // Request code 102; onActivityResult only forwards to super, so the switch is not
            // updated from the result here.
            startActivityForResult(intent, 102);
        }
    }

    @OnClick({R.id.ll_back, R.id.iv_switch, R.id.iv_i, R.id.rl_download, R.id.rl_exchange, R.id.rl_recharge, R.id.rl_instructions})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                finish();
                break;
            }
            case R.id.rl_download: {
                Intent intent = new Intent(OfflineManagerActivity.this, OfflinePurchaseDownloadActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_exchange: {
                Intent intent = new Intent(OfflineManagerActivity.this, CardExchangeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_instructions: {
                Intent intent = new Intent(OfflineManagerActivity.this, OfflineInstructionsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_recharge: {
                // When checkLoginAndDevice returns false, onClick returns and the recharge screen
                // is not opened.
                if (!accessChecker.checkLoginAndDevice(OfflineManagerActivity.this, dataHelper)) {
                    return;
                }
                startActivity(new Intent(OfflineManagerActivity.this, RechargeActivity.class));
                break;
            }
            case R.id.iv_switch: {
                // A tap within 700 ms of the last accepted tap is dropped. For example, with the
                // last tap accepted at 10000 ms, a tap at 10500 is ignored and a tap at 10700
                // passes. The timestamp is recorded after the toggle.
                if ((System.currentTimeMillis() - lastClickTime) < clickDebounceMs) {
                    return;
                }
                toggleOfflineEngine();
                lastClickTime = System.currentTimeMillis();
                break;
            }
            case R.id.iv_i: {
                showOfflineDialog();
                break;
            }
        }
    }

    @Override
    public void onDataReceived(BaseModel result, int flag) {
        super.onDataReceived(result, flag);
    }

    @Override
    public void onRequestResult(int badgeId, String message, int flag) {
        super.onRequestResult(badgeId, message, flag);
    }

    @Override
    public void onError(int flag) {
        super.onError(flag);
    }

    /**
     * Dismissing the dialog here keeps it from outliving the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
