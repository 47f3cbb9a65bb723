/*
 * Shows a Bluetooth connection status screen that waits for two custom broadcast actions
 * signalling connect success or failure. initData registers a receiver for both actions. onReceive
 * swaps the splash image, the status text and the visible layout, and on success moves to
 * HomeActivity after three seconds. onDestroy unregisters the receiver. Taps wired by the binding
 * class go home, open the system Bluetooth settings, or open help screens.
 */
package com.solreto.wastrans.home;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.Ac_ChooseLang;

import app.common.PreferenceUtils;

public class Ac_BluetoothConnect extends BaseActivity {



    @BindView(R.id.iv_splash)
    ImageView ivSplash;


    @BindView(R.id.lay_open)
    LinearLayout layOpen;
    @BindView(R.id.lay_connected)
    LinearLayout layConnected;
    @BindView(R.id.tv_connect_text)
    TextView tvConnectText;

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.lay_help)
    LinearLayout layHelp;

    public String tag = getClass().getSimpleName().toString();

    /**
     * Six splash frames. The receiver shows index 4 on success and index 5 on failure.
     */
    public int[] stateImageIds = new int[]{
            R.mipmap.open_splash1, R.mipmap.open_splash2, R.mipmap.open_splash3,
            R.mipmap.open_splash4, R.mipmap.open_splash5, R.mipmap.open_splash6};
    public int stateIndex = 0;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    public void initViews() {
        getIntent().getBooleanExtra("execOpenBluetooth", false);
    }

    public ConnectReceiver connectReceiver;

    /**
     * Created and registered in initData. Its callbacks arrive on the main thread, so it updates
     * views directly.
     */
    public class ConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("ACTION_BLUETOOTH_CONNECT_SUCCESS".equals(intent.getAction())) {
                ivSplash.setImageResource(stateImageIds[4]);
                tvConnectText.setText(R.string.connect_succeed);
                layOpen.setVisibility(View.GONE);
                layConnected.setVisibility(View.VISIBLE);

                // Handler() binds to the looper running onReceive, so the launch also happens on
                // the main thread, 3000 ms later. The activity then finishes itself so back does
                // not return here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(activity, HomeActivity.class));
                        finish();
                    }
                }, 3000);
            } else if ("ACTION_BLUETOOTH_CONNECT_FAIL".equals(intent.getAction())) {
                ivSplash.setImageResource(stateImageIds[5]);
                tvConnectText.setText(R.string.connect_failed);
                layOpen.setVisibility(View.GONE);
                layConnected.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        connectReceiver = new ConnectReceiver();
        IntentFilter filter =new IntentFilter("ACTION_BLUETOOTH_CONNECT_SUCCESS");
        filter.addAction("ACTION_BLUETOOTH_CONNECT_FAIL");
        // From API 26 the flags overload is used and the receiver is marked exported, so
        // broadcasts from outside the app can also reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(connectReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectReceiver, filter);
        }
    }

    public final void openBluetoothSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        // NEW_TASK lets the settings screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.getStackTraceString(e);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initData having registered connectReceiver. Unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(connectReceiver);
    }

    @OnClick({R.id.iv_home, R.id.iv_setting, R.id.iv_ad, R.id.lay_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case R.id.iv_setting:
                openBluetoothSettings();
                break;

            // Opens the help page in a browser, then launches Ac_ChooseLang on top of it.
            // Ac_ChooseLang receives the stored language code, the guide tip text, type 1 and
            // isBroadcast false.
            case R.id.lay_help:
                Uri uri = Uri.parse("https://help.example/bluetooth-guide");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
                startActivity(new Intent(activity, Ac_ChooseLang.class)
                        .putExtra("isBroadcast", false)
                        .putExtra("des",  getString(R.string.bt_guide_tips))
                        .putExtra("locCode", language)
                        .putExtra("type", 1)
                );
                break;
        }
    }
}
