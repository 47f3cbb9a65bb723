/*
 * Drives a Bluetooth connection screen: updateState records an integer state and, once the
 * fragment is attached, switches among three panels or opens a non-cancelable DetailInfoDialog
 * through showStateDialog. refresh replays the last recorded state, so a state set while detached
 * is shown later. Button clicks arrive through onClick. On Android 12 and above it first checks
 * Bluetooth permissions, asking HomeActivity to request them if missing, before opening the system
 * Bluetooth settings or the enable-Bluetooth prompt. onViewCreated picks the help animation from
 * the saved language preference.
 */
package com.solreto.wastrans.home.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.core.BaseFragment;
import com.solreto.wastrans.home.HomeActivity;
import com.solreto.wastrans.home.InstructionsChooseLangActivity;
import com.solreto.wastrans.service.MainService;

import app.common.PermissionHelper;
import app.common.PreferenceUtils;

import app.dialog.DetailInfoDialog;

public class BluetoothConnectFragment extends BaseFragment {

    @BindView(R.id.ll_bluetooth_no_open)
    View llBluetoothNoOpen;
    @BindView(R.id.ll_bluetooth_no_connect)
    View llBluetoothNoConnect;
    @BindView(R.id.ll_connecting)
    View llConnecting;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.iv_help_gif)
    ImageView ivHelpGif;
    @BindView(R.id.iv_connect_gif)
    ImageView ivConnectGif;
    @BindView(R.id.tv_connecting)
    TextView tvConnecting;

    public String tag = BluetoothConnectFragment.class.getSimpleName();
    /**
     * Last state passed to updateState, replayed by refresh; it starts at 2, the value that shows
     * the not-connected panel.
     */
    public int currentState = 2;

    // Shows the panel or dialog that belongs to the given connection state
    public void updateState(int state) {
        // Stored before the isAdded check so a state that arrives while the fragment is detached
        // is kept and shown by a later refresh.
        currentState = state;
        // getActivity and getString need a host activity, so nothing visible changes until the
        // fragment is attached.
        if (!isAdded()) return;

        if (state == 1) {
            llBluetoothNoOpen.setVisibility(View.VISIBLE);
            llBluetoothNoConnect.setVisibility(View.GONE);
            llConnecting.setVisibility(View.GONE);
        } else if (state == 2) {
            llBluetoothNoOpen.setVisibility(View.GONE);
            llBluetoothNoConnect.setVisibility(View.VISIBLE);
            llConnecting.setVisibility(View.GONE);
        } else if (state == 3) {
            // The connecting animation is reloaded each time state 3 arrives, before its panel
            // becomes visible.
            Glide.with(getActivity())
                    .load(R.drawable.gif_connecting)
                    .into(ivConnectGif);
            llBluetoothNoOpen.setVisibility(View.GONE);
            llBluetoothNoConnect.setVisibility(View.GONE);
            llConnecting.setVisibility(View.VISIBLE);
        } else if (state == 5) {
            llBluetoothNoOpen.setVisibility(View.GONE);
            llBluetoothNoConnect.setVisibility(View.VISIBLE);
            llConnecting.setVisibility(View.GONE);
        } else if (state == 6) {
            showStateDialog(2);
        } else if (state == 9) {
            showStateDialog(4);
        } else if (state == 7) {
            showStateDialog(1);
        } else if (state == 8) {
            // Type 3 falls into the else branch of showStateDialog; unlike 6, 9 and 7, state 8
            // also switches the screen behind the dialog to the not-connected panel.
            showStateDialog(3);
            llBluetoothNoOpen.setVisibility(View.GONE);
            llBluetoothNoConnect.setVisibility(View.VISIBLE);
            llConnecting.setVisibility(View.GONE);
        }
    }

    // Dialog type 1, types 2 and 4, and any other type each get their own texts
    public final void showStateDialog(int state) {
        final DetailInfoDialog dialog = new DetailInfoDialog(getActivity());
        if (state == 1) {
            dialog.getDetailText().setText(getString(R.string.tip_device_connected));
            // The price label is hidden here and then shown again below with the upgrade text, so
            // type 1 ends with both the title and the price label visible and clickable.
            dialog.getPriceText().setVisibility(View.GONE);
            dialog.getMessageText().setVisibility(View.INVISIBLE);
            dialog.getTitleLabel().setText(getString(R.string.share_key_my_conn_btn_auth_reconnect));
            dialog.getTitleLabel().setVisibility(View.VISIBLE);
            dialog.getPriceText().setVisibility(View.VISIBLE);
            dialog.getPriceText().setText(getString(R.string.share_key_residual_upgrade));
        } else if (state == 2 || state == 4) {
            // The empty default keeps the message valid when no MainService instance exists yet.
            String authCode = "";
            MainService service = MainService.getInstance();
            if (service != null) {
                authCode = service.getAuthCode();
            }
            // For example, with code ABC the text is the not-authorized string, then ABC, then a
            // new line and the authorize-again string; with no code the middle part is left out.
            dialog.getDetailText().setText(getString(R.string.tip_product_not_auth)
                    + (TextUtils.isEmpty(authCode) ? "" : authCode)
                    + "\n" + getString(R.string.tip_authorize_again));
            // Type 4 replaces that text with the timeout message, followed by the code on its own
            // line.
            if (state == 4) {
                dialog.getDetailText().setText(getString(R.string.tip_device_error_time_out)
                        + "\n" + (TextUtils.isEmpty(authCode) ? "" : authCode));
            }
            dialog.getMessageText().setVisibility(View.INVISIBLE);
            dialog.getPriceText().setVisibility(View.GONE);
            // Header and footer are hidden only for types 2 and 4.
            dialog.getHeaderView().setVisibility(View.INVISIBLE);
            dialog.getFooterView().setVisibility(View.INVISIBLE);
            dialog.getTitleLabel().setText(getString(R.string.share_key_my_conn_btn_auth));
        } else {
            dialog.getDetailText().setText(getString(R.string.flt_no_device));
            dialog.getPriceText().setVisibility(View.GONE);
            dialog.getMessageText().setVisibility(View.INVISIBLE);
            dialog.getTitleLabel().setText(getString(R.string.share_key_my_conn_btn_auth));
            dialog.getTitleLabel().setVisibility(View.VISIBLE);
        }
        // A title click dismisses the dialog. Type 1 then broadcasts action_re_authentication
        // through the application context, and type 2 closes the host activity; other types only
        // dismiss.
        dialog.getTitleLabel().setOnClickListener(v -> {
            dialog.cancel();
            if (state == 1) {
                Intent intent = new Intent("action_re_authentication");
                WasTransApplication.getInstance().sendBroadcast(intent);
            } else if (state == 2) {
                // The fragment may be detached by the time the user taps, and requireActivity
                // would throw then.
                if (isAdded()) {
                    requireActivity().finish();
                }
            }
        });
        // This listener is set for every type, but only type 1 leaves the price label visible. The
        // click tells the service about a disconnect and finishes the host activity without
        // cancelling the dialog itself.
        dialog.getPriceText().setOnClickListener(v -> {
            if (isAdded()) {
                if (MainService.getInstance() != null) {
                    MainService.getInstance().onBluetoothDisconnected();
                }
                requireActivity().finish();
            }
        });
        // Non-cancelable, so back or outside taps do not close it; the user has to act through the
        // title or price label.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Request code sent with the enable-Bluetooth prompt, used to recognise that prompt's result
     * when it comes back.
     */
    public final int requestCodeEnableBluetooth = 113;
    private void enableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing happens on devices without an adapter or when Bluetooth is already on.
        if (null != bluetoothAdapter && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, requestCodeEnableBluetooth);
        }
    }

    public final void openBluetoothSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing settings screen is caught, so the tap does nothing instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.getStackTraceString(e);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_bluetooth_connnect;
    }

    @Override
    public void refresh() {
        // Re-applies the stored state, for example once the fragment is attached after updateState
        // was called while detached.
        updateState(currentState);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the exact value zh_CN selects the Chinese help animation; any other value,
        // including the fallback, loads the English one.
        String language = PreferenceUtils.getString("askSpName", "defaultLanguage");
        if (TextUtils.equals(language, "zh_CN")) {
            Glide.with(getActivity())
                    .load(R.drawable.gif_connect_help_cn)
                    .into(ivHelpGif);
        } else {
            Glide.with(getActivity())
                    .load(R.drawable.gif_connect_help_en)
                    .into(ivHelpGif);
        }
    }

    @OnClick({R.id.iv_help, R.id.iv_help_gif, R.id.iv_connect_gif,
            R.id.btn_bluetooth_settings, R.id.btn_enable_bluetooth,
            R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back asks HomeActivity to switch to mode 1; under any other host activity it does
            // nothing.
            case R.id.btn_back:
                FragmentActivity activity = getActivity();
                if (activity instanceof HomeActivity) {
                    ((HomeActivity)activity).onModeSelected(1);
                }
                break;
            case R.id.iv_help:
                Intent intent = new Intent(getActivity(), InstructionsChooseLangActivity.class);
                startActivity(intent);
                break;
            // The connect animation is wired to this handler but has no action; iv_help_gif has no
            // case at all.
            case R.id.iv_connect_gif:
                break;
            case R.id.btn_bluetooth_settings:
                // From Android 12 (API S) the Bluetooth actions need runtime permissions. Without
                // them the request goes to HomeActivity and the tap ends here, so the user must
                // tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!PermissionHelper.getInstance().hasBluetoothPermissions(requireActivity())) {
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity)getActivity()).requestAuthPermission();
                        }
                        return;
                    }
                }
                openBluetoothSettings();
                break;
            case R.id.btn_enable_bluetooth:
                // Same permission gate as the settings button, guarding the enable prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!PermissionHelper.getInstance().hasBluetoothPermissions(requireActivity())) {
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity)getActivity()).requestAuthPermission();
                        }
                        return;
                    }
                }
                enableBluetooth();
                break;
        }
    }

}
