/*
 * Runs a two-language conversation translation screen that is driven by headset events and
 * on-screen taps. Recognition and translation updates arrive through ContentUpdateListener
 * callbacks, registered with ContentNotifier in onCreateView. Each update copies text from the
 * shared WeChatConfig fields into currentModel, which is the newest entry in the RecyclerView
 * adapter. LiveData from the activity-scoped view model is observed forever, ignored until
 * onViewCreated sets isFragmentReady, and removed again in onDestroy. The left and right languages
 * are stored in preferences and announced by broadcast. The conversation list is handed to the
 * application in onDestroy and restored the next time the view is built.
 */
package com.solreto.wastrans.v1ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bluetooth.ui.ContentFilter
import app.bluetooth.ui.ContentNotifier
import app.bluetooth.ui.ServiceStarter
import app.bluetooth.ui.TtsPlayer
import app.common.LanguageNameUtil
import app.common.Logger
import app.common.OfflineModelManager
import app.common.PreferenceUtils
import app.common.SwipeRefreshHelper
import app.config.WeChatConfig
import app.dialog.TouchModelGuideDialog
import app.headset.BluetoothServiceInstance
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.ContentUpdateListener
import com.solreto.wastrans.bean.TransLateModel
import com.solreto.wastrans.bean.TranslateLanModel
import com.solreto.wastrans.core.JetpackFragment
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetTouchBinding
import com.solreto.wastrans.home.SelectLangActivity
import com.solreto.wastrans.home.SettingActivity
import com.solreto.wastrans.service.MainService
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager
import com.solreto.wastrans.v1ui.adapter.DialogueTranslateAdapter
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Regex
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil
import unnamed.TranslateHeadsetViewModel

/**
 * 耳机（触摸）模式翻译界面。
 */
