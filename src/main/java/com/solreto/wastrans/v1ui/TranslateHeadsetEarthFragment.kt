/*
 * Runs the two-language headset translation screen: a list of recognized and translated rows, left
 * and right language pickers that are saved to preferences, start and stop of recognition, and
 * typed input. Recognition and translation text arrives through the ContentUpdateListener
 * callbacks with a service index, and indexMap ties each index to its position in transcripts, the
 * list the adapter shows. The side of each row follows whichever language matched the left model.
 * Commands from the shared view model come in through three forever-observers, and action strings
 * are re-posted to a main-looper handler before the UI changes. The list is restored from the
 * application in initPageViews and handed back in onDestroy, which also removes the observers, the
 * listener and the volume polling.
 */
package com.solreto.wastrans.v1ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.ContentUpdateListener
import com.solreto.wastrans.bean.TransLateModel
import com.solreto.wastrans.bean.TranslateLanModel
import com.solreto.wastrans.core.JetpackFragment
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetEarthBinding
import com.solreto.wastrans.home.SelectLangActivity
import com.solreto.wastrans.home.SettingActivity
import com.solreto.wastrans.service.MainService
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager
import com.solreto.wastrans.v1ui.adapter.HeadsetEarthAdapter
import app.headset.BluetoothServiceInstance
import app.config.WeChatConfig
import app.bluetooth.ui.ContentFilter
import app.bluetooth.ui.ContentNotifier
import app.bluetooth.ui.ServiceStarter
import app.bluetooth.ui.TtsPlayer
import app.common.LanguageNameUtil
import app.common.OfflineModelManager
import app.common.PreferenceUtils
import app.common.SwipeRefreshHelper
import app.dialog.EarthModelGuideDialog
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil
import unnamed.TranslateHeadsetViewModel
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers itself with ContentNotifier in onCreateView and removes itself in onDestroy, so the
 * update callbacks below can arrive from other threads at any time in between.
 */
