/*
 * Hosts a three-page pager that cannot be swiped: page 0 is the Bluetooth connection page, page 1
 * normal translation and page 2 play translation. It keeps the left and right language models in
 * preferences and pushes every change to both translation fragments. App broadcasts caught by
 * ActionReceiver are re-posted as messages to a main-looper Handler. That handler moves the pager
 * and updates the Bluetooth page state. ContentNotifier callbacks go to normalFragment when
 * MainService.workMode is 1 and to playFragment otherwise. initData builds the fragments, popup
 * and receiver that most other methods dereference, and onDestroy undoes the registrations.
 */
package com.solreto.wastrans.home;

import app.popup.LanguagePopup;

import api.FeedbackApi;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.ContentUpdateListener;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.adapter.FragmentAdapter;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.fragment.BluetoothConnectFragment;
import com.solreto.wastrans.home.fragment.NormalTranslateFragment;
import com.solreto.wastrans.home.fragment.PlayTranslateFragment;
import com.solreto.wastrans.login.Ac_ChooseLang;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.weight.IndexViewPager;

import app.bluetooth.ui.AudioRouter;
import app.bluetooth.ui.BluetoothManager;
import app.bluetooth.ui.ContentNotifier;
import app.bluetooth.ui.ServiceStarter;

import app.common.LanguageNameUtil;
import app.common.Logger;
import app.common.OfflineModelManager;
import app.common.PermissionHelper;
import app.common.PreferenceUtils;

import com.solreto.wastrans.home.listener.OnMenuClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主页面
 */
