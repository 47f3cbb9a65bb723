/*
 * Runs a two-sided translation chat screen with speech buttons for the left and right language, a
 * typed-text panel, an online/offline engine switch and a scrolling list of translation rows
 * backed by a local history store. Outside callers drive each row: onTranslateResult builds an
 * empty TransLateModel as currentModel, onContentUpdated and onTransContentUpdated copy the shared
 * WeChatConfig.stateOne and stateTwo strings into it, onPlayTts speaks it, and saveCurrentModel
 * stores it once both texts exist. Work that touches views is mostly posted through runOnUiThread.
 * readArguments runs before the switch view is set, and the Bluetooth disconnect receiver
 * registered in initViews is removed in onDestroy.
 */
package com.solreto.wastrans.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.core.BaseFragmentList;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.home.HomeActivity;
import com.solreto.wastrans.home.OfflinePurchaseDownloadActivity;
import com.solreto.wastrans.home.adapter.TranslateHelperAdapter;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.utils.ToastUtil;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;
import com.solreto.wastrans.weight.OnOfflineSwitchView;

import app.bluetooth.ui.BluetoothManager;
import app.bluetooth.ui.ContentFilter;

import app.common.Logger;
import app.common.OfflineModelManager;
import app.common.PreferenceUtils;
import app.common.SwipeRefreshHelper;

import app.config.WeChatConfig;

import app.dialog.DetailInfoDialog;
import app.dialog.OfflineNoticeDialog;

import listener.OnItemChildClickListener;