class TranslateHeadsetEarthFragment : JetpackFragment(), ContentUpdateListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    lateinit var viewBinding: FragmentTranslateHeadsetEarthBinding
    /**
     * Scoped to the host activity, so the same instance and its LiveData outlive this fragment;
     * the factory is built from the application's dataManager.
     */
    private val viewModel by activityViewModels<TranslateHeadsetViewModel> {
        TranslateHeadsetViewModel.TranslateHeadsetViewModelFactory(WasTransApplication.dataManager)
    }

    private lateinit var refreshHelper: SwipeRefreshHelper
    private lateinit var adapter: HeadsetEarthAdapter

    //当前左侧的模型语言
    private lateinit var leftLang: TranslateLanModel

    //当前右侧的模型语言
    private lateinit var rightLang: TranslateLanModel

    //记录列表数据
    private val transcripts: MutableList<TransLateModel> = ArrayList()
    /**
     * Written by toggles, search taps, headset open and every content or translation callback;
     * createTransModel and swapLeftRightFlag read it to decide which saved language is the source
     * of a row.
     */
    private var isLeftActive = false
    private var ready = false
    private var isTranslating = false
    /**
     * Written only in onHeadsetOpen.
     */
    private val autoLangFlag = AtomicBoolean(true)
    /**
     * Shared by the iv_date_btn debounce and toggleHeadsetService, so a tap on either blocks the
     * other for the next 500 ms.
     */
    @Volatile
    private var lastToggleTime = 0L
    private val clickIntervalMs = 500L
    /**
     * Request codes matched in onActivityResult; settings uses the literal 123, which
     * applyFontSize checks.
     */
    private val requestLeftLang = 1
    private val requestRightLang = 2

    private val requestLeftLangAlt = 3
    private val requestRightLangAlt = 4

    private var scrollEnabled = true
    private var lastContent = ""
    /**
     * Two-step toggle for the search taps: the first tap shows the panel and sets it, the next
     * opens the text input and clears it; iv_offline_btn sets it, so the next search tap opens the
     * input directly.
     */
    private var pendingOpen = false
    /**
     * Maps the service's recognition index to a position in transcripts; both are cleared together
     * in clearTranscripts, because a stale position would point at the wrong row or past the end.
     */
    private val indexMap = HashMap<Int, Int>()

    var volumeLevel = 0f

    private var guideDialog: EarthModelGuideDialog? = null


    /**
     * Before onViewCreated sets ready, events are ignored; afterwards state 4 dismisses the
     * loading dialog and any other state shows it.
     */
    val bluetoothObserver =
        Observer<BluetoothDeviceInfo> {
            if (ready){
                if(it.state == 4) {
                    if (isAdded) {
                        getLoadingDialog()?.dismiss()
                    }
                } else {
                    showLoadingDialog()
                }
            }
        }

    /**
     * Any value other than -1 toggles recognition for the current side, with fromHeadset true so
     * headset recording is started or stopped too.
     */
    val playCommandObserver =
        Observer<Int> {
            if(it != -1 && ready) {
                toggleHeadsetService(isLeftActive,true)
            }
        }

    /**
     * Only the four listed strings are forwarded, matched exactly and case-sensitively; they must
     * equal the branch labels in commandHandler, including the uppercase background action.
     */
    val actionObserver =
        Observer<String> {

            if(!TextUtils.isEmpty(it) && ready) {
                //开始停止
                if (TextUtils.equals(it, "action_stop_asr")) {
                    postActionMessage("action_stop_asr")
                }
                //清空
                else if (TextUtils.equals(it, "action_clear_translate")) {
                    postActionMessage("action_clear_translate")
                }
                //切换前后台
                else if (TextUtils.equals(it, "action_app_switch_front")) {
                    postActionMessage("action_app_switch_front")
                }else if (TextUtils.equals(it, "ACTION_APP_SWITCH_BACKGROUND")) {
                    postActionMessage("ACTION_APP_SWITCH_BACKGROUND")
                }
            }
        }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_headset_earth_left_switch -> startHeadsetFromButton(false)
            // The panel appears 100 ms later, once the keyboard hide has been requested, instead
            // of in the same frame.
            R.id.iv_offline_btn -> {
                viewBinding.rlInput.visibility = View.GONE
                hideKeyboard()
                viewBinding.panel.postDelayed({
                    showPanel()
                }, 100)
                pendingOpen = true
            }

            // Clears the retry flag before the abort broadcast, so postRecordingView is not
            // blocked by it.
            R.id.offline_voice_start_btn -> {
                MainService.pendingRetry = false
                sendBroadcastAction("ACTION_ABORT_HANDSET")
                if (!MainService.asrRunning) {
                    postRecordingView()
                }
            }

            // Only the left request carries the isLeft extra; both results return a selectedLang
            // extra handled in onActivityResult.
            R.id.earth_left_lang_start_tv -> {
                val intent = Intent(requireActivity(), SelectLangActivity::class.java).putExtra("isLeft", true);
                startActivityForResult(intent, requestLeftLang)
            }

            R.id.earth_right_lang_choose_tv -> {
                val intent = Intent(requireActivity(), SelectLangActivity::class.java);
                startActivityForResult(intent, requestRightLang)
            }

            R.id.earth_top_left_btn -> {
                onExitRequested()
            }

            // Same 500 ms debounce as toggleHeadsetService, using the shared lastToggleTime.
            R.id.iv_date_btn -> {
                if (System.currentTimeMillis() - lastToggleTime < clickIntervalMs) return
                onPauseClick()
                lastToggleTime = System.currentTimeMillis()
            }

            R.id.iv_settings_btn -> {
                startActivityForResult(
                    Intent(requireActivity(), SettingActivity::class.java)
                        .putExtra("go_menu_type", 5), 123
                )
            }

            R.id.btn_left_swap -> swapLangs()
            // isLeftActive is set before the input opens, so a row typed after this tap is created
            // with the left language as its source; the tvs branch below does the same for the
            // right.
            R.id.tv_left_search_click_tv -> {
                isLeftActive = true
                if (pendingOpen) {
                    showSearchInput()
                    pendingOpen = false
                } else {
                    pendingOpen = true
                    viewBinding.panel.visibility = View.VISIBLE
                    viewBinding.rlInput.visibility = View.GONE
                }
            }

            R.id.tv_left_search_click_tvs -> {
                isLeftActive = false
                if (pendingOpen) {
                    showSearchInput()
                    pendingOpen = false
                } else {
                    pendingOpen = true
                    viewBinding.panel.visibility = View.VISIBLE
                    viewBinding.rlInput.visibility = View.GONE
                }
            }

            R.id.iv_send_btn -> sendTextToTranslate()
        }
    }

    /**
     * Redraws the whole list and then scrolls to its last row.
     */
    fun refreshAdapterAndScroll() {
        adapter.notifyDataSetChanged()
        scrollToLatest()
    }

    /**
     * Hands the tapped row to the service only when a service instance exists; otherwise the tap
     * does nothing.
     */
    private fun onItemClick(view: View, position: Int) {
        val mainService = MainService.getInstance()
        if (mainService != null) {
            val transLateModel = adapter.data[position]
            mainService.onTranslateRequest(transLateModel, true)
        }
    }

    override fun onNoRecordPermission() {
        registerEventBus()
    }

    override fun getGetAudioFocus() {
    }

    override fun onExitRequested() {
        // Pops back to translateHeadsetEarth without removing it, then stops any speech playback.
        val popBackStack = findNavController().popBackStack(R.id.translateHeadsetEarth, false)
        TtsPlayer.stopPlayback()
    }

    override fun onRefresh() {
        //不用刷新,不需要实现
    }

    override fun onPlayTts(isOnlinePlay: Boolean) {
        //不用实现
    }

    override fun saveTranslate() {
        //不用实现
    }

    override fun onOfflineSwitch(useOffline: Boolean) {
        //不用实现
    }

    override fun onDebug(send: Boolean, info: String) {
        //不用实现
    }


    /**
     * isTranslating picks between the two title string pairs.
     */
    private fun updateTitleTexts() {
        if (isTranslating) {
            viewBinding.earthTitleTeamTv.text = getString(R.string.text_12)
            viewBinding.tvLeftCarTv.text = getString(R.string.text_12)
        } else {
            viewBinding.earthTitleTeamTv.text = getString(R.string.small_10)
            viewBinding.tvLeftCarTv.text = getString(R.string.headset_title)
        }
    }

    /**
     * Shows the history list and hides the start button; loadBackgroundImage does the reverse.
     */
    private fun showRecordingView() {
        viewBinding.lvEarthHistoryTeamList.visibility = View.VISIBLE
        viewBinding.offlineVoiceStartBtn.visibility = View.INVISIBLE
    }

    private fun showPanel() {
        viewBinding.panel.visibility = View.VISIBLE
    }

    /**
     * observeForever is not tied to the view lifecycle, so unregisterObservers must be called
     * (onDestroy does) or the fragment stays referenced by the activity-scoped LiveData.
     */
    fun observeViewModel() {
        viewModel.bluetoothStatusLiveData.observeForever(bluetoothObserver)
        viewModel.playCommandLiveData.observeForever(playCommandObserver)
        viewModel.actionBroadcastLiveData.observeForever(actionObserver)
    }

    fun unregisterObservers() {
        viewModel.bluetoothStatusLiveData.removeObserver(bluetoothObserver)
        viewModel.playCommandLiveData.removeObserver(playCommandObserver)
        viewModel.actionBroadcastLiveData.removeObserver(actionObserver)
    }

    @Synchronized
    private fun onPauseClick() {

    }

    @Synchronized
    fun toggleHeadsetService(newState: Boolean,fromHeadset: Boolean) {
        val now = System.currentTimeMillis()
        if (now - lastToggleTime < clickIntervalMs) return
        if (MainService.asrRunning) {
            if(fromHeadset) {
                BluetoothServiceInstance.getInstance().stopRecording()
            }
            MainService.pendingRetry = false
            sendBroadcastAction("ACTION_ABORT_HANDSET")
        } else if (!MainService.asrRunning) {
            // Without permission it returns before lastToggleTime is updated, so a retry is not
            // held back by the debounce.
            val isGranted = ServiceStarter.getInstance().startIfAudioPermitted()
            if (!isGranted) {
                return
            }
            if(fromHeadset) {
                BluetoothServiceInstance.getInstance().startRecording()
            }
            isLeftActive = newState
            val mainService = MainService.getInstance()
            if (mainService != null) {
                mainService.setVoiceForced(newState)
            }
        }
        // Reached by both the stop and the start branch, restarting the debounce window.
        lastToggleTime = now
    }

    private val uiHandler = Handler()
    /**
     * Polls the shared load progress every 50 ms (20 times a second) until onHeadsetClose or
     * onDestroy removes it. run() is called directly once to start the loop.
     */
    private val volumeRunnable = object : Runnable {
        override fun run() {
            volumeLevel = WeChatConfig.loadProgress
            uiHandler.postDelayed(this, 50)
        }
    }

    /**
     * A row whose side differs from the current one is moved to it, and its languages are swapped
     * with it: left en→fr becomes right fr→en.
     */
    fun swapLeftRightFlag(data: TransLateModel?) {
        data?.let {
            if (it.isLeft != isLeftActive) {
                it.isLeft = isLeftActive
                val fromLang = it.fromLang
                it.fromLang = it.toLang
                it.toLang = fromLang
            }
        }
    }

    /**
     * Pull-to-refresh is disabled; the helper is only attached to the adapter with loading and
     * refreshing off.
     */
    fun setupRecycler(quickAdapter: BaseQuickAdapter<*, *>) {
        refreshHelper = SwipeRefreshHelper(viewBinding.srlList, quickAdapter)
        refreshHelper.onLoadingChanged(false)
        refreshHelper.refreshing = false
        viewBinding.srlList.isEnabled = false
        viewBinding.rvEarthTeamList.layoutManager =
            WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewBinding.rvEarthTeamList.adapter = quickAdapter
    }


    fun setupSwitchButtons() {
        viewBinding.btnHeadsetEarthLeftSwitch.setOnClickListener {
            onLeftSwitchClick(it)
        }
        viewBinding.btnHeadsetEarthRightSwitch.setOnClickListener {
            onRightSwitchClick(it)
        }
    }

    private fun onLeftSwitchClick(it: View?) {
        isTranslating = false
        startHeadsetFromButton(true)
    }

    private fun onRightSwitchClick(it: View?) {
        isTranslating = false
        startHeadsetFromButton(false)
    }

    /**
     * fromHeadset is false, so taps on the screen never start or stop headset recording directly.
     */
    fun startHeadsetFromButton(isLeft: Boolean) {
        toggleHeadsetService(isLeft,false)
    }

    /**
     * Ignored while ASR is running; the service's side is set before the row is added and the text
     * submitted.
     */
    fun sendTextToTranslate() {
        if (!MainService.asrRunning) {
            MainService.getInstance()?.leftActive = isLeftActive
            val filterContent = ContentFilter.getInstance().filter(viewBinding.etInputTv.text.toString())
            addUserMessage(filterContent)
            lifecycleScope.launch {
                MainService.getInstance()?.submitText(filterContent)
            }
            // The field is cleared right away. submitText runs in the coroutine with the
            // already-filtered text.
            viewBinding.etInputTv.setText("")
        }
    }

    /**
     * The typed row takes the id the service gives this input, so its translation fills it.
     */
    fun addUserMessage(text: String) {
        transcripts.add(createTransModel(text, ""))
        // Keys the new row by the counter value read now, before submitText is launched; if no
        // service exists no key is stored, so later callbacks cannot find this row.
        MainService.getInstance()?.let { indexMap[it.requestCounter.get()] = transcripts.size - 1 }
        refreshAdapterAndScroll()
    }

    /**
     * Requires both leftLang and rightLang to be loaded, since they are lateinit; the id is a
     * random UUID with its dashes removed (32 characters).
     */
    fun createTransModel(text: String, transText: String): TransLateModel {
        val transLateModel = TransLateModel();
        transLateModel.isLeft = isLeftActive
        transLateModel.content = text
        transLateModel.transContent = transText
        transLateModel.mode = 0
        transLateModel.isReverse = false
        // Overwrites the 0 set above; on this screen workMode is 6, set in onCreateView.
        transLateModel.mode = MainService.workMode
        transLateModel.uuid =
            UUID.randomUUID().toString().replace("-", "")
        // Left side active gives from=left, to=right; right side active swaps them, so the source
        // is always the side that spoke.
        var leftLang: TranslateLanModel? = leftLang
        var rightLang: TranslateLanModel? = rightLang
        if (!isLeftActive) {
            leftLang = this.rightLang
            rightLang = this.leftLang
        }
        transLateModel.createTime = System.currentTimeMillis()
        transLateModel.fromLang = leftLang
        transLateModel.toLang = rightLang
        transLateModel.isOffline = false
        return transLateModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result code, so returning from settings reloads the font size even when
        // the result is not OK.
        applyFontSize(requestCode)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestLeftLang) {
                // A missing Intent with RESULT_OK throws here; a missing or null extra is skipped.
                val selectedLang = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selectedLang != null) {
                    applyLangSelection(true, selectedLang)
                }
            } else if (requestCode == requestRightLang) {
                val selectedLang = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selectedLang != null) {
                    applyLangSelection(false, selectedLang)
                }
            } else if (requestCode == requestLeftLangAlt) {
                val selectedLang = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selectedLang != null) applyLangSelectionSilent(true, selectedLang)
            } else if (requestCode == requestRightLangAlt) {
                val selectedLang = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selectedLang != null) applyLangSelectionSilent(false, selectedLang)
            }
        }
    }

    /**
     * Reads sp_font_size with a default of 18 and redraws every row in that size.
     */
    fun applyFontSize(requestCode: Int) {
        if (requestCode == 123) {
            val fontAdapter = adapter
            val newFontSize =
                PreferenceUtils.getInt("askSpName", "sp_font_size", 18)
            fontAdapter.setFontSize(newFontSize)
            fontAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Each side writes its own preference key and its own broadcast extra, then updates the field
     * and label for that side only.
     */
    private fun applyLangSelection(isLeft: Boolean, lang: TranslateLanModel) {
        if (isLeft) {
            val intent = Intent("ACTION_TRANS_CODE_MODIFY")
            intent.putExtra("action_left_lang_model", lang)
            PreferenceUtils.putObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_left",
                lang
            )
            // The preference is written before the broadcast is sent.
            requireActivity().sendBroadcast(intent)
            leftLang = lang
            updateLeftLangLabel()
        } else {
            val intent = Intent("ACTION_TRANS_CODE_MODIFY")
            intent.putExtra("action_right_lang_model", lang)
            PreferenceUtils.putObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_right",
                lang
            )
            requireActivity().sendBroadcast(intent)
            rightLang = lang
            updateRightLangLabel()
        }
    }

    private fun applyLangSelectionSilent(isLeft: Boolean, lang: TranslateLanModel) {
        //同 applyLangSelection
        applyLangSelection(isLeft, lang)
    }

    @Synchronized
    fun resetSession() {
    }

    /**
     * Reads the stored models, not the fields: with left=en and right=fr saved, it sets left=fr
     * and right=en, saves both back, and broadcasts the switch flag. A missing preference fails
     * the non-null cast.
     */
    @Synchronized
    private fun swapLangs() {
        rightLang = PreferenceUtils.getObject(
            WasTransApplication.getInstance(),
            "askSpName",
            "sp_translate_model_left"
        ) as TranslateLanModel
        leftLang = PreferenceUtils.getObject(
            WasTransApplication.getInstance(),
            "askSpName",
            "sp_translate_model_right"
        ) as TranslateLanModel
        PreferenceUtils.putObject(
            WasTransApplication.getInstance(),
            "askSpName",
            "sp_translate_model_left",
            leftLang
        )
        PreferenceUtils.putObject(
            WasTransApplication.getInstance(),
            "askSpName",
            "sp_translate_model_right",
            rightLang
        )
        val b = Intent("ACTION_TRANS_CODE_MODIFY")
        b.putExtra("action_switch_lang_model", true)
        requireActivity().sendBroadcast(b)
        updateLeftLangLabel()
        updateRightLangLabel()
    }

    /**
     * The name comes from flagCode; only when the model's name is 中文 and its flagCode is something
     * other than zh is the label replaced by getRLanguageName.
     */
    private fun updateLeftLangLabel() {
        var leftLangName =
            LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), leftLang.flagCode)
        viewBinding.tvLeftLang.text = leftLangName
        if (TextUtils.equals(leftLang.name, "中文")) {
            if (!TextUtils.equals(leftLang.flagCode, "zh")) {
                leftLangName =
                    LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), leftLang.flagCode)
                viewBinding.tvLeftLang.text = leftLangName
            }
        }
    }

    private fun updateRightLangLabel() {
        var rightLangName =
            LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), rightLang.flagCode)
        viewBinding.earthRightLangChooseTv.text = rightLangName
        if (TextUtils.equals(rightLang.name, "中文")) {
            if (!TextUtils.equals(rightLang.flagCode, "zh")) {
                rightLangName =
                    LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), rightLang.flagCode)
                viewBinding.earthRightLangChooseTv.text = rightLangName
            }
        }
    }

    /**
     * what=1 is set but handleMessage dispatches on obj alone; the handler runs on the main
     * looper, so observer actions are applied there after the current message.
     */
    fun postActionMessage(action: String) {
        val message = commandHandler.obtainMessage()
        message.obj = action
        message.what = 1
        commandHandler.sendMessage(message)
    }

    // ---- Actions ----
    @SuppressLint("HandlerLeak")
    private val commandHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Strings not listed fall through with no effect; both app switch actions go to
        // onBackgroundSwitch.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val action = msg.obj as String
            when (action) {
                "action_stop_asr" -> {
                    resetHeadsetUi()
                }

                "ACTION_APP_SWITCH_BACKGROUND" -> {
                    onBackgroundSwitch(true)
                }

                "action_app_switch_front" -> {
                    onBackgroundSwitch(false)
                }

                "action_clear_translate" -> {
                    clearTranscripts()
                }
            }
        }
    }


    private fun resetHeadsetUi() {
        if(isAdded) {
            postRecordingView()
        }
    }

    /**
     * Does nothing while the fragment is detached or MainService.pendingRetry is set, so a pending
     * retry keeps the start view in place.
     */
    private fun postRecordingView() {
        if(isAdded && !MainService.pendingRetry) {
            activity?.runOnUiThread {
                showRecordingView()
            }
        }
    }

    /**
     * Aborts the headset session by broadcast, then clears the index map and rows; the adapter
     * shares the transcripts list, so it is only redrawn while the fragment is attached.
     */
    private fun clearTranscripts() {
        //清空列表
        sendBroadcastAction("ACTION_ABORT_HANDSET")
        indexMap.clear()
        transcripts.clear()
        if(isAdded) {
            adapter.notifyDataSetChanged()
        }
    }

    fun sendBroadcastAction(action: String) {
        val intent = Intent(action)
        requireActivity().sendBroadcast(intent)
    }

    private fun onBackgroundSwitch(isBackground: Boolean) {
    }

    //更新翻译内容. Content and translation arrive on different threads; both set and then use
    // isLeftActive, so they run one at a time.
    @Synchronized
    override fun onUpdateTranslate(
        lang: TranslateLanModel,
        text: String,
        transText: String,
        isFinal: Boolean,
        index: Int, isHeadset: Boolean
    ) {
        // isAdded is checked again inside the posted block because the fragment may detach before
        // it runs on the UI thread.
        if (!isAdded) return
        requireActivity().runOnUiThread {
            if (!isAdded) return@runOnUiThread
            //确认是左侧还是右侧
            isLeftActive = matchesLeftLang(lang)
            // A translation for an index with no content row is dropped; rows are created only by
            // onUpdateContent and addUserMessage.
            val transPos = indexMap[index]
            if (transPos != null) {
                updateTranscript(index,text,transText)
                // On the final result the text is stored even if empty; playTranslation and
                // saveTranslation both return early for an empty translation.
                if (isFinal) {
                    val trans = transcripts[transPos]
                    trans.transContent = transText
                    playTranslation(trans)
                    saveTranslation(trans)
                }
            }
        }
    }

    //更新识别内容
    @Synchronized
    override fun onUpdateContent(lang: TranslateLanModel, content: String, isFinal: Boolean, index: Int) {
        if (!isAdded) {
            return
        }

        requireActivity().runOnUiThread {
            if (!isAdded) return@runOnUiThread
            //确认是左侧还是右侧
            isLeftActive = matchesLeftLang(lang)

            // The first content for an index creates a row using the side just matched; later
            // partial results for it only update that row.
            if (indexMap[index] == null) {
                val transLateModel = createTransModel(content, "")
                transcripts.add(transLateModel)
                // The model was just appended, so its position is the last index of the list.
                val pos = transcripts.indexOf(transLateModel)
                indexMap[index] = pos
            }
            updateTranscript(index, content)
        }
    }

    /**
     * Moves the row to the current side first, then sets the content; an empty transText leaves
     * the stored translation unchanged.
     */
    fun updateTranscript(index: Int, content: String, transText: String = "") {
        val pos = indexMap[index]
        val trans = if (pos != null) transcripts[pos] else null
        if (trans != null) {
            swapLeftRightFlag(trans)
            trans.content = content
            if (!TextUtils.isEmpty(transText)) {
                trans.transContent = transText
            }
            requireActivity().runOnUiThread {
                refreshAdapterAndScroll()
            }

        }
    }

    /**
     * Compares only ids; any language that is not the left model, including a third one, counts as
     * the right side.
     */
    fun matchesLeftLang(lang: TranslateLanModel): Boolean {
        return lang.id == leftLang.id
    }


    /**
     * Rows with no translation are not spoken; a spoken row is marked playing.
     */
    fun playTranslation(trans: TransLateModel?) {
        if (trans == null || TextUtils.isEmpty(trans.transContent)) {
            return
        }

        MainService.getInstance().playTextToSpeech(trans, true)
        trans.playing = true
    }

    /**
     * Only rows with both recognized text and translation are stored through the view model.
     */
    fun saveTranslation(trans: TransLateModel?) {
        //保存翻译记录
        if (trans == null || TextUtils.isEmpty(trans.content) || TextUtils.isEmpty(trans.transContent)) return
        viewModel.insert(trans)
    }

    /**
     * Does nothing on an empty list; otherwise animates to the last row.
     */
    fun scrollToLatest() {
        synchronized(viewBinding.rvEarthTeamList) {
            if (adapter.itemCount > 0) {
                viewBinding.rvEarthTeamList.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the service to mode 6 and turns off the offline model service before any row is
        // created, so createTransModel stamps rows with this mode.
        MainService.workMode = 6
        OfflineModelManager.getInstance().setServiceEnabled(false)
        viewBinding = FragmentTranslateHeadsetEarthBinding.inflate(inflater, container, false)
        // The listener is added before the views are set up, and the callbacks guard with isAdded.
        ContentNotifier.getInstance().addListener(this)
        initPageViews()

        // Labels are set after initPageViews because the binding must already be inflated.
        restoreLangs()
        return viewBinding.root
    }

    fun initPageViews() {
        registerBackCallback();
        // History is loaded before the adapter is built, so the adapter wraps a list that already
        // holds the restored rows.
        loadHistory()

        adapter = HeadsetEarthAdapter(transcripts)
        adapter.setChildClickListener { v: View, position: Int -> onItemClick(v, position) }
        setupRecycler(adapter)

        viewBinding.rvEarthTeamList.scrollToPosition(adapter.itemCount - 1)
        val headsetEarthAdapter = adapter

        // The header layout is shown only while the list is empty, and its hint text is replaced
        // below.
        headsetEarthAdapter.setEmptyView(R.layout.item_headset_earth_header)
        viewBinding.clickListener = this
        //左右音源切换按钮
        setupSwitchButtons()
        //显示对耳机新功能说明
        showGuideDialog()
        val topView = headsetEarthAdapter.emptyLayout
        val textView = topView?.findViewById<TextView>(R.id.tv_header_hint)
        if (textView != null) {
            textView.text = getString(R.string.revise_model_language_hint)
        }
    }

    private fun showGuideDialog() {
        // The guide opens while sp_headset_earth_model_guide_open is unset or true.
        val isNeedShow = PreferenceUtils.getBoolean(
            "askSpName",
            "sp_headset_earth_model_guide_open",
            true
        )
        if (isNeedShow) {
            if (isAdded) {
                guideDialog = EarthModelGuideDialog(requireActivity())
                if (!guideDialog!!.isShowing) {
                    guideDialog?.show()
                }
            }
        }
    }


    /**
     * Counterpart of onDestroy's setSecondaryList: rows kept in the application are appended to
     * the list on the next creation.
     */
    fun loadHistory() {
        val lastUseList = WasTransApplication.getInstance().getSecondaryList()
        if (lastUseList != null && lastUseList.size > 0) {
            transcripts.addAll(lastUseList as Collection<TransLateModel>)
        }
    }

    fun restoreLangs() {
        loadSavedLangs()
        observeViewModel()
    }

    /**
     * A missing preference leaves that side's lateinit field unset, and later reads of it throw.
     */
    fun loadSavedLangs() {

        val sp_dict_model_mode_left =
            PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left") as TranslateLanModel?

        val sp_dict_model_mode_right =
            PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right") as TranslateLanModel?

        if (sp_dict_model_mode_left != null) {
            // The label is updated only when a model was found, so a missing one leaves the label
            // text as it was.
            leftLang = sp_dict_model_mode_left
            updateLeftLangLabel()
        }
        if (sp_dict_model_mode_right != null) {
            rightLang = sp_dict_model_mode_right
            updateRightLangLabel()
        }
    }

    /**
     * Removes observers, polling and the listener before broadcasting the abort, then hands the
     * current rows to the application for loadHistory.
     */
    override fun onDestroy() {
        getTag()
        unregisterObservers()
        uiHandler.removeCallbacks(volumeRunnable)
        ContentNotifier.getInstance().removeListener(this)
        sendBroadcastAction("ACTION_ABORT_HANDSET")
        if (guideDialog != null) {
            guideDialog!!.dismiss()
        }
        MainService.pendingRetry = false
        // The cast holds because transcripts is created as an ArrayList.
        WasTransApplication.getInstance().setSecondaryList(transcripts as ArrayList<TransLateModel>)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From here on the view-model observers act on their events instead of ignoring them.
        ready = true
    }

    /**
     * Clears the two shared states, starts the 50 ms volume polling and switches to the start view
     * before updating titles on the UI thread.
     */
    override fun onHeadsetOpen(isLeft: Boolean, isAuto: Boolean) {
        isLeftActive = isLeft
        autoLangFlag.set(isAuto)
        WeChatConfig.stateOne = ""
        WeChatConfig.stateTwo = ""
        // Calling run() directly takes the first sample now and posts the next one.
        volumeRunnable.run()
        resetSession()
        refreshBackground()
        if (isAdded) {
            requireActivity().runOnUiThread {
                updateTitleTexts()
            }
        }
    }

    override fun onHeadsetClose(isLeft: Boolean) {
        //耳机关闭需要还原ui
        // Stops the volume polling started in onHeadsetOpen.
        uiHandler.removeCallbacks(volumeRunnable)
        // The start view set on open is swapped back to the list, unless a retry is pending.
        if (isAdded) {
            postRecordingView()
        }
    }



    fun refreshBackground() {
        loadBackgroundImage()
    }


    /**
     * The image string is adjusted for a zh default language, but the view always loads the
     * ic_picture drawable.
     */
    fun loadBackgroundImage() {
        val backgroundBean = resources.getString(R.string.background_image)
        var imgUrl = backgroundBean
        val curLanCode = PreferenceUtils.getString("askSpName", "defaultLanguage")
        if (!TextUtils.isEmpty(curLanCode) && curLanCode!!.startsWith("zh")) {
            imgUrl = imgUrl.replace(Regex(" "), "")
        }
        // Shows the start button and hides the history list, the reverse of showRecordingView.
        viewBinding.offlineVoiceStartBtn.visibility = View.VISIBLE
        viewBinding.lvEarthHistoryTeamList.visibility = View.INVISIBLE
        activity?.let {
            Glide.with(it).load(R.drawable.ic_picture).into(viewBinding.ivBgTemp6)
        }
    }

    /**
     * Hides the panel, opens the keyboard on the input and jumps without animation to the last
     * row.
     */
    fun showSearchInput() {
        viewBinding.panel.visibility = View.GONE
        viewBinding.rlInput.visibility = View.VISIBLE
        viewBinding.etInputTv.isFocusable = true
        viewBinding.etInputTv.requestFocus()
        UIUtil.showKeyboard(activity, viewBinding.etInputTv)
        viewBinding.rvEarthTeamList.scrollToPosition(adapter.itemCount - 1)
    }


}