public class HomeActivity extends BaseActivity implements OnMenuClickListener, ContentUpdateListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_trans_from)
    TextView tvTransFrom;
    @BindView(R.id.tv_trans_to)
    TextView tvTransTo;
    @BindView(R.id.view_top)
    View topView;
    public FragmentManager fragmentManager;

    @BindView(R.id.lay_title_trans_from)
    ConstraintLayout layTitleTransFrom;
    @BindView(R.id.lay_title_trans_to)
    ConstraintLayout layTitleTransTo;
    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.view_pager)
    IndexViewPager viewpager;

    /**
     * Created in initData. Every method that forwards work to a fragment checks for null first,
     * because these stay null until then.
     */
    public NormalTranslateFragment normalFragment;
    public PlayTranslateFragment playFragment;



    /**
     * Page 0 of the pager. It receives the numeric connection states set by the handler and by
     * checkBluetoothState.
     */
    public BluetoothConnectFragment bluetoothFragment;
    public FragmentAdapter fragmentAdapter;
    /**
     * Add order fixes the page indexes used throughout: bluetoothFragment is 0, normalFragment is
     * 1 and playFragment is 2.
     */
    public ArrayList fragments = new ArrayList();
    /**
     * Registered in registerBluetoothReceiver and unregistered in onDestroy when non-null.
     */
    public HomeActivity.ActionReceiver actionReceiver;
    /**
     * Created by initPopupMenu during initData. refreshViewPagerState, onModeSelected and the menu
     * handler call selectLanguage on it without a null check.
     */
    public LanguagePopup popupMenu;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.debug)
    TextView debug;
    @BindView(R.id.debug_sl)
    ScrollView debugsl;

    public String TAG = HomeActivity.class.getSimpleName();
    /**
     * Filled from the stored left model by loadSavedLanguages, swapLanguages or setTranslateModel.
     * updateFromText reads it to build the title text.
     */
    public TranslateLanModel leftLang;
    public TranslateLanModel rightLang;
    public FeedbackApi languageSwitchHelper;
    /**
     * Request codes 1 to 4 tell onActivityResult which side, online or offline picker, the
     * selected language belongs to.
     */
    public final int requestLeftLang = 1;
    public final int requestRightLang = 2;
    public final int requestOfflineLeftLang = 3;
    public final int requestOfflineRightLang = 4;
    /**
     * Settings results are handled whatever the result code. They only refresh fragment display
     * settings.
     */
    public final int requestSettings = 0xC0;
    /**
     * Read from the preference sp_use_offline_engine, default false. It picks the offline or
     * online language picker in onClick and the styling branch in applyLeftTheme and
     * applyRightTheme.
     */
    public boolean useOffline = false; // 是否使用离线引擎
    /**
     * Records the side last passed to switchTranslateSide, so onOfflineSwitch can redraw the same
     * side.
     */
    public boolean leftActive = true; // 当前选中左侧语言

    @Override
    public int getLayoutResId(Bundle bundle) {
        return R.layout.activity_home;
    }

    /**
     * Bound to the main looper, so every view and fragment update below runs on the UI thread
     * whatever thread delivered the broadcast. Dispatch depends only on the action string in
     * msg.obj.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String action = (String) msg.obj;
            // Every Bluetooth and IMEI failure or state case first returns to page 0 through
            // showHomePage, then hands a numeric state to bluetoothFragment. The codes are: open
            // 1, on_connect 2, connecting 3, success 4, disconnected 5, IMEI fail 6, IMEI network
            // fail 7, connect fail 8, IMEI bind fail 9.
            switch (action) {
                case "action_bluetooth_on_open": // 蓝牙已开启
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(1);
                    }
                    break;
                case "action_bluetooth_on_connect":
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(2);
                    }
                    break;
                case "action_bluetooth_connecting": // 蓝牙连接中
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(3);
                    }
                    break;
                case "ACTION_BLUETOOTH_CONNECT_SUCCESS": // 蓝牙连接成功
                    if (bluetoothFragment != null) {
                        bluetoothFragment.updateState(4);
                    }
                    // Success does not go home. refreshViewPagerState switches to page 1 only if
                    // MainService reports the IMEI as checked, and otherwise stays on page 0.
                    refreshViewPagerState();
                    break;
                case "ACTION_BLUETOOTH_CONNECT_FAIL": // 蓝牙连接失败
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(8);
                    }
                    break;
                case "action_bluetooth_disconnected": // 蓝牙断开连接
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(5);
                    }
                    break;

                case "action_stop_asr": // 关闭听音
                    stopAsr();
                    break;

                case "ACTION_IMEI_CHECK_FAIL_NETWORK": // imei检测失败，网络请求失败
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(7);
                    }
                    break;
                case "ACTION_IMEI_CHECK_FAIL": // imei检测失败
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(6);
                    }
                    break;
                case "ACTION_IMEI_CHECK_FAIL_BIND": // imei检测失败，没有绑定用户
                    if (bluetoothFragment != null) {
                        showHomePage();
                        bluetoothFragment.updateState(9);
                    }
                    break;
                case "action_clear_translate": // 清空翻译记录
                    clearTranslate();
                    break;

                case "action_app_switch_front": // 应用切换到前台
                    // 启动service
                    startServiceIfNeeded();
                    break;

                case "ACTION_APP_SWITCH_BACKGROUND": // 应用切换到后台
                    // Going to the background routes audio back to the speaker and resets the
                    // audio mode, undoing any call-style routing.
                    releaseEngine();
                    if (audioManager != null) {
                        audioManager.setMode(AudioManager.MODE_NORMAL); // 设置为普通模式
                    }
                    break;

                case "action_need_purchase_use":
                    // The recharge dialog is told whether MainService is currently in offline
                    // mode.
                    dataHelper.showRechargeDialog(
                        HomeActivity.this,
                        MainService.getInstance().isOfflineMode()
                    );
                    break;

                case "action_offline_auth_need_network":
                    dataHelper.showConfirmDialog(HomeActivity.this);
                    break;
            }
        }
    };

    /**
     * Stops listening by resetting the normal page and the play page's playback. Both are reset
     * whichever page is showing.
     */
    private void stopAsr() {
        if (normalFragment != null) {
            normalFragment.onFragmentReset();
        }

        if (playFragment != null) {
            playFragment.resetPlayback();
        }
    }

    /**
     * Both branches send the same ACTION_TRANS_CODE_MODIFY action, and the extra key tells
     * receivers which side changed. Each branch writes the model to preferences before
     * broadcasting, then updates the field, pushes it to both fragments and refreshes the title.
     */
    private void setTranslateModel(boolean isLeft, TranslateLanModel model) {
        if (isLeft) {
            Intent intent = new Intent("ACTION_TRANS_CODE_MODIFY");
            intent.putExtra("action_left_lang_model", model);
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left", model);
            sendBroadcast(intent);
            leftLang = model;
            notifyLeftLangChanged();
            updateFromText();
        } else {
            Intent intent = new Intent("ACTION_TRANS_CODE_MODIFY");
            intent.putExtra("action_right_lang_model", model);
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right", model);
            sendBroadcast(intent);
            rightLang = model;
            notifyRightLangChanged();
            updateToText();
        }
    }


    /**
     * what is always 1 and handleMessage ignores it. Only the string in obj selects the branch.
     */
    private void sendHandlerMessage(String value) {
        Message message = handler.obtainMessage();
        message.obj = value;
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Shows the localized name for leftLang's flag code. If the model's name is "中文" but its flag
     * code is not "zh", that text is replaced by the Chinese variant name for the code. A model
     * named "中文" with flag code "zh" keeps the plain name.
     */
    private void updateFromText() {
        String transFromText = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), leftLang.getFlagCode());
        tvTransFrom.setText(transFromText);
        if (TextUtils.equals(leftLang.getName(), "中文") && !TextUtils.equals(leftLang.getFlagCode(), "zh")) {
            transFromText = LanguageNameUtil.getChineseVariantName(WasTransApplication.getInstance(), leftLang.getFlagCode());
            tvTransFrom.setText(transFromText);
        }
    }

    /**
     * Mirrors updateFromText for the right side and its title view.
     */
    private void updateToText() {
        String transToText = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), rightLang.getFlagCode());
        tvTransTo.setText(transToText);
        if (TextUtils.equals(rightLang.getName(), "中文") && !TextUtils.equals(rightLang.getFlagCode(), "zh")) {
            transToText = LanguageNameUtil.getChineseVariantName(WasTransApplication.getInstance(), rightLang.getFlagCode());
            tvTransTo.setText(transToText);
        }
    }

    /**
     * Swaps crosswise from the stored preferences, not from the fields: the stored left model
     * becomes rightLang and the stored right model becomes leftLang. This works because
     * setTranslateModel always persists each change. With stored left A and right B, the fields
     * become left B and right A and are written back in that order, so a second swap restores A
     * and B. Synchronized on the activity so two swaps cannot interleave their reads and writes.
     */
    private synchronized void swapLanguages() {

        rightLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
        leftLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");

        // 通知转码信息改变
        notifyLeftLangChanged();
        notifyRightLangChanged();

        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left", leftLang);
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right", rightLang);

        // Receivers get only a swap flag, not the models, in this broadcast.
        Intent intent = new Intent("ACTION_TRANS_CODE_MODIFY");
        intent.putExtra("action_switch_lang_model", true);
        sendBroadcast(intent);

        updateFromText();
        updateToText();
    }


    /**
     * 清空翻译记录
     */
    private void clearTranslate() {
        // Clears the history on both translation pages, not just the visible one.
        if (normalFragment != null) {
            normalFragment.clearTranslateList();
        }

        if (playFragment != null) {
            playFragment.clearMessages();
        }
    }


    /**
     * When logged in, the Bluetooth device connection is attempted only if Bluetooth permissions
     * are already held. Otherwise they are requested, and the grant result returns through
     * onRequestPermissionsResult to handlePermissionResult. When not logged in, the activity
     * closes if the login prompt is dismissed with still no login model.
     */
    @Override
    public void initViews() {
        // Moves the pager and calls selectLanguage on popupMenu when the IMEI is already checked,
        // so it relies on the popup created in initData.
        refreshViewPagerState();

        // 已登录
        if (getLoginModel() != null) {
            if(PermissionHelper.getInstance().hasBluetoothPermissions(this)){
                checkRecordPermission();
            }else {
                requestAuthPermission();
            }
        } else {
            dataHelper.showLoginPrompt(this).setOnDismissListener(
                dialog -> {
                    if (getLoginModel() == null) finish();
                }
            );
        }
    }


    @Override
    public void initData() {
        languageSwitchHelper = new FeedbackApi(this);
        // Marks normal translation mode. The ContentNotifier callbacks and saveTranslate use this
        // value to route to normalFragment.
        MainService.workMode = 1;
        // Languages and the offline flag are loaded before the fragments are built, so the shared
        // argument Bundle carries their current values.
        loadSavedLanguages();
        loadOfflineEngineSetting();
        fragmentManager = getSupportFragmentManager();
        normalFragment = new NormalTranslateFragment();
        playFragment = new PlayTranslateFragment();

        // A single Bundle instance is set as arguments on both translation fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("leftLangMode", leftLang);
        bundle.putSerializable("rightLangMode", rightLang);
        bundle.putSerializable("useOffline", useOffline);
        normalFragment.setArguments(bundle);
        playFragment.setArguments(bundle);
        bluetoothFragment = new BluetoothConnectFragment();

        fragments.add(bluetoothFragment);
        fragments.add(normalFragment);
        fragments.add(playFragment);
        fragmentAdapter = new FragmentAdapter(fragmentManager, fragments);
        viewpager.setAdapter(fragmentAdapter);
        // The limit equals the page count of 3, so no page is destroyed while moving between them.
        // The fragment fields therefore keep pointing at live pages.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setCurrentItem(0);
        topView.setVisibility(View.GONE);
        viewpager.setScanScroll(false); // 禁止滑动viewpager
        // 注册蓝牙状态等广播
        registerBluetoothReceiver();
        initPopupMenu();
        // Subscribes this activity to ContentUpdateListener callbacks. onDestroy removes it.
        ContentNotifier.getInstance().addListener(this);
    }

    /**
     * Only sides with a stored model are replaced and retitled. A missing preference leaves that
     * field unchanged, possibly still null.
     */
    private void loadSavedLanguages() {
        TranslateLanModel left = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
        TranslateLanModel right = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");

        if (left != null) {
            leftLang = left;
            updateFromText();
        }
        if (right != null) {
            rightLang = right;
            updateToText();
        }
    }

    /**
     * The selected offline models are refreshed only when the engine is enabled. The service flag
     * is set to match the setting either way.
     */
    public final void loadOfflineEngineSetting() {
        useOffline = PreferenceUtils.getBoolean("askSpName", "sp_use_offline_engine", false);
        if (useOffline) {
            OfflineModelManager.getInstance().refreshSelectedModels();
        }
        OfflineModelManager.getInstance().setServiceEnabled(useOffline);
    }

    /**
     * Turning offline on reloads the stored languages and pushes them to both fragments. The
     * current side is redrawn with fromOffline true, so the offline hint and guide dialog are not
     * shown for this redraw.
     */
    @Override
    public void onOfflineSwitch(boolean enabled) {
        useOffline = enabled;
        if (enabled) {
            loadSavedLanguages();
            notifyLeftLangChanged();
            notifyRightLangChanged();
        }
        switchTranslateSide(leftActive, true);
        if (normalFragment != null) {
            normalFragment.onOfflineSwitch(enabled);
        }
    }

    /**
     * 0 returns to the Bluetooth page and 1 opens normal translation. Any other value does
     * nothing.
     */
    public void onModeSelected(int type) {
        if (type == 0) {
            showHomePage();
        } else if (type == 1) {
            viewpager.setCurrentItem(1);
            popupMenu.selectLanguage(1);
            topView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Actions 1 and 2 switch to pages 1 and 2 and select that side. They return early when that
     * page is already showing. Actions 3 to 5 and 7 to 9 open other screens, and settings is
     * opened for a result. Unlisted values, including 6, only dismiss the popup.
     */
    @Override
    public void OnMenuClickListener(int action) {
        switch (action) {
            case 1:
                if (viewpager.getCurrentItem() == 1) {
                    return;
                }
                viewpager.setCurrentItem(1);
                topView.setVisibility(View.VISIBLE);
                popupMenu.selectLanguage(1);
                switchTranslateSide(true, false);
                break;
            case 2:
                if (viewpager.getCurrentItem() == 2) {
                    return;
                }
                viewpager.setCurrentItem(2);
                topView.setVisibility(View.VISIBLE);
                popupMenu.selectLanguage(2);
                switchTranslateSide(false, false);
                if (playFragment != null) {
                    playFragment.onVisible();
                }
                break;
            case 3:
                startActivity(new Intent(this, Ac_ChooseLang.class));
                break;
            case 4:
                startActivityForResult(new Intent(this, SettingActivity.class), requestSettings);
                break;
            case 5:
                startActivity(new Intent(this, InstructionsChooseLangActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, Ac_AboutUs.class));
                break;
            case 8:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, OfflineManagerActivity.class));
                break;
            default:
                break;
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * 显示没有录音权限的dialog
     */
    public void showRecordPermissionDialog() {
        PermissionHelper.getInstance().requestAudioPermission(this);
    }

    /**
     * 启动MainService
     */
    public final void startMainServiceCheck() {
        ServiceStarter.getInstance().startMainService();
    }


    /**
     * A device with no default Bluetooth adapter counts as disabled.
     */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }


    public void requestAuthPermission() {
        PermissionHelper.getInstance().requestBluetoothPermissions(this);
    }

    public final void setLangFromResult(boolean isLeft, TranslateLanModel data) {
        setTranslateModel(isLeft, data);
    }



    /**
     * viewpager is checked for null before use. Going home also dismisses the play guide dialog
     * and calls setFragmentsCanTranslate with true.
     */
    public final void showHomePage() {
        if(viewpager != null){
            viewpager.setCurrentItem(0);
            topView.setVisibility(View.GONE);
            resetPlayFragment();
            setFragmentsCanTranslate(true);
        }
    }

    private void resetPlayFragment(){
        if(playFragment != null){
            playFragment.dismissGuideDialog();
        }
    }

    /**
     * If MainService exists and the IMEI is checked, shows page 1 with the left side active and
     * passes false to the fragments. Otherwise shows page 0 and sets the Bluetooth page to state 1
     * or 2 from the adapter state.
     */
    public final void refreshViewPagerState(){
        if (MainService.getInstance() != null && MainService.isImeiChecked()) {
            viewpager.setCurrentItem(1);
            popupMenu.selectLanguage(1);
            topView.setVisibility(View.VISIBLE);
            switchTranslateSide(true, false);
            setFragmentsCanTranslate(false);
        } else {
            viewpager.setCurrentItem(0);
            topView.setVisibility(View.GONE);
            checkBluetoothState();

        }
    }

    /**
     * Language results are applied only on RESULT_OK. Online and offline picks both end in
     * setTranslateModel. The offline ones go through setLangFromResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestLeftLang:
                    setTranslateModel(true, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
                case requestRightLang:
                    setTranslateModel(false, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
                case requestOfflineLeftLang:
                    setLangFromResult(true, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
                case requestOfflineRightLang:
                    setLangFromResult(false, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
            }
        }

        // Runs for any result code and returns early, so the 392 check below is never reached for
        // a settings result.
        if (requestCode == requestSettings) {
            if (playFragment != null) {
                playFragment.refreshWhirUp();
                playFragment.refreshFontSize();
            }
            if (normalFragment != null) {
                normalFragment.updateFontSize();
            }
            return;
        }


        // A result for request 392 retries the Bluetooth connection through checkRecordPermission.
        if (requestCode == 392) {
            checkRecordPermission();
        }
    }

    /**
     * The left title opens the picker with isLeft true. The right title sends no isLeft extra. The
     * request code chosen depends on useOffline.
     */
    @OnClick({R.id.iv_exchange, R.id.lay_title_trans_from, R.id.lay_title_trans_to, R.id.iv_menu, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exchange:
                swapLanguages();
                break;

            case R.id.lay_title_trans_from:
                if (useOffline) {
                    startActivityForResult(new Intent(HomeActivity.this, SelectOfflineLangActivity.class).putExtra("isLeft", true), requestOfflineLeftLang);
                } else {
                    startActivityForResult(new Intent(HomeActivity.this, SelectLangActivity.class).putExtra("isLeft", true), requestLeftLang);
                }
                break;

            case R.id.lay_title_trans_to:

                if (useOffline) {
                    startActivityForResult(new Intent(HomeActivity.this, SelectOfflineLangActivity.class), requestOfflineRightLang);
                } else {
                    startActivityForResult(new Intent(HomeActivity.this, SelectLangActivity.class), requestRightLang);
                }

                break;

            case R.id.iv_menu:
                popupMenu.showAt(ivMenu);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 初始化popup
     */
    public final void initPopupMenu(){
        popupMenu = new LanguagePopup(this,this);
    }

    /**
     * The filter holds 15 distinct actions. CONNECT_SUCCESS appears both in the constructor and in
     * addAction, and a duplicate action is harmless. Every action listed here needs a matching
     * branch in ActionReceiver and a case in the handler, or it is dropped.
     */
    public final void registerBluetoothReceiver() {
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter("ACTION_BLUETOOTH_CONNECT_SUCCESS");
        filter.addAction("action_bluetooth_on_open");
        filter.addAction("action_bluetooth_on_connect");
        filter.addAction("action_bluetooth_connecting");
        filter.addAction("ACTION_BLUETOOTH_CONNECT_SUCCESS");
        filter.addAction("ACTION_BLUETOOTH_CONNECT_FAIL");
        filter.addAction("action_bluetooth_disconnected");
        filter.addAction("action_stop_asr");
        filter.addAction("ACTION_IMEI_CHECK_FAIL_NETWORK");
        filter.addAction("ACTION_IMEI_CHECK_FAIL");
        filter.addAction("ACTION_IMEI_CHECK_FAIL_BIND");
        filter.addAction("action_clear_translate");
        filter.addAction("action_app_switch_front");
        filter.addAction("ACTION_APP_SWITCH_BACKGROUND");
        filter.addAction("action_need_purchase_use");
        filter.addAction("action_offline_auth_need_network");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flag-taking overload exists from API 26. With this flag, only broadcasts sent
            // from within this app reach the receiver.
            registerReceiver(actionReceiver, filter, 4); // RECEIVER_NOT_EXPORTED
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Forwards each recognised action unchanged as the handler message string. Intents with any
     * other action are ignored.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_bluetooth_on_open".equals(intent.getAction())) { // 蓝牙已被打开
                sendHandlerMessage("action_bluetooth_on_open");
            } else if ("action_bluetooth_on_connect".equals(intent.getAction())) {
                sendHandlerMessage("action_bluetooth_on_connect");
            } else if ("action_bluetooth_connecting".equals(intent.getAction())) { // 蓝牙正在连接中
                sendHandlerMessage("action_bluetooth_connecting");
            } else if ("ACTION_BLUETOOTH_CONNECT_SUCCESS".equals(intent.getAction())) { // 蓝牙连接成功
                sendHandlerMessage("ACTION_BLUETOOTH_CONNECT_SUCCESS");
            } else if ("ACTION_BLUETOOTH_CONNECT_FAIL".equals(intent.getAction())) { // 蓝牙连接失败
                sendHandlerMessage("ACTION_BLUETOOTH_CONNECT_FAIL");
            } else if ("action_bluetooth_disconnected".equals(intent.getAction())) { // 蓝牙已被断开连接
                sendHandlerMessage("action_bluetooth_disconnected");
            } else if ("action_stop_asr".equals(intent.getAction())) { // 关闭听音
                sendHandlerMessage("action_stop_asr");
            } else if ("ACTION_IMEI_CHECK_FAIL_NETWORK".equals(intent.getAction())) { // imei检测失败，网络请求失败
                sendHandlerMessage("ACTION_IMEI_CHECK_FAIL_NETWORK");
            } else if ("ACTION_IMEI_CHECK_FAIL".equals(intent.getAction())) { // imei检测失败
                sendHandlerMessage("ACTION_IMEI_CHECK_FAIL");
            } else if ("ACTION_IMEI_CHECK_FAIL_BIND".equals(intent.getAction())) { // imei检测失败，没有绑定用户
                sendHandlerMessage("ACTION_IMEI_CHECK_FAIL_BIND");
            } else if ("action_clear_translate".equals(intent.getAction())) { // 清空翻译记录
                sendHandlerMessage("action_clear_translate");
            } else if ("action_app_switch_front".equals(intent.getAction())) { // 应用切换到前台
                sendHandlerMessage("action_app_switch_front");
            } else if ("ACTION_APP_SWITCH_BACKGROUND".equals(intent.getAction())) { // 应用切换到后台
                sendHandlerMessage("ACTION_APP_SWITCH_BACKGROUND");
            } else if("action_need_purchase_use".equals(intent.getAction())){ // 需要购买
                sendHandlerMessage("action_need_purchase_use");
            } else if("action_offline_auth_need_network".equals(intent.getAction())){ // 离线授权需要网络
                sendHandlerMessage("action_offline_auth_need_network");
            }
        }
    }


    /**
     * Builds one log line of the form "HH:mm:ss 发送:" or "HH:mm:ss 接收:" followed by the data. The
     * time part is the text after the space in the formatted "yyyy-MM-dd HH:mm:ss" string. The
     * full accumulated log is then set on the debug view.
     */
    @Override
    public void onDebug(boolean send, String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long curTimeTmp = System.currentTimeMillis();
                String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(curTimeTmp));
                String timeTemp = str.split(" ")[1];
                debugLog.append("\n");
                debugLog.append(timeTemp);
                debugLog.append(" ");
                debugLog.append(send ? "发送:" : "接收:");
                debugLog.append(data);
                debug.setText(debugLog.toString());
                // The scroll is posted so that it runs after the view has laid out the new text.
                // Otherwise the scroll view would stop short of the last line.
                debugsl.post(new Runnable() {
                    @Override
                    public void run() {
                        debugsl.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });

    }

    /**
     * The left branch styles the from side first and calls applyRightTheme last, so in offline
     * mode its white backgrounds, plain from text and faded left arrow replace that highlight. The
     * right branch calls applyLeftTheme before setting text colors and arrows, so those later
     * settings win. fromOffline suppresses the offline hint on the left branch and the guide
     * dialog on the right branch.
     */
    public final void switchTranslateSide(boolean left, boolean fromOffline) {
        leftActive = left;
        if (left) {
            ivLeft.setImageResource(R.drawable.ic_pc);
            layTitleTransFrom.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_blue));
            tvTransFrom.setTextColor(getResources().getColor(R.color.arena_orange));
            tvTransTo.setTextColor(getResources().getColor(R.color.app_wordfont_color));
            ivLeftArrow.setImageResource(R.drawable.ic_right_arrow);
            ivRightArrow.setImageResource(R.drawable.ic_right_arrow_faded);
            applyRightTheme();
            if (!fromOffline) {
                normalFragment.showOfflineHintIfNeeded();
            }
        } else {
            ivRight.setImageResource(R.drawable.ic_mobile);
            layTitleTransTo.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_blue));
            applyLeftTheme();
            tvTransFrom.setTextColor(getResources().getColor(R.color.app_wordfont_color));
            tvTransTo.setTextColor(getResources().getColor(R.color.arena_orange));
            ivLeftArrow.setImageResource(R.drawable.ic_right_arrow_faded);
            ivRightArrow.setImageResource(R.drawable.ic_right_arrow);
            if (!fromOffline) {
                playFragment.showGuideDialog();
            }
        }
    }

    /**
     * Both branches set the same icon. Offline mode also whitens both title backgrounds and fades
     * the from side. Online mode only gives the to title its normal background.
     */
    public final void applyRightTheme() {
        if (useOffline) {
            ivRight.setImageResource(R.drawable.ic_online_blue);
            layTitleTransTo.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_white));
            layTitleTransFrom.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_white));
            tvTransFrom.setTextColor(getResources().getColor(R.color.app_wordfont_color));
            ivLeftArrow.setImageResource(R.drawable.ic_right_arrow_faded);
        } else {
            ivRight.setImageResource(R.drawable.ic_online_blue);
            layTitleTransTo.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_normal));
        }
    }

    /**
     * Offline mode whitens both title backgrounds and fades the to side. Online mode only gives
     * the from title its normal background.
     */
    public final void applyLeftTheme() {
        if (useOffline) {
            ivLeft.setImageResource(R.drawable.ic_offline_blue);
            layTitleTransFrom.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_white));
            layTitleTransTo.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_white));
            tvTransTo.setTextColor(getResources().getColor(R.color.app_wordfont_color));
            ivRightArrow.setImageResource(R.drawable.ic_right_arrow_faded);
        } else {
            ivLeft.setImageResource(R.drawable.ic_offline_blue);
            layTitleTransFrom.setBackground(getResources().getDrawable(R.drawable.shape_title_lang_normal));
        }
    }


    /**
     * Uses the same numeric codes as the handler: 1 when the adapter is off or missing and 2 when
     * it is on.
     */
    public final void checkBluetoothState() {
        if (!isBluetoothEnabled()) {
            bluetoothFragment.updateState(1);
        } else {
            bluetoothFragment.updateState(2);
        }
    }

    /**
     * Both fragments receive the same model object.
     */
    public void notifyLeftLangChanged() {
        if (normalFragment != null) {
            normalFragment.setLeftLang(leftLang);
        }
        if (playFragment != null) {
            playFragment.setLeftLang(leftLang);
        }
    }

    public void notifyRightLangChanged() {
        if (normalFragment != null) {
            normalFragment.setRightLang(rightLang);
        }
        if (playFragment != null) {
            playFragment.setRightLang(rightLang);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Dismisses the popup, removes the notifier listener, unregisters the receiver and dismisses
     * data-helper dialogs. Setting workMode to 3 makes every workMode == 1 check in this class
     * false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(popupMenu != null){
            popupMenu.dismiss();
        }
        ContentNotifier.getInstance().removeListener(this);
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        if (dataHelper != null) dataHelper.dismissAll();
        MainService.workMode = 3;
    }

    /**
     * Grant results are ignored. handlePermissionResult re-queries the actual permission state
     * through PermissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(permissions);
    }

    /**
     * Audio focus is requested again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestAudioFocus();
    }

    /**
     * Obtained from the application context when the activity is constructed. Used for focus
     * requests and for resetting the mode when the app goes to the background.
     */
    public AudioManager audioManager = (AudioManager) WasTransApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    public StringBuilder debugLog = new StringBuilder();
    //获取音频焦点
    public final void requestAudioFocus() {
        AudioManager.OnAudioFocusChangeListener onAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Logger.logWarning(TAG, "onAudioFocusChange:" + focusChange);
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.logWarning(TAG, "系统低于8.0获取音频焦点");
            audioManager.requestAudioFocus(onAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            Logger.logWarning(TAG, "系统大于等于8.0获取音频焦点");
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest
                .Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(onAudioFocusListener, handler)
                .build();
            audioManager.requestAudioFocus(audioFocusRequest);
        }
    }

    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31, so older
     * versions and empty or null arrays return at once. Only the last requested permission is
     * inspected. For an array ending in BLUETOOTH_CONNECT, both permissions are re-checked and the
     * connection proceeds only if both are granted. An array ending in any other permission does
     * nothing.
     */
    public final void handlePermissionResult(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        if (permissions == null) {
            return;
        }
        if (permissions.length <= 0) {
            return;
        }
        if (TextUtils.equals(permissions[permissions.length - 1], Manifest.permission.BLUETOOTH_SCAN) ||
                TextUtils.equals(permissions[permissions.length - 1], Manifest.permission.BLUETOOTH_CONNECT)) {
            // 蓝牙连接权限和扫描权限都获取到了, 则进行蓝牙权限的判断
            if (PermissionHelper.getInstance().hasBluetoothConnectPermission(this) && PermissionHelper.getInstance().hasBluetoothScanPermission(this)) {
                checkRecordPermission();
            }
        }
    }

    @Override
    public void saveTranslate() {
        // Only normal mode saves, and only while normalFragment exists.
        if(MainService.workMode == 1 && normalFragment != null){
            normalFragment.saveCurrentModel();
        }
    }

    @Override
    public void getGetAudioFocus() {

    }

    @Override
    public void onFailure(int position, String failMessage, int errorCode) {
        // Both network failure callbacks just close any open dialogs.
        dismissDialogs();
    }

    @Override
    public void onSuccess2(BaseModel response, int requestId) {
        super.onSuccess2(response, requestId);
    }

    @Override
    public void onError(int position) {
        dismissDialogs();
    }

    /**
     * In normal mode the fragment receives fromPc and a title text: the from title when fromPc is
     * true, otherwise the to title. With titles X and Y, fromPc true passes X and false passes Y.
     * Other modes tell playFragment which side was selected.
     */
    @Override
    public void onHeadsetOpen(boolean fromPc, boolean isStart) {
        if(MainService.workMode == 1){
            if(normalFragment != null){
                String from = tvTransFrom.getText().toString();
                String to = fromPc ? from : tvTransTo.getText().toString();
                normalFragment.onTranslateResult(fromPc,to);
            }
        }else {
            if(playFragment != null){
                playFragment.onSideSelected(fromPc);
            }
        }
    }

    @Override
    public void onHeadsetClose(boolean fromPc) {
        if(MainService.workMode == 1){
            if(normalFragment != null){
                normalFragment.onHeadsetClose(fromPc);
            }
        }else {
            if(playFragment != null){
                playFragment.onHeadsetClose(fromPc);
            }
        }
    }

    /**
     * Notifies both fragments whatever the work mode.
     */
    @Override
    public void onPlayTts(boolean isPc) {
        if(normalFragment != null){
            normalFragment.onPlayTts(isPc);
        }
        if(playFragment != null){
            playFragment.playTranslateAudio(isPc);
        }
    }


    /**
     * Dispatches by work mode on the calling thread and ignores all its arguments. Unlike
     * onUpdateContent, it does not switch to the UI thread.
     */
    @Override
    public void onUpdateTranslate(TranslateLanModel model, String from, String to, boolean isFinish, int wordsCount, boolean fromPc) {
        if(MainService.workMode == 1){
            if(normalFragment != null){
                normalFragment.onTransContentUpdated();
            }
        }else {
            if(playFragment != null){
                playFragment.onTranslateResult();
            }
        }
    }

    @Override
    public void onUpdateContent(TranslateLanModel model, String text, boolean fromPc, int remainingCount) {
        // Hops to the UI thread before touching fragments, because this callback may arrive on
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(MainService.workMode == 1){
                    if(normalFragment != null){
                        normalFragment.onContentUpdated();
                    }
                }else {
                    if(playFragment != null){
                        playFragment.onTranslateUpdate();
                    }
                }
            }
        });
    }

    @Override
    public void onNoRecordPermission() {
        showRecordPermissionDialog();
    }



    /**
     * Forwards the flag unchanged to both fragments. showHomePage passes true and the IMEI-checked
     * path passes false.
     */
    public void setFragmentsCanTranslate(boolean flag){
        if(normalFragment != null){
            normalFragment.showNetworkError(flag);
        }
        if(playFragment != null){
            playFragment.checkNetworkError(flag);
        }
    }

    /**
     * Does nothing before initData has created the adapter.
     */
    public final void startServiceIfNeeded() {
        if(fragmentAdapter != null){
            Object primaryItem = fragmentAdapter.getPrimaryItem();
            // The service is started only when the current page is not the bluetooth page and the
            // application reports itself in the foreground.
            if (primaryItem != null && !(primaryItem instanceof BluetoothConnectFragment) && !WasTransApplication.getInstance().isInBackground()) {
                startMainServiceCheck();
            }
        }
    }

    /**
     * The engine release consists only of routing audio back to the speaker.
     */
    public final void releaseEngine() {
        AudioRouter.getInstance().routeToSpeaker();
    }

    /**
     * Asks BluetoothManager to connect with false, but only when Bluetooth permissions are held.
     * Otherwise it does nothing.
     */
    public final void checkRecordPermission() {
        if(PermissionHelper.getInstance().hasBluetoothPermissions(this)){
            BluetoothManager.getInstance().connectDevice(false);
        }
    }

}