import database.TransDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class NormalTranslateFragment extends BaseFragmentList implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag passed to Logger in addTranslateMode and in the task it posts.
     */
    String tag=NormalTranslateFragment.class.getSimpleName();
    @BindView(R.id.lay_tran_from)
    ImageView layTranFrom;
    @BindView(R.id.lay_tran_to)
    ImageView layTranTo;
    @BindView(R.id.main_gif_pic)
    ImageView ivMainGif;
    @BindView(R.id.main_gif_view)
    View mainGifView;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.lay_bottom)
    View layBottom;
    @BindView(R.id.lay_input)
    RelativeLayout layInput;
    @BindView(R.id.et_trans)
    EditText etTrans; // 输入框对象
    @BindView(R.id.bt_trans)
    Button btTrans; // 发送按钮
    @BindView(R.id.bt_cancel)
    Button btCancel; // 取消按钮
    // 输入面板是否显示
    private boolean isInputPanelShown = false;
    @BindView(R.id.lay_neterror)
    View layoutNeterror;//网络错误

    /**
     * The row currently being filled. buildModel replaces it, and notifyContentChanged,
     * refreshTransContent, onPlayTts and saveCurrentModel act on whichever model it holds at that
     * moment.
     */
    TransLateModel currentModel;

    private TranslateHelperAdapter translateAdapter=null;
    /**
     * Rows handed to the adapter. The row click listener casts entries to TransLateModel, and
     * onRefresh derives loadOffset from the list's size.
     */
    public ArrayList translateList = new ArrayList();
    /**
     * Offset passed to translateStore for the next pull-to-refresh page of history.
     */
    int loadOffset = 0;

    /**
     * Engine choice. It is seeded from the arguments, flipped by toggleOfflineMode or set by
     * onOfflineSwitch, and copied into each new model by buildModel.
     */
    public  boolean useOffline;

    @BindView(R.id.OnOfflineSwitchView)
    OnOfflineSwitchView onOfflineSwitchView;

    SwipeRefreshHelper swipeRefreshHelper;

    /**
     * Languages of the left and right speakers. buildModel maps them to fromLang and toLang
     * according to the speaking side.
     */
    public TranslateLanModel leftLang,rightLang;

    private DetailInfoDialog offlineDialog; // 离线包推荐对话框


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_normal_translate;
    }



    @Override
    public void onRefresh() {

        // Pull-to-refresh loads earlier history from translateStore, starting at loadOffset.
        List list = translateStore.getPagedTransCopy("", loadOffset, 1);
        swipeRefreshHelper.stopRefresh();
        // A page shorter than 15 rows is taken as the end of history, so further pulls are turned
        // off. A null result leaves refresh enabled.
        if (list != null && list.size() < 15) {
            swipeRefreshLayout.setEnabled(false);
        }
        // Older rows are inserted at position 0, so they appear above the current conversation.
        translateAdapter.addData(0,list );
        loadOffset = translateList.size();

    }

    @Override
    public void onListLoaded(ArrayList arrayList) {

    }

    @Override
    public void onListSuccess(int i, BaseListModel baseListModel) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        // The store is created here and also lazily in saveCurrentModel, which therefore works
        // even if it runs first.
        translateStore = new TransDao(WasTransApplication.getInstance());
        // 初始化Receiver并注册
        bluetoothReceiver = new BluetoothDisconnectReceiver();
        // The receiver resets the speaker icons when a Bluetooth disconnect broadcast arrives.
        // onDestroy unregisters it, so registration and removal must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_bluetooth_disconnected");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int flags = Context.RECEIVER_EXPORTED;
            getActivity().registerReceiver(bluetoothReceiver, filter, flags);
        } else {
            getActivity().registerReceiver(bluetoothReceiver, filter);
        }

        // The network error banner stays visible until MainService reports that the IMEI check
        // passed. checkNetworkOrRedirect hides it later.
        if(MainService.isImeiChecked()){
            layoutNeterror.setVisibility(View.GONE);
        }else{
            layoutNeterror.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // This must come first because it fills leftLang, rightLang and useOffline, which new
        // models and the switch view below rely on.
        readArguments();

        // Tapping a child view inside a row sends that row's model back to MainService as a new
        // translation request.
        translateAdapter = new TranslateHelperAdapter(translateList, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                MainService.getInstance().onTranslateRequest((TransLateModel) translateList.get(i), true);
            }
        });
        setupRecycler(translateAdapter);

        // Starts the list at its newest row, at the bottom.
        recyclerView.scrollToPosition(translateAdapter.getItemCount() - 1);
        translateAdapter.setEmptyView(R.layout.no_history);

        onOfflineSwitchView.setCurrentMode(useOffline);
    }

    /**
     * 初始化下拉刷新及列表
     */
    public void setupRecycler(BaseQuickAdapter adapter) {
        // Pull-to-refresh is enabled and routed to onRefresh, while load-more at the bottom stays
        // off, because history is only fetched upward.
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout, adapter);
        swipeRefreshHelper.setRefreshEnabled(true);
        swipeRefreshHelper.setOnSwipeRefreshListener(this);
        swipeRefreshHelper.init();
        swipeRefreshHelper.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Switching on requires OfflineModelManager to report two unzipped models. Otherwise only the
     * recommendation dialog appears, and useOffline, the preference and the service stay as they
     * were. Switching off is never blocked.
     */
    private synchronized void toggleOfflineMode() {
        // 检查是否需要显示离线包推荐对话框
        if (!useOffline && !OfflineModelManager.getInstance().hasTwoUnzippedModels()) {
            showOfflineDialog();
            return;
        }

        // 切换离线模式
        useOffline = !useOffline;
        onOfflineSwitchView.setCurrentMode(useOffline);
        // Persists the new choice under the sp_use_offline_engine key of the askSpName
        // preferences.
        PreferenceUtils.putBoolean("askSpName", "sp_use_offline_engine", useOffline);

        // 显示提示信息
        ToastUtil.getInstance().show(getActivity(), getString(useOffline ? R.string.news_switch_offline : R.string.news_switch_online));

        // 如果启用离线模式，刷新引擎
        if (useOffline) {
            OfflineModelManager.getInstance().refreshSelectedModels();
        }
        // This runs in both directions, after the model refresh when enabling, so the service is
        // told the new useOffline value on every completed toggle.
        OfflineModelManager.getInstance().setServiceEnabled(useOffline);
    }

    private void showOfflineDialog() {
        // A new dialog is built on every call and kept in offlineDialog, so onDestroy can dismiss
        // it if it is still showing.
        offlineDialog = new DetailInfoDialog(activity);
        offlineDialog.getMessageText().setText(getString(R.string.alert_offline_txt_1));
        offlineDialog.getDetailText().setText(getString(R.string.alert_offline_txt_2));
        // The title text view acts as a confirm button that only closes the dialog. The price
        // label closes it and opens the offline purchase and download screen.
        offlineDialog.getTitleText().setText(getString(R.string.alert_confirm));
        offlineDialog.getTitleText().setTextColor(getResources().getColor(R.color.confirmTextColor));
        offlineDialog.getPriceLabel().setText(getString(R.string.set_offline_model));

        // 设置点击事件
        offlineDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineDialog.cancel();
            }
        });

        offlineDialog.getPriceLabel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineDialog.cancel();
                startActivity(new Intent(getActivity(), OfflinePurchaseDownloadActivity.class));
            }
        });

        offlineDialog.setCancelable(true);
        offlineDialog.show();
    }


    public void updateFontSize() {
        if (isAdded()&&translateAdapter!=null) {
            // The size defaults to 16 when sp_font_size was never stored. The update is skipped
            // until the fragment is attached and the adapter exists.
            int fontSize = PreferenceUtils.getInt("askSpName", "sp_font_size", 16);
            translateAdapter.setFontSize(fontSize);
        }
    }

    private void sendTextTranslation() {

        // Tells MainService which side is speaking before submitting, using the side chosen by the
        // last speak-panel button.
        MainService.getInstance().setLeftActive(isLeftSpeaking);

        // 获取输入的文字
        String inputText = etTrans.getText().toString();
        // 过滤不合规内容
        String filteredText = ContentFilter.getInstance().filter(inputText);
        // The row is built from the filtered text, so the list shows what is submitted rather than
        // the raw input.
        createModelWithContent(filteredText);


        // submitText runs on its own thread, so the click handler clears the input and returns
        // without waiting on the service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainService.getInstance().submitText(filteredText);
            }
        }).start();

        // 清空输入框
        etTrans.setText("");
    }


    /**
     * 上次点击时间
     */
    private volatile long lastClickTime = 0;

    /**
     * 点击防抖时间间隔
     */
    private final long clickDebounceInterval = 500;

    /**
     * One handler serves all bound views. The speech buttons and the offline switch share
     * lastClickTime, so a tap on any of them within 500 ms of another accepted tap is ignored.
     */
    @OnClick({R.id.lay_tran_to, R.id.lay_tran_from, R.id.bt_trans, R.id.bt_cancel, R.id.lay_speak_to, R.id.lay_speak_from, R.id.lay_neterror, R.id.OnOfflineSwitchView})

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lay_tran_to:
                startRightSpeech();
                break;
            case R.id.lay_tran_from:
                startLeftSpeech();
                break;

            case R.id.bt_trans:
                sendTextTranslation();
                break;

            case R.id.lay_speak_to:
                // If the IMEI check has not passed, the user is redirected to mode 0 and the panel
                // state is left untouched.
                if(checkNetworkOrRedirect()) return;

                // isInputPanelShown works as "the next tap opens the keyboard". Starting from
                // false, the first tap shows the bottom bar, the second opens the text panel, and
                // the third shows the bar again. isLeftSpeaking sets the side that typed text is
                // attributed to.
                isLeftSpeaking=false;
                // 展示输入框
                if (isInputPanelShown) {
                    showInputPanel();
                    isInputPanelShown = false;
                } else {
                    isInputPanelShown = true;
                    layBottom.setVisibility(View.VISIBLE);
                    layInput.setVisibility(View.GONE);
                }
                break;


            case R.id.bt_cancel:
                // 隐藏输入框
                layInput.setVisibility(View.GONE);
                hideKeyboard();
                // 延迟显示layBottom，等待键盘隐藏动画完成
                layBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layBottom.setVisibility(View.VISIBLE);
                    }
                }, 100); // 延迟100毫秒
                // Setting the flag to true makes the next speak-button tap open the text panel
                // directly instead of showing the bar first.
                isInputPanelShown = true;
                break;
            case R.id.lay_speak_from:
                if(checkNetworkOrRedirect()) return;
                isLeftSpeaking=true;
                // 展示输入框
                if (isInputPanelShown) {
                    showInputPanel();
                    isInputPanelShown = false;
                } else {
                    isInputPanelShown = true;
                    layBottom.setVisibility(View.VISIBLE);
                    layInput.setVisibility(View.GONE);
                }
                break;
            case R.id.lay_neterror:
                checkNetworkOrRedirect();
                break;
            case R.id.OnOfflineSwitchView:
                // The timestamp is written only after the toggle, so a blocked switch-on that just
                // opens the dialog still starts a new window. Example: a tap at 1000 ms is
                // accepted, a tap at 1300 ms is ignored, and a tap at 1600 ms is accepted.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < clickDebounceInterval) {
                    return; // 如果点击间隔太短，忽略本次点击
                }
                toggleOfflineMode();
                lastClickTime = System.currentTimeMillis();
                break;
        }
    }


    /**
     * Swaps the bottom bar for the input row, focuses the edit text, raises the soft keyboard and
     * scrolls to the newest row.
     */
    private void showInputPanel() {
        layBottom.setVisibility(View.GONE);
        layInput.setVisibility(View.VISIBLE);
        // 获取焦点并弹出键盘
        etTrans.setFocusable(true);
        etTrans.requestFocus();
        UIUtil.showKeyboard(getActivity(), etTrans);
        recyclerView.scrollToPosition(translateAdapter.getItemCount() - 1);
    }

    /**
     * Last polled value of WeChatConfig.loadProgress, refreshed every 50 ms while refreshRunnable
     * keeps reposting.
     */
    private float levelValue = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, and
     * refreshRunnable is queued on delayHandler.
     */
    private Handler delayHandler = new Handler();
    private Handler uiHandler=new Handler();

    /**
     * Once run, this reposts itself every 50 ms until stopListening or onDestroy removes it. removeCallbacks
     * drops every queued copy, so chains started by repeated calls all stop.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            levelValue = WeChatConfig.loadProgress;
            delayHandler.postDelayed(refreshRunnable, 50);
        }

    };
    /**
     * While ASR is running, a tap aborts it by broadcast instead of starting a new session.
     * Otherwise it marks the left side active and calls switchOutput with true. The debounce time
     * is recorded in both branches.
     */
    public final synchronized  void startLeftSpeech() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < clickDebounceInterval) {
            return; // 如果点击间隔太短，忽略本次点击
        }

        if(MainService.asrRunning){
            sendBroadcastAction("ACTION_ABORT_HANDSET");
        }else {
            if(!MainService.asrRunning){
                this.isLeftSpeaking = true;
                BluetoothManager.getInstance().switchOutput(true);
            }
        }
        lastClickTime = currentTime;
    }

    /**
     * Mirrors startLeftSpeech for the right side: it clears isLeftSpeaking and passes false to
     * switchOutput.
     */
    public final synchronized  void startRightSpeech() {

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < clickDebounceInterval) {
            return; // 如果点击间隔太短，忽略本次点击
        }

        if(MainService.asrRunning){
            sendBroadcastAction("ACTION_ABORT_HANDSET");
        }else{
            if(!MainService.asrRunning){
                this.isLeftSpeaking = false;
                BluetoothManager.getInstance().switchOutput(false);
            }
        }
        lastClickTime = currentTime;
    }

    /**
     * 显示通话结束
     */
    public final void stopListening(boolean turnDown) {
        // Ends a listening session: level polling stops, and both speaker icons return to their
        // idle images with the centre animation hidden.
        onStopCleanup();

        // 停止等级刷新
        if (delayHandler != null) {
            delayHandler.removeCallbacks(refreshRunnable);
        }

        // 恢复默认图标状态
        loadLanguageIcons();
    }

    public final void onStopCleanup() {

    }


    /**
     * 显示离线警告view
     *
     * @param show
     */
    public void showNetworkError(boolean show) {
        // Ignored while the fragment is not attached.
        if (isAdded()) {
            layoutNeterror.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }



    public void showOfflineHintIfNeeded() {
        showOfflineHint();
    }


    OfflineNoticeDialog offlineHintDialog;


    public void showOfflineHint() {
        if(isAdded()){
            // The hint is suppressed when the sp_i_know_offline preference is set. Because
            // WasTransApplication.debugEnabled is set right after showing, it appears at most once
            // while that flag stays true.
            boolean showOfflineHint=PreferenceUtils.getBoolean("askSpName", "sp_i_know_offline", false);
            if (WasTransApplication.debugEnabled||showOfflineHint) return;
            offlineHintDialog = new OfflineNoticeDialog(getActivity());
            offlineHintDialog.show();
            WasTransApplication.debugEnabled=true;
        }
    }

    /**
     * 广播接收器
     */
    private BluetoothDisconnectReceiver bluetoothReceiver;

    private class BluetoothDisconnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-checks the action even though the filter registered in initViews lists only this
            // one.
            if ("action_bluetooth_disconnected".equals(intent.getAction())) {
                loadLanguageIcons();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every queued level-polling runnable, unregisters the receiver from initViews, and
        // dismisses a recommendation dialog that is still open.
        delayHandler.removeCallbacks(refreshRunnable);
        getActivity().unregisterReceiver(bluetoothReceiver); // 注销广播
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
        }
    }



    /**
     * True when the left-language side is the speaker. It is set by the speech buttons, the
     * speak-panel buttons and handleTranslation, and read when models are built and when
     * animations are chosen.
     */
    private boolean isLeftSpeaking=false;


    /**
     * 加载翻译语言Icon
     */
    private void loadLanguageIcons() {

        // Skipped when detached. Posting through runOnUiThread lets callers on any thread use this
        // method. Glide is given the application context here rather than the activity.
        if (isAdded()) {
            // 默认双方均非活跃
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(WasTransApplication.getInstance()).load(R.mipmap.anim_wave_left_min).into(layTranFrom);
                    Glide.with(WasTransApplication.getInstance()).load(R.mipmap.anim_wave_right_min).into(layTranTo);
                    mainGifView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 显示当前翻译方向的翻译动画
     */
    public final void showTranslatingState(String hint) {
        // Only the active side's icon becomes an animated wave. The other icon keeps whatever
        // image it had.
        if (isLeftSpeaking) {
            Glide.with(getActivity()).asGif()
                    .load(R.drawable.anim_wave_from)
                    .into(layTranFrom);
        } else {
            Glide.with(getActivity()).asGif()
                    .load(R.drawable.anim_wave_to)
                    .into(layTranTo);
        }
        showTranslatingHint(hint);
    }

    /**
     * 显示正在翻译中的提示
     */
    public final void showTranslatingHint(String text) {
        // The txt_translating label is followed by a space and the hint. When the defaultLanguage
        // preference starts with zh, every space is removed, including those inside the hint; for
        // example, the hint "a b" becomes the label directly followed by "ab".
        String displayText  = getResources().getString(R.string.txt_translating);
        if (isLeftSpeaking) {
            displayText += " " + text;
        } else {
            displayText += " " + text;
        }
        // 禁用逐字空格，仅中文
        String zh=PreferenceUtils.getString("askSpName","defaultLanguage");
        if(!TextUtils.isEmpty(zh)&&zh.startsWith("zh")){
            displayText=displayText.replaceAll(" ","");
        }

        mainGifView.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).asGif()
                .load(R.drawable.anim_wave_trans)
                .into(ivMainGif);

        tvMain.setText(displayText);
    }


    /**
     * 创建新的翻译tag
     *
     * @param b
     */
    public void createModel(final boolean b) {
        buildModel(b);
    }

    /**
     * 主线程更新内容
     */
    public void onContentUpdated() {
        if (isAdded()) {
            notifyContentChanged();
        }
    }


    /**
     * 主线程更新翻译内容
     */
    public void onTransContentUpdated() {
        if (isAdded()) {
            refreshTransContent();
        }
    }


    /**
     * 重置语言图标
     */
    public synchronized void onFragmentReset() {
        if (isAdded()) {
            loadLanguageIcons();
        }
    }

    /**
     * 播放所选的翻译
     *
     */
    public void onPlayTts(boolean isOnlinePlay) {

        // There is nothing to play before the first model is built.
        if (currentModel==null){
            String error="onPlayTts isOnlinePlay"+isOnlinePlay+" currentTransLateModel:"+currentModel;
            return;
        }


        String error="onPlayTts isOnlinePlay"+isOnlinePlay+" currentTransLateModel:"+currentModel+" getTransContent:"+ currentModel.getTransContent();

        // Playback is skipped entirely while MainService has no instance.
        if (MainService.getInstance() != null) {
            // An empty translation falls back to the shared WeChatConfig.stateTwo text when that
            // text is non-empty, and the model keeps the copied text afterwards.
            if (TextUtils.isEmpty(currentModel.getTransContent())){
                // 在线翻译内容重试
                if(!TextUtils.isEmpty(WeChatConfig.stateTwo)){
                    currentModel.setTransContent(WeChatConfig.stateTwo);
                }
            }
            if(currentModel!=null&&!TextUtils.isEmpty(currentModel.getTransContent())){
                // The flag picks online text-to-speech or offline speech. Either way, the model is
                // then marked as playing.
                if (isOnlinePlay) {
                    MainService.getInstance().playTextToSpeech(currentModel, true);
                } else {
                    MainService.getInstance().playOfflineSpeech(currentModel, true);
                }
                currentModel.setPlaying(true);
            }


        }
    }


    /**
     * 创建翻译对象
     *
     * @param b
     */
    public final void buildModel(boolean b) {
        // Each call makes a fresh row with empty texts. The later setMode call leaves the stored
        // mode at 1.
        currentModel = new TransLateModel();
        currentModel.setLeft(b);
        currentModel.setContent("");
        currentModel.setTransContent("");
        currentModel.setMode(0);
        currentModel.setReverse(false);
        currentModel.setMode(1);
        // A UUID string is 36 characters with four hyphens, so stripping them leaves a
        // 32-character hex id.
        currentModel.setUuid(UUID.randomUUID().toString().replace("-", ""));

        TranslateLanModel tranFrom = leftLang;
        TranslateLanModel tranTo = rightLang;
        // For the right speaker the pair is swapped: fromLang becomes rightLang and toLang becomes
        // leftLang.
        if (!b) {
            TranslateLanModel tempFrom = tranFrom;
            tranFrom = tranTo;
            tranTo = tempFrom;
        }

        currentModel.setCreateTime(System.currentTimeMillis());
        currentModel.setFromLang(tranFrom);
        currentModel.setToLang(tranTo);
        currentModel.setHeadset(true);
        currentModel.setOffline(useOffline);
        // The new row is appended and shown immediately, before any content arrives.
        addTranslateMode();
    }

    private synchronized void addTranslateMode() {
        Logger.logVerbose(tag, "addTranslateMode " + currentModel);
        // Adapter changes are posted to the UI thread; when the caller is already on it,
        // runOnUiThread runs the task at once. The null checks skip the add once the fragment has
        // no activity.
        if (currentModel != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    translateAdapter.addData(currentModel);
                    translateAdapter.notifyDataSetChanged();
                    scrollToLastItem();
                    Logger.logVerbose(tag,"开始创建聊天对话框");
                }
            });

        }
    }


    /**
     * Drops rows whose content is null or empty, stepping i back after each removal so the row
     * that slides into index i is checked too. Example: [empty A, B, empty C] removes A, rechecks
     * index 0 (B), then removes C, leaving [B]. If ASR is running and the empty row is
     * currentModel, the method returns at once: later rows are not checked and no notify is sent.
     */
    private synchronized void removeEmptyModels() {
        if(translateAdapter==null)return;
        List list = translateAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TransLateModel transLateModel = (TransLateModel) list.get(i);
                if (transLateModel == null || TextUtils.isEmpty(transLateModel.getContent())) {
                    // 移除空mode，但是要排除当前正在处理的mode防止误删除
                    if(MainService.asrRunning&&transLateModel==currentModel){
                        return;
                    }
                    translateAdapter.remove(i--);
                    Logger.logVerbose(tag,"removeEmptyMode");
                }
            }
            translateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新录音状态
     *
     * @param b
     */
    public void onHeadsetClose(final boolean b) {
        // stopListening changes views, so it is posted to the UI thread. Nothing happens when
        // there is no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopListening(b);
                }
            });
        }
    }

    /**
     * 远程推送的翻译结果
     *
     * @param b
     * @param result
     */
    public void onTranslateResult(final boolean b, final String result) {

        if(getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleTranslation(b,result);
            }
        });

    }

    public final void handleTranslation(boolean b,String result) {
        // Clearing stateOne and stateTwo before the new model exists means the next content
        // updates start from empty text rather than the previous row's text.
        isLeftSpeaking = b;
        WeChatConfig.stateOne="";
        WeChatConfig.stateTwo="";
        // Runs once on this thread, after which the runnable keeps reposting itself on
        // delayHandler until stopListening or onDestroy removes it.
        refreshRunnable.run();//刷新等级
        // Empty rows are pruned before the new empty model is added, so the new row is not removed
        // straight away.
        removeEmptyModels();
        // 展示翻译动画以及提示
        showTranslatingState(result);
        createModel(b);
    }

    /**
     * 更新翻译内容
     */
    public final void refreshTransContent() {
        // Copies the shared translated text into the current row, then redraws on the UI thread.
        // The scroll to the newest row is delayed 500 ms after the redraw.
        if (currentModel != null) {
            String message = "刷新对话翻译内容..."+WeChatConfig.stateTwo;
            currentModel.setTransContent(WeChatConfig.stateTwo);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    translateAdapter.notifyDataSetChanged();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToLastItem();
                        }
                    }, 500);
                }
            });

        }
    }

    /**
     * 更新翻译内容
     */
    public final void notifyContentChanged() {
        if (currentModel != null) {
            // Source text comes from WeChatConfig.stateOne. Unlike refreshTransContent, this
            // method does not post to the UI thread itself.
            currentModel.setContent(WeChatConfig.stateOne);
            translateAdapter.notifyDataSetChanged();
            scrollToLastItem();
        }
    }

    /**
     * 读取传参
     */
    private void readArguments() {
        // Expects leftLangMode, rightLangMode and useOffline in the arguments. A missing
        // useOffline entry reads as false.
        Bundle mBundle = getArguments();
        leftLang = (TranslateLanModel) mBundle.getSerializable("leftLangMode");
        rightLang = (TranslateLanModel) mBundle.getSerializable("rightLangMode");
        useOffline = mBundle.getBoolean("useOffline");
        initLanguageViews();
        initModeViews();
    }




    private void scrollToLastItem() {
        // Scroll requests are serialized on the list view. The item-count check keeps the target
        // position non-negative.
        synchronized (recyclerView) {
            if (translateAdapter != null && translateAdapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(translateAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 创建翻译对象
     *
     * @param content
     */
    private void createModelWithContent(String content) {
        // Reuses buildModel, so a typed row gets the same side, languages and offline flag as a
        // spoken one. It then fills in the filtered text with an empty translation.
        buildModel(isLeftSpeaking);
        currentModel.setTransContent("");
        currentModel.setContent(content);
    }


    public void clearTranslateList() {
        if (isAdded() && translateAdapter != null) {
            // A fresh list replaces the old one in both the field and the adapter. The row click
            // listener reads the field, so it sees the new rows.
            translateList = new ArrayList();
            translateAdapter.setNewData(translateList);
        }
    }

    public void saveCurrentModel() {
        // Only rows that have both source and translated text are stored.
        if (currentModel != null&& !TextUtils.isEmpty(currentModel.getContent())&&!TextUtils.isEmpty(currentModel.getTransContent())) {
            if (translateStore == null) {
                translateStore = new TransDao(WasTransApplication.getInstance());
            }
            translateStore.saveTrans(currentModel);
        }
    }


    public TransDao translateStore;

    /**
     * Stores the new left language. The view refresh runs only while attached.
     */
    public void setLeftLang(TranslateLanModel leftLang) {
        this.leftLang = leftLang;
        if (isAdded()) {
            initLanguageViews();
        }
    }

    /**
     * Stores the new right language. The view refresh runs only while attached.
     */
    public void setRightLang(TranslateLanModel rightLang) {
        this.rightLang = rightLang;
        if(isAdded()) {
            initModeViews();
        }
    }


    private void initLanguageViews() {
    }

    private void initModeViews() {
    }

    public void onOfflineSwitch(boolean readOpen) {
        // Unlike toggleOfflineMode, this writes no preference and does not touch
        // OfflineModelManager. It only updates the flag and the switch view.
        useOffline = readOpen;
        if (isAdded()) {
            onOfflineSwitchView.setCurrentMode(useOffline);
        }
    }

    /**
     * 校验网络是否实名
     */
    private boolean checkNetworkOrRedirect() {
        // Returns true when the IMEI check has not passed, after asking HomeActivity to switch to
        // mode 0, and callers then stop. On success the error banner is hidden and false is
        // returned.
        if (!MainService.isImeiChecked()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.onModeSelected(0);
            }
            return true;
        }
        layoutNeterror.setVisibility(View.GONE);
        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 发送广播的方法
     */
    public void sendBroadcastAction(String action) {
        // Sends an implicit broadcast carrying only the action string, through the host activity,
        // so the fragment must be attached.
        Intent intent = new Intent(action); // 根据需求设置不同的Action
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