class TranslateHeadsetTouchFragment : JetpackFragment(), ContentUpdateListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    
    lateinit var binding: FragmentTranslateHeadsetTouchBinding
    private lateinit var dialogueAdapter: DialogueTranslateAdapter
    /**
     * Set only in onViewCreated; until then, each of the three forever observers drops its events.
     */
    private var isFragmentReady: Boolean = false
    private lateinit var refreshHelper: SwipeRefreshHelper
    /**
     * The model that recognition and translation updates write into. Each new model is appended to
     * the adapter, so this is normally the last row.
     */
    private var currentModel: TransLateModel? = null
    /**
     * True when the left language is the spoken one. It is set by taps, by onHeadsetOpen and by
     * the language id of each recognized update, and it decides source and target when a model is
     * created.
     */
    private var isLeftSide: Boolean = false
    /**
     * Lets the first delivery of saved models jump to the bottom of the list. The flag then turns
     * false so later deliveries keep the user's scroll position.
     */
    private var autoScroll = true
    private var whirUpEnabled = false
    @Volatile
    private var lastActionTime: Long = 0
    private val viewModel: TranslateHeadsetViewModel by activityViewModels {
        TranslateHeadsetViewModel.TranslateHeadsetViewModelFactory(WasTransApplication.dataManager)
    }
    /**
     * When true, creating a model waits for the first recognized text, because the spoken side is
     * only known from the recognized language.
     */
    private val autoLangFlag = AtomicBoolean()
    private val debounceMillis: Long = 500
    /**
     * Request codes 1 to 4 select a language; 3 and 4 lead to the same handling as 1 and 2.
     * Settings uses 123 instead.
     */
    private val requestLeftLang = 1
    private val requestRightLang = 2
    private val requestLeftLangAlt = 3
    private val requestRightLangAlt = 4
    private lateinit var leftLang: TranslateLanModel
    private lateinit var rightLang: TranslateLanModel
    private var translatedCount: Int = 0
    private var isTouching: Boolean = false
    private var isInputVisible: Boolean = false
    private var scrollOffset: Float = 0f
    private var guideDialog: TouchModelGuideDialog? = null
    private val refreshHandler = Handler()
    /**
     * Copies WeChatConfig.loadProgress into scrollOffset every 50 ms, for as long as the runnable
     * keeps re-posting itself.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            scrollOffset = WeChatConfig.loadProgress
            refreshHandler.postDelayed(this, 50)
        }
    }

    private val bluetoothObserver = Observer<BluetoothDeviceInfo> { deviceInfo: BluetoothDeviceInfo ->
        if (!isFragmentReady) {
            return@Observer
        }

        // State 4 closes the loading dialog. Every other state opens or keeps it, so any
        // disconnect-like value puts the dialog back.
        if (deviceInfo.state == 4) {
            if (isAdded) {
                loadingDialog?.dismiss()
            }
        } else {
            showLoadingDialog()
        }
    }

    private val playCommandObserver = Observer<Int> { command ->
        if (command == -1 || !isFragmentReady) {
            return@Observer
        }

        toggleRecognition(isLeftSide, true)
    }

    private val actionBroadcastObserver = Observer<String> { action ->
        if (TextUtils.isEmpty(action) || !isFragmentReady) {
            return@Observer
        }

        when {
            action == "action_stop_asr" -> sendActionMessage("action_stop_asr")
            action == "action_clear_translate" -> sendActionMessage("action_clear_translate")
            action == "action_app_switch_front" -> sendActionMessage("action_app_switch_front")
            action == "ACTION_APP_SWITCH_BACKGROUND" -> sendActionMessage("ACTION_APP_SWITCH_BACKGROUND")
        }
    }

    private val actionHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The cast assumes obj is always a String, which holds because sendActionMessage is
            // the only place that builds these messages.
            when (msg.obj as String) {
                "action_stop_asr" -> stopAsrAndRefresh()
                "ACTION_APP_SWITCH_BACKGROUND" -> onAppSwitchBackground(true)
                "action_app_switch_front" -> onAppSwitchBackground(false)
                "action_clear_translate" -> clearAdapterData()
            }
        }
    }

    // --- ContentUpdateListener ---
    override fun onHeadsetOpen(isLeft: Boolean, autoLang: Boolean) {
        // The shared recognition and translation buffers are cleared before any update can read
        // them. refreshRunnable runs once now and then re-posts every 50 ms until onHeadsetClose
        // or onDestroy removes it.
        this.isLeftSide = isLeft
        this.autoLangFlag.set(autoLang)
        WeChatConfig.stateOne = ""
        WeChatConfig.stateTwo = ""
        refreshRunnable.run()
        if (isAdded) requireActivity().runOnUiThread { removeEmptyModels(); refreshHeader() }
        if (isAdded) requireActivity().runOnUiThread { updateHeadsetHint() }
        // In auto-language mode no model is created here. refreshRecognizedText creates it once
        // the first recognized language shows which side spoke.
        if (!autoLangFlag.get()) {
            createNewTranslateModel()
        }
    }

    override fun onNoRecordPermission() {
        registerEventBus()
    }

    override fun onOfflineSwitch(useOffline: Boolean) {}

    override fun onHeadsetClose(isLeft: Boolean) {
        refreshHandler.removeCallbacks(refreshRunnable)
        if (isAdded) {
            refreshOnUiThread()
        }
    }

    override fun onPlayTts(isOnlinePlay: Boolean) {
        val service = MainService.getInstance()
        // Nothing plays unless the service exists and the current model already has translated
        // text.
        if (service == null || currentModel == null || TextUtils.isEmpty(currentModel!!.getTransContent())) {
            return
        }
        service.playTextToSpeech(currentModel, true)
        currentModel?.setPlaying(true)
    }

    override fun onUpdateContent(recognizedLang: TranslateLanModel, text: String, isFinal: Boolean, index: Int) {
        // The side comes from the recognized language. An id matching leftLang counts as the left
        // side, and any other id counts as the right side.
        isLeftSide = isLeftLanguage(recognizedLang)
        if (isAdded) requireActivity().runOnUiThread { refreshRecognizedText() }
    }

    override fun onUpdateTranslate(recognizedLang: TranslateLanModel?, content: String?, translateContent: String?, isFinal: Boolean, index: Int, input: Boolean) {
        // Translation updates are ignored while there is no current model, because there is
        // nothing to write the text into.
        if (isAdded && currentModel != null) requireActivity().runOnUiThread { refreshTranslatedText() }
    }

    override fun onDebug(send: Boolean, info: String?) {}
    override fun getGetAudioFocus() {}
    override fun onRefresh() {}

    override fun saveTranslate() {
        val model = currentModel
        // Only pairs where both source and translation are non-empty are stored, so half-finished
        // models stay out of the database.
        if (model != null && !TextUtils.isEmpty(model.getContent()) && !TextUtils.isEmpty(model.getTransContent())) {
            viewModel.insert(model)
        }
    }

    fun initBindingState() {
        // MainService.workMode is set to 4 here, and createNewTranslateModel copies it into each
        // new model's mode.
        whirUpEnabled = PreferenceUtils.getBoolean("askSpName", "sp_whir_up", false)
        loadSavedLanguages()
        registerLiveDataObservers()
        MainService.workMode = 4
    }

    fun initPageViews() {
        registerBackCallback()
        // The observer reads dialogueAdapter only when data is delivered. LiveData delivers once
        // the view lifecycle is started, which is after the assignment below.
        viewModel.transLateModelsLiveData.observe(viewLifecycleOwner) { models ->
            if (models != null && models.size < 15) {
                binding.swipeRefresh.isEnabled = false
            }
            // Only models that are not already listed are added, and they go to the front.
            // Example: the adapter holds [A, B] and the models are [X, A], so the list becomes [X,
            // A, B]. translatedCount then takes the full size, which is 2.
            dialogueAdapter.addData(0, models!!.filter { !dialogueAdapter.data.contains(it) })
            translatedCount = models.size
            if (autoScroll) {
                binding.recyclerList.scrollToPosition(dialogueAdapter.getItemCount() - 1)
                autoScroll = false
            }
        }
        dialogueAdapter = DialogueTranslateAdapter(null)
        // Restores the rows that onDestroy stored in the application, so returning to the screen
        // keeps the earlier conversation.
        loadSavedTranslations()
        dialogueAdapter.setChildClickListener { view: View, i: Int -> playDialogueItem(view, i) }
        setupRefreshHelper(dialogueAdapter)
        binding.recyclerList.scrollToPosition(dialogueAdapter.getItemCount() - 1)
        dialogueAdapter.setEmptyView(R.layout.content_headset_empty)

        binding.clickListener = this
        bindTouchListeners()

        showGuideIfNeeded()

        // The empty view only exists after setEmptyView above. Its two tip texts are filled in
        // here, and the second tip is made visible.
        val emptyView = dialogueAdapter.emptyLayout
        if (emptyView != null) {
            val headsetTip1 = emptyView.findViewById<TextView>(R.id.headset_manual_tip1)
            headsetTip1?.setText(getString(R.string.headset_manual_tip_1))
            val headsetTip2 = emptyView.findViewById<TextView?>(R.id.headset_manual_tip2)
            if (headsetTip2 != null) {
                headsetTip2.setText(getString(R.string.headset_manual_tip_2))
                headsetTip2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches off both refresh and load-more, so the list shows only what is loaded at once. It
     * also attaches a vertical layout manager, since orientation 1 means vertical.
     */
    fun setupRefreshHelper(quickAdapter: BaseQuickAdapter<*, *>?) {
        refreshHelper = SwipeRefreshHelper(binding.swipeRefresh, quickAdapter)
        refreshHelper.setLoadMoreEnabled(false)
        refreshHelper.setRefreshEnabled(false)
        binding.swipeRefresh.isEnabled = false
        binding.recyclerList.layoutManager = WrapContentLinearLayoutManager(getActivity(), 1, false)
        binding.recyclerList.adapter = quickAdapter
    }

    private fun playDialogueItem(view: View, position: Int) {
        val service = MainService.getInstance()
        if (service != null) {
            // Tapping a row asks the service to handle that row's model again. This only happens
            // when the service exists.
            service.onTranslateRequest(dialogueAdapter.data[position] as TransLateModel, true)
        }
    }

    override fun onExitRequested() {
        findNavController().popBackStack(R.id.index_fragment, false)
        TtsPlayer.stopPlayback()
    }

    /**
     * Routes an action string through actionHandler, so clearing the list or refreshing the header
     * runs on the main looper.
     */
    fun sendActionMessage(action: String) {
        val msg = actionHandler.obtainMessage().apply {
            obj = action
            what = 1
        }
        actionHandler.sendMessage(msg)
    }

    @Synchronized
    fun toggleMic() {
        // Starts or stops recognition on the current side as an on-screen action, not a headset
        // action.
        startRecognition(isLeftSide)
    }

    fun sendHeadsetAction(action: String?) {
        val intent = Intent(action)
        requireActivity().sendBroadcast(intent)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.image_setting -> {
                val settingIntent = Intent(requireActivity(), SettingActivity::class.java)
                    .putExtra("go_menu_type", 3)
                // Request 123 makes onActivityResult reload the font size, whatever the result
                // code is.
                startActivityForResult(settingIntent, 123)
            }
            R.id.button_lang_left -> {
                val langIntent = Intent(requireActivity(), SelectLangActivity::class.java)
                    .putExtra("isLeft", true)
                startActivityForResult(langIntent, requestLeftLang)
            }
            R.id.button_lang_right -> {
                val langIntent = Intent(requireActivity(), SelectLangActivity::class.java)
                startActivityForResult(langIntent, requestRightLang)
            }
            R.id.image_end_call -> onExitRequested()
            R.id.frame_button_mic -> {
                // Taps within 500 ms of the last mic or recognition action are ignored. Example:
                // an action at 10000 ms followed by a tap at 10300 ms is dropped.
                if (System.currentTimeMillis() - lastActionTime < debounceMillis) {
                    return
                }
                toggleMic()
                // Stamped after toggleMic, which compares against the previous stamp in its own
                // check and then sets it too.
                lastActionTime = System.currentTimeMillis()
            }
            R.id.bt_send -> sendTypedText()
            R.id.text_input -> {
                // Hides the typing row and the keyboard. The top bar comes back after 100 ms, once
                // the keyboard has had time to close.
                binding.layoutRelative.setVisibility(View.GONE)
                hideKeyboard()
                binding.layoutTopBar.postDelayed({ showInputBar() }, 100)
                isInputVisible = true
            }
            R.id.ic_exchange -> swapLanguages()
            R.id.image_status_one -> {
                isLeftSide = true
                // Each tap on a status icon alternates between two states. When isInputVisible is
                // true, the tap opens the keyboard input for this side; otherwise it shows the top
                // bar and hides the typing row.
                if (isInputVisible) {
                    showKeyboardInput()
                    isInputVisible = false
                } else {
                    isInputVisible = true
                    binding.layoutTopBar.setVisibility(View.VISIBLE)
                    binding.layoutRelative.setVisibility(View.GONE)
                }
            }
            R.id.image_status_two -> {
                isLeftSide = false
                if (isInputVisible) {
                    showKeyboardInput()
                    isInputVisible = false
                } else {
                    isInputVisible = true
                    binding.layoutTopBar.setVisibility(View.VISIBLE)
                    binding.layoutRelative.setVisibility(View.GONE)
                }
            }
        }
    }

    private fun showKeyboardInput() {
        binding.layoutTopBar.setVisibility(View.GONE)
        binding.layoutRelative.setVisibility(View.VISIBLE)
        binding.inputText.setFocusable(true)
        binding.inputText.requestFocus()
        UIUtil.showKeyboard(requireActivity(), binding.inputText)
        // Jumps to the newest row so it stays visible above the keyboard.
        binding.recyclerList.scrollToPosition(dialogueAdapter.getItemCount() - 1)
    }

    private fun showInputBar() {
        binding.layoutTopBar.setVisibility(View.VISIBLE)
    }

    @Synchronized
    private fun toggleRecognition(isClickLeft: Boolean, isHeadsetStart: Boolean) {
        val now = System.currentTimeMillis()
        // Calls within the debounce window return before anything is toggled, and lastActionTime
        // is left unchanged.
        if (now - lastActionTime < debounceMillis) return
        // When recognition is running, the call stops it. Headset-started calls also stop
        // Bluetooth recording, and every stop broadcasts ACTION_ABORT_HANDSET.
        if (MainService.asrRunning) {
            if (isHeadsetStart) {
                BluetoothServiceInstance.getInstance().stopRecording()
            }
            sendHeadsetAction("ACTION_ABORT_HANDSET")
        } else if (!MainService.asrRunning) {
            // Without audio permission, the call returns before the time is stamped, so the next
            // attempt is not debounced.
            if (!ServiceStarter.getInstance().startIfAudioPermitted()) return
            if (isHeadsetStart) {
                BluetoothServiceInstance.getInstance().startRecording()
            }
            this.isLeftSide = isClickLeft
            // The service is told whether the headset started this and which side was chosen.
            MainService.getInstance()?.setAutoLang(isHeadsetStart, isClickLeft)
        }
        lastActionTime = now
    }

    private fun applySwitchedLang(flag: Boolean, model: TranslateLanModel) {
        applyLangSelection(flag, model)
    }

    /**
     * Stores the chosen language under the side's preference key, broadcasts
     * ACTION_TRANS_CODE_MODIFY with the model under a side-specific extra, and then updates the
     * field and its label.
     */
    private fun applyLangSelection(flag: Boolean, model: TranslateLanModel) {
        if (flag) {
            val intent = Intent("ACTION_TRANS_CODE_MODIFY")
            intent.putExtra("action_left_lang_model", model)
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left", model)
            requireActivity().sendBroadcast(intent)
            leftLang = model
            updateLeftLangLabel()
        } else {
            val intent = Intent("ACTION_TRANS_CODE_MODIFY")
            intent.putExtra("action_right_lang_model", model)
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right", model)
            requireActivity().sendBroadcast(intent)
            rightLang = model
            updateRightLangLabel()
        }
    }

    @Synchronized
    private fun swapLanguages() {
        // The stored sides are crossed over. Example: if stored left is A and right is B, then
        // leftLang becomes B, rightLang becomes A, and storage is rewritten as left B and right A.
        rightLang = PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left") as TranslateLanModel
        leftLang = PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right") as TranslateLanModel
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left", leftLang)
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right", rightLang)
        val intent = Intent("ACTION_TRANS_CODE_MODIFY")
        // Only a switch flag is broadcast, not the models, so receivers must take the new pair
        // from preferences.
        intent.putExtra("action_switch_lang_model", true)
        requireActivity().sendBroadcast(intent)
        updateLeftLangLabel()
        updateRightLangLabel()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshHandler.removeCallbacks(refreshRunnable)
        // Forever observers are not tied to a lifecycle, so they must be removed here. Otherwise
        // the activity-scoped view model would keep calling this destroyed fragment.
        unregisterLiveDataObservers()
        ContentNotifier.getInstance().removeListener(this)
        // Recognition that may still be running is aborted when the screen goes away.
        sendHeadsetAction("ACTION_ABORT_HANDSET")
        guideDialog?.dismiss()
        // Hands the current rows to the application, and loadSavedTranslations reads them back
        // when the view is next built.
        WasTransApplication.getInstance().setTertiaryList(dialogueAdapter.data as ArrayList<TransLateModel>)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs before the result check, so returning from settings reloads the font size even when
        // the result is not OK.
        loadFontSizeFromSettings(requestCode)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            requestLeftLang -> {
                // A missing "selectedLang" extra gives null, and the selection is skipped.
                val leftModel = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (leftModel != null) {
                    applyLangSelection(true, leftModel)
                }
            }
            requestRightLang -> {
                val rightModel = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (rightModel != null) {
                    applyLangSelection(false, rightModel)
                }
            }
            requestLeftLangAlt -> {
                val leftAltModel = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (leftAltModel != null) {
                    applySwitchedLang(true, leftAltModel)
                }
            }
            requestRightLangAlt -> {
                val rightAltModel = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (rightAltModel != null) {
                    applySwitchedLang(false, rightAltModel)
                }
            }
            else -> return
        }
    }

    private fun loadFontSizeFromSettings(requestCode: Int) {
        if (requestCode == 123) {
            // Reads the font size from preferences, falling back to 18, and redraws every row with
            // it.
            dialogueAdapter.setFontSize(PreferenceUtils.getInt("askSpName", "sp_font_size", 18))
            dialogueAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Offline model service is switched off every time this view is built.
        OfflineModelManager.getInstance().setServiceEnabled(false)
        binding = FragmentTranslateHeadsetTouchBinding.inflate(inflater, container, false)
        // Registering here lets callbacks arrive before onViewCreated. The UI-bound ones check
        // isAdded first.
        ContentNotifier.getInstance().addListener(this)
        // initPageViews must come first, because it creates dialogueAdapter, which later updates
        // rely on.
        initPageViews()
        initBindingState()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFragmentReady = true
    }

    @Synchronized
    private fun removeEmptyModels() {
        val dataList = dialogueAdapter.data ?: return
        if (dataList.size <= 0) return
        // The loop runs backwards, so removing a row does not shift rows still to be visited.
        // Example: with 3 rows, index 2 is checked first, and removing it leaves indices 0 and 1
        // unchanged.
        for (index in dataList.size - 1 downTo 0) {
            val model = dataList[index] as TransLateModel?
            if (model == null || TextUtils.isEmpty(model.getContent())) {
                // keep the model that is still being recognized
                if (MainService.asrRunning && model == currentModel) continue
                dialogueAdapter.removeAt(index)
                Logger.logVerbose(logTag, "removeEmptyMode")
            }
        }
        dialogueAdapter.notifyDataSetChanged()
    }

    private fun createNewTranslateModel() {
        // A new model always starts with empty text. It takes the current side, work mode and
        // creation time.
        currentModel = TransLateModel()
        currentModel?.setLeft(isLeftSide)
        currentModel?.setContent("")
        currentModel?.setTransContent("")
        currentModel?.setReverse(false)
        currentModel?.setMode(MainService.workMode)
        // The UUID is written without hyphens, giving 32 hex characters.
        currentModel?.setUuid(UUID.randomUUID().toString().replace("-",""))
        var fromLang = leftLang
        var toLang = rightLang
        // Source and target follow the side. Example: on the left the model goes from leftLang to
        // rightLang; on the right it goes from rightLang to leftLang.
        if (!isLeftSide) {
            fromLang = rightLang
            toLang = leftLang
        }
        currentModel?.setCreateTime(System.currentTimeMillis())
        currentModel?.setFromLang(fromLang)
        currentModel?.setToLang(toLang)
        // Marked as a headset model only when MainService.defaultWorkMode is 1.
        currentModel?.setHeadset(MainService.defaultWorkMode == 1)
        currentModel?.setOffline(false)
        Logger.logVerbose(logTag, "addTranslateMode $currentModel")
        // currentModel is set at once, but the row is added on the UI thread. Updates that arrive
        // in between write into the model before it appears in the list.
        if (currentModel != null && getActivity() != null) {
            getActivity()?.runOnUiThread {
                dialogueAdapter.addData(currentModel!!)
                dialogueAdapter.notifyDataSetChanged()
                Logger.logVerbose(logTag, "开始创建聊天对话框")
            }
        }
    }

    private fun scrollToBottom() {
        // Locks on the RecyclerView so overlapping scroll requests from update callbacks run one
        // at a time. An empty list is skipped.
        synchronized(binding.recyclerList) {
            if (dialogueAdapter.getItemCount() > 0) {
                binding.recyclerList.smoothScrollToPosition(dialogueAdapter.getItemCount() - 1)
            }
        }
    }

    private fun clearAdapterData() {
        if (isAdded) {
            // Runs only while the fragment is attached; the list is replaced with an empty one.
            dialogueAdapter.setList(ArrayList())
        }
    }

    private fun onAppSwitchBackground(isBackground: Boolean) {}

    private fun refreshOnUiThread() {
        if (isAdded && getActivity() != null) {
            // Used after headset close and ASR stop to restore the idle header on the UI thread.
            getActivity()!!.runOnUiThread(Runnable { this.loadHeaderIcons() })
        }
    }

    private fun refreshHeader() {
        var startTip = resources.getString(R.string.translate_start_tip_title)
        val defaultLanguage = PreferenceUtils.getString("askSpName", "defaultLanguage")
        // Chinese UI text is shown without spaces
        if (!TextUtils.isEmpty(defaultLanguage) && defaultLanguage!!.startsWith("zh")) {
            // Every space is removed. Example: "a b c" becomes "abc".
            startTip = Regex(" ").replace(startTip, "")
        }
        binding.layoutLinear.setVisibility(View.VISIBLE)
        val activity = getActivity()
        if (activity != null) {
            // Glide is tied to the activity here, so the load is skipped when the fragment has no
            // activity.
            Glide.with(activity).load(R.drawable.voice_icon).into(binding.imageVolume)
        }
        binding.textSubtitle.setText(startTip)
    }

    fun isVadOpen(): Boolean =
        PreferenceUtils.getBoolean("askSpName", "sp_vad_open", true)

    private fun loadHeaderIcons() {
        // Uses the application context, so these loads do not depend on the fragment's activity.
        Glide.with(WasTransApplication.getInstance()).load(R.mipmap.chat_bubble_mic_selected)
            .into(binding.imageStatusOne)
        Glide.with(WasTransApplication.getInstance()).load(R.mipmap.chat_bubble_speaker_selected)
            .into(binding.imageStatusTwo)
        // Hides the recording header that refreshHeader showed.
        binding.layoutLinear.setVisibility(View.GONE)
        binding.layoutHeader.setVisibility(View.GONE)
    }

    private fun loadSavedTranslations() {
        val list = WasTransApplication.getInstance().getTertiaryList()
        if (list != null && list.size > 0) {
            dialogueAdapter.addData(list as Collection<TransLateModel>)
        }
    }

    private fun updateHeadsetHint() {
        // With VAD on (the default is true), both texts prompt the user to tap to start. With VAD
        // off, only the title changes, and textStatus keeps its earlier text.
        if (this.isVadOpen()) {
            binding.textStatus.text = getString(R.string.touch_click_start)
            binding.textTitle.text = getString(R.string.touch_click_start)
        } else {
            binding.textTitle.text = getString(R.string.play_chat)
        }
    }

    private fun bindTouchListeners() {
        binding.imageStatusOne.setOnClickListener { view: View? ->
            isTouching = false
            startRecognition(true)
        }
        binding.imageStatusOne.setOnTouchListener { view: View?, event: MotionEvent? ->
            if (event != null && event.action == MotionEvent.ACTION_UP && isTouching) {
                sendHeadsetAction("ACTION_ABORT_HANDSET")
                isTouching = false
            }
            false
        }
        binding.imageStatusTwo.setOnClickListener { view: View ->
            isTouching = false
            startRecognition(false)
        }
        binding.imageStatusTwo.setOnTouchListener { view: View?, event: MotionEvent? -> handleTouchUp(view, event) }
    }

    /**
     * The same release handling used for the left icon, applied to the right icon.
     */
    private fun handleTouchUp(view: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP && isTouching) {
            sendHeadsetAction("ACTION_ABORT_HANDSET")
            isTouching = false
        }
        return false
    }

    private fun loadSavedLanguages() {
        val left = PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left") as TranslateLanModel?
        val right = PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right") as TranslateLanModel?
        if (left != null) {
            leftLang = left
            updateLeftLangLabel()
        }
        if (right != null) {
            rightLang = right
            updateRightLangLabel()
        }
    }

    private fun startRecognition(isClickLeft: Boolean) {
        toggleRecognition(isClickLeft, false)
    }

    private fun sendTypedText() {
        // Typed text is ignored while recognition is running, so it cannot mix with a spoken
        // model.
        if (!MainService.asrRunning) {
            MainService.getInstance()?.setLeftActive(isLeftSide)
            var text = binding.inputText.text.toString()
            // The filtered text is captured before the input is cleared, and the same text fills
            // the model and is sent to the service.
            text = ContentFilter.getInstance().filter(text)
            prepareModel(text)
            lifecycleScope.launch {
                // Submitted from lifecycleScope, so the call is cancelled if the fragment is
                // destroyed first.
                MainService.getInstance()?.submitText(text)
            }
            binding.inputText.setText("")
        }
    }


    private fun prepareModel(text: String) {
        createNewTranslateModel()
        // The text appears as the source right away, and the translation arrives through
        // onUpdateTranslate.
        currentModel?.setTransContent("")
        currentModel?.setContent(text)
    }

    private fun stopAsrAndRefresh() {
        if (isAdded) {
            refreshOnUiThread()
        }
    }

    private fun refreshTranslatedText() {
        // The whole translation buffer replaces the model's text each time, not just the newest
        // part.
        currentModel?.setTransContent(WeChatConfig.stateTwo)
        dialogueAdapter.notifyDataSetChanged()
        // The scroll waits 500 ms so the row can grow to fit the new text first.
        binding.recyclerList.postDelayed({ this.scrollToBottom() }, 500)
    }

    private fun refreshRecognizedText() {
        // getAndSet makes only the first recognized update after an auto-language open create a
        // model. Later updates just realign it.
        if(autoLangFlag.getAndSet(false)){
            createNewTranslateModel()
        }else {
            syncModelDirection()
        }
        if (currentModel != null) {
            currentModel?.setContent(WeChatConfig.stateOne)
            dialogueAdapter.notifyDataSetChanged()
            scrollToBottom()
        }
    }

    /**
     * If the side has changed, the model's side flag is updated and its languages are swapped.
     * Example: a left model going from L to R, with isLeftSide now false, becomes a right model
     * going from R to L.
     */
    fun syncModelDirection() {
        val model = currentModel
        if (model != null && model.isLeft() != isLeftSide) {
            model.setLeft(isLeftSide)
            val from = model.getFromLang()
            model.setFromLang(model.getToLang())
            model.setToLang(from)
        }
    }

    private fun updateLeftLangLabel() {
        var langNameLocal =
            LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), leftLang.getFlagCode())

        binding.textHint.text = langNameLocal
        // A language named "中文" with a flag code other than "zh" gets its label from
        // getRLanguageName instead of the localized name.
        if(TextUtils.equals(leftLang.getName(),"中文")){
            if(!TextUtils.equals(leftLang.getFlagCode(),"zh")){
                val langEnName = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), leftLang.getFlagCode())
                binding.textHint.setText(langEnName)
            }
        }
    }

    private fun updateRightLangLabel() {
        var langNameLocal =
            LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), rightLang.getFlagCode())

        binding.textFooter.setText(langNameLocal)
        if (TextUtils.equals(rightLang.getName(),"中文")){
           if (!TextUtils.equals(rightLang.getFlagCode(),"zh")){
               val langEnName = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(),rightLang.getFlagCode())
               binding.textFooter.setText(langEnName)
           }
        }
    }

    /**
     * Only the id is compared. Two models with the same id count as the same language, even if
     * their other fields differ.
     */
    private fun isLeftLanguage(recognizedLang: TranslateLanModel): Boolean {
        val id = recognizedLang.getId()
        return id == leftLang.getId()
    }

    private fun registerLiveDataObservers() {
        viewModel.bluetoothStatusLiveData.observeForever(bluetoothObserver)
        viewModel.playCommandLiveData.observeForever(playCommandObserver)
        viewModel.actionBroadcastLiveData.observeForever(actionBroadcastObserver)
    }

    private fun unregisterLiveDataObservers() {
        viewModel.bluetoothStatusLiveData.removeObserver(bluetoothObserver)
        viewModel.playCommandLiveData.removeObserver(playCommandObserver)
        viewModel.actionBroadcastLiveData.removeObserver(actionBroadcastObserver)
    }

    /**
     * Neither value is read by the translation flow shown here.
     */
    fun setTranslatedCount(v: Int) {
        translatedCount = v
    }
    fun setScrollOffset(f: Float) {
        scrollOffset = f
    }

    private fun showGuideIfNeeded() {
        // The guide shows while the preference is unset or true. Nothing here clears the
        // preference, and the dialog is kept so onDestroy can dismiss it.
        val shouldShow = PreferenceUtils.getBoolean("askSpName", "sp_headset_touch_model_guide_open", true)
        if (shouldShow && isAdded) {
            guideDialog = TouchModelGuideDialog(requireActivity())
            guideDialog?.show()
        }
    }
}
