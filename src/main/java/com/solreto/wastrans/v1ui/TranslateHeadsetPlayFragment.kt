/*
 * Runs a two-pane conversation translation screen where one shared list of TransLateModel entries
 * is drawn twice, by PhoneAdapter and HeadsetAdapter. Each pane shows the original or the
 * translated text depending on which side spoke. Speech events arrive through ContentNotifier
 * callbacks: onHeadsetOpen starts a new entry, the content and translate callbacks copy the shared
 * WeChatConfig text buffers into it on the UI thread, onPlayTts speaks the translation and
 * saveTranslate stores it through the view model. Recognition is started and stopped by one
 * debounced toggle, and the left and right languages live in the askSpName preferences and are
 * announced by an ACTION_TRANS_CODE_MODIFY broadcast. onCreateView registers the listener and
 * three forever-observers and restores languages and history; onDestroy removes them and hands the
 * list to the application so the next instance can reload it.
 */
package com.solreto.wastrans.v1ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.ContentUpdateListener
import com.solreto.wastrans.bean.TransLateModel
import com.solreto.wastrans.bean.TranslateLanModel
import com.solreto.wastrans.core.JetpackFragment
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetPlayBinding
import com.solreto.wastrans.home.OfflinePurchaseDownloadActivity
import com.solreto.wastrans.home.SelectLangActivity
import com.solreto.wastrans.home.SelectOfflineLangActivity
import com.solreto.wastrans.home.SettingActivity
import com.solreto.wastrans.service.MainService
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager
import app.bluetooth.ui.ContentNotifier
import app.bluetooth.ui.ServiceStarter
import app.bluetooth.ui.TtsPlayer
import app.common.DeviceInfoUtils
import app.common.LanguageNameUtil
import app.common.OfflineModelManager
import app.common.PreferenceUtils
import app.common.StorageUtils
import app.config.WeChatConfig
import app.dialog.DetailInfoDialog
import app.dialog.PlayModelGuideDialog
import app.headset.BluetoothServiceInstance
import java.util.UUID
import unnamed.TranslateHeadsetViewModel

class TranslateHeadsetPlayFragment : JetpackFragment(), ContentUpdateListener, View.OnClickListener {
    lateinit var binding: FragmentTranslateHeadsetPlayBinding
    /**
     * Side of the utterance being handled. It is set by onHeadsetOpen and by toggleSpeak when
     * recognition starts. createTranslateModel reads it to pick the language direction, and both
     * adapters read it to colour rows while recognition runs.
     */
    private var leftSide = false
    var phoneAdapter: PhoneAdapter? = null
    var headsetAdapter: HeadsetAdapter? = null
    /**
     * Entry currently being filled by recognition. It is the same object that addTranslateItem
     * appended last to translateList, so changing its text and notifying the adapters redraws the
     * newest row.
     */
    var currentModel: TransLateModel? = null
    /**
     * phoneSpeakState and headsetSpeakState are 0 or 1 flags set by updateSpeakUi and reset to 0
     * by resetRecordingUi. The adapters use them for row colours only while MainService.asrRunning
     * is false.
     */
    private var phoneSpeakState = 0
    private var headsetSpeakState = 0
    /**
     * Time of the last accepted toggle in toggleSpeak. It is not updated when a toggle is
     * rejected, so a refused start does not delay the next attempt.
     */
    private var lastSwitchTime: Long = 0
    /**
     * Offline state of this screen, separate from navArgs.offlineMode, which only says the screen
     * was opened for offline use. onPlayCommand ignores commands while the argument is set but
     * this flag is not.
     */
    private var offlineMode = false
    /**
     * Set true in onViewCreated and not cleared anywhere in this class. The LiveData handlers
     * ignore events that arrive before the view exists.
     */
    private var active = false
    var promptDialog: DetailInfoDialog? = null
    var guideDialog: PlayModelGuideDialog? = null
    /**
     * Language pair for the left and right speakers. Being lateinit, each is readable only after a
     * saved preference or a picker result has assigned it; createTranslateModel and the label
     * updates read them.
     */
    private lateinit var leftLangMode: TranslateLanModel
    private lateinit var rightLangMode: TranslateLanModel
    private val viewModel by activityViewModels<TranslateHeadsetViewModel> {
        TranslateHeadsetViewModel.TranslateHeadsetViewModelFactory(WasTransApplication.dataManager)
    }
    /**
     * The single list behind both adapters. They hold this same reference, so a change here
     * appears in both panes after a notify.
     */
    val translateList = ArrayList<TransLateModel>()
    private val switchIntervalMs = 1000L
    /**
     * Last known value of the sp_whir_up preference. After settings return it is compared with the
     * stored value, so rotateIcon runs only when the setting changed.
     */
    private var whirUpEnabled = false
    /**
     * Accumulated rotation of rotateLayout in degrees, grown by 180 on each rotateIcon call.
     */
    private var rotationAngle = 0f
    private val handler = Handler()

    // activityResult request codes
    private val leftPickRequest = 1
    private val rightPickRequest = 2
    private val leftOfflinePickRequest = 3
    private val rightOfflinePickRequest = 4
    /**
     * Unlike the picker codes, purchaseRequest is acted on whatever result code the purchase
     * screen returns. The settings screen uses the literal 123 instead of a field.
     */
    private val purchaseRequest = 5

    val navArgs: TranslateHeadsetPlayFragmentArgs by navArgs()

    // LiveData observers stored for proper cleanup
    private val bluetoothObserver = Observer<BluetoothDeviceInfo> { onBluetoothStatusChanged(it) }
    private val playCommandObserver = Observer<Int> { onPlayCommand(it) }
    private val actionObserver = Observer<String> { onBroadcastAction(it) }

    /**
     * Starts a new entry for the side that opened. The shared text buffers are emptied before
     * createTranslateModel, so the content callbacks cannot copy the previous utterance into the
     * new row. The model is created even when the fragment is detached, but it is appended and
     * shown only when attached. updateSpeakUi receives the opposite side, so a left opening
     * highlights the headset pane.
     */
    override fun onHeadsetOpen(isLeft: Boolean, isAutoLang: Boolean) {
        leftSide = isLeft
        WeChatConfig.stateOne = ""
        WeChatConfig.stateTwo = ""
        createTranslateModel()
        if (!isAdded) {
            return
        }
        if (binding.emptyHintView.visibility == View.VISIBLE || binding.emptyHintLabel.visibility == View.VISIBLE) {
            binding.emptyHintView.visibility = View.GONE
            binding.emptyHintLabel.visibility = View.GONE
        }
        addTranslateItem()
        updateSpeakUi(!isLeft)
    }

    override fun onNoRecordPermission() {
        registerEventBus()
    }

    override fun onDebug(send: Boolean, info: String?) {
    }

    /**
     * State 4 closes the loading dialog and any other state shows it, but only after onViewCreated
     * has set active. The dismiss also requires the fragment to be attached.
     */
    private fun onBluetoothStatusChanged(it: BluetoothDeviceInfo) {
        if (active) {
            if (it.state == 4) {
                if (isAdded) {
                    val dialog = loadingDialog
                    dialog?.dismiss()
                }
            } else {
                showLoadingDialog()
            }
        }
    }

    /**
     * Any value except -1 toggles recognition as if the left headset button were pressed; see
     * toggleSpeak for why the same call can either start or stop.
     */
    private fun onPlayCommand(it: Int) {
        if (navArgs.offlineMode && !offlineMode) {
            return
        }
        if (it != -1 && active) {
            toggleSpeak(true, true)
        }
    }

    /**
     * Only the stop-recognition and clear-list actions do work; the foreground and background
     * actions are accepted and ignored. Empty actions, and actions that arrive before
     * onViewCreated, are dropped.
     */
    private fun onBroadcastAction(it: String) {
        if (!TextUtils.isEmpty(it) && active) {
            if ("action_stop_asr" == it) {
                onStopAsr()
            } else if ("action_clear_translate" == it) {
                clearTranslateList()
            } else if ("action_app_switch_front" == it) {
                // nothing to do when the app comes to the front
            } else if ("ACTION_APP_SWITCH_BACKGROUND" == it) {
                // nothing to do when the app goes to the background
            }
        }
    }

    /**
     * Resets the speak bars, then clears the shared text buffers and hides the speaking animations
     * after recognition was stopped elsewhere.
     */
    private fun onStopAsr() {
        if (isAdded) {
            resetRecordingUi()
            resetRecognitionState()
        }
    }

    /**
     * Emptying stateOne and stateTwo matters because refreshContentUpdate and onPlayTts copy any
     * non-empty value into the current entry.
     */
    fun resetRecognitionState() {
        WeChatConfig.stateOne = ""
        WeChatConfig.stateTwo = ""
        hideGuideViews()
    }

    /**
     * onSettingsResult runs first for every request code. Picker results apply only with
     * RESULT_OK, and each code maps back to the side chosen in toggleLangSelection: 1 and 3 are
     * left, 2 and 4 are right, and 3 and 4 come from the offline picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onSettingsResult(requestCode)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == leftPickRequest) {
                val selected = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selected != null) {
                    applyLangModel(true, selected)
                }
            } else if (requestCode == rightPickRequest) {
                val selected = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selected != null) {
                    applyLangModel(false, selected)
                }
            } else if (requestCode == leftOfflinePickRequest) {
                val selected = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selected != null) {
                    applyOfflineLangModel(true, selected)
                }
            } else if (requestCode == rightOfflinePickRequest) {
                val selected = data!!.getSerializableExtra("selectedLang") as TranslateLanModel?
                if (selected != null) {
                    applyOfflineLangModel(false, selected)
                }
            }
        }
        // When two unzipped offline models exist, the offline service is enabled and the prompt
        // closed. Otherwise the prompt is shown only if none was ever created, because
        // promptDialog is not reset to null in this class.
        if (requestCode == purchaseRequest) {
            if (OfflineModelManager.getInstance().hasTwoUnzippedModels()) {
                OfflineModelManager.getInstance().refreshSelectedModels()
                OfflineModelManager.getInstance().setServiceEnabled(true)
                promptDialog?.dismiss()
            } else {
                if (promptDialog == null) {
                    showPermissionDialog()
                }
            }
        }
    }

    /**
     * Request 123 comes from the settings button in onClick. The font size is reread with a
     * default of 18 and pushed to both adapters, and a changed sp_whir_up value turns the icon.
     */
    private fun onSettingsResult(requestCode: Int) {
        if (requestCode == 123) {
            applyWhirUpSetting()
            headsetAdapter?.setFontSize(
                PreferenceUtils.getInt(
                    "askSpName",
                    "sp_font_size", 18
                )
            )
            headsetAdapter?.notifyDataSetChanged()
            phoneAdapter?.setFontSize(
                PreferenceUtils.getInt(
                    "askSpName",
                    "sp_font_size", 18
                )
            )
            phoneAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rotation follows the change, not the value: switching the setting on and then off turns
     * rotateLayout 180 degrees twice, back to where it started.
     */
    private fun applyWhirUpSetting() {
        if (!isAdded) {
            return
        }
        val enabled =
            PreferenceUtils.getBoolean("askSpName", "sp_whir_up", false)
        if (enabled != whirUpEnabled) {
            rotateIcon()
        }
        whirUpEnabled = enabled
    }

    /**
     * Clears the shared list in place. The adapters keep the same reference, so setItems only
     * reassigns it, and the empty-state hint comes back.
     */
    private fun clearTranslateList() {
        if (isAdded) {
            translateList.clear()
            headsetAdapter?.setItems(translateList)
            phoneAdapter?.setItems(translateList)
            if (translateList.size <= 0) {
                binding.emptyHintLabel.visibility = View.VISIBLE
                binding.emptyHintView.visibility = View.VISIBLE
            }
        }
    }

    override fun getGetAudioFocus() {
    }

    /**
     * Switching to offline rereads both languages from preferences, so the labels show what was
     * last saved.
     */
    override fun onOfflineSwitch(useOffline: Boolean) {
        if (!isAdded) {
            return
        }
        offlineMode = useOffline
        if (useOffline) {
            restoreLangPrefs()
        }
    }

    /**
     * active is set here, after onCreateView has registered the observers, so any value LiveData
     * delivers during creation is ignored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        active = true
    }

    /**
     * Order matters. The binding must exist before the listener and observers are registered,
     * because their handlers use it. Languages are restored before recycler setup and the offline
     * start, so labels and new entries have a pair. whirUpEnabled is read before
     * setupRecyclerViews, which rotates the icon when the setting is on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        OfflineModelManager.getInstance().setServiceEnabled(false)
        MainService.workMode = 5
        whirUpEnabled =
            PreferenceUtils.getBoolean("askSpName", "sp_whir_up", false)
        val q = FragmentTranslateHeadsetPlayBinding.inflate(inflater, container, false)
        binding = q
        binding.clickListener = this
        ContentNotifier.getInstance().addListener(this)
        registerBackCallback()
        observeBluetoothLiveData()
        restoreLangPrefsOnCreate()
        setupRecyclerViews()
        initSpeakFromArgs()
        showGuideDialog()
        return binding.getRoot()
    }

    /**
     * Undoes onCreateView. The listener and forever-observers are removed so they stop calling
     * this fragment, recognition is aborted by broadcast, and open dialogs are closed. The list
     * goes to the application, where loadHistoryTranslate finds it next time.
     */
    override fun onDestroy() {
        super.onDestroy()
        ContentNotifier.getInstance().removeListener(this)
        unregisterObservers()
        sendBroadcastAction("ACTION_ABORT_HANDSET")
        if (guideDialog != null) {
            guideDialog!!.dismiss()
        }
        if (promptDialog != null) {
            promptDialog!!.dismiss()
        }
        WasTransApplication.getInstance().setPrimaryList(translateList)
    }

    /**
     * Pops back to translate_headphone_fragment, keeping that destination, and stops TTS playback;
     * nothing happens when the fragment is detached.
     */
    override fun onExitRequested() {
        if (isAdded) {
            val popped = findNavController().popBackStack(R.id.translate_headphone_fragment, false)
            TtsPlayer.stopPlayback()
        }
    }

    /**
     * Highlights the pane that is to speak. True marks the phone bar and sets phoneSpeakState to
     * 1; false does the same for the headset. Both adapters must already exist because they are
     * dereferenced with !!, and setupRecyclerViews creates them.
     */
    fun updateSpeakUi(selectPhone: Boolean) {
        if (selectPhone) {
            binding.phoneSpeakBar.setBackgroundColor(resources.getColor(R.color.language_hint_one))
            binding.headsetSpeakBar.setBackgroundColor(resources.getColor(R.color.language_hint_one_trans))
            binding.phoneSpeakIcon.setImageResource(R.drawable.icon_headphone_left)
            binding.headsetSpeakIcon.setImageResource(R.drawable.ic_headphone_active)
            binding.headsetSpeakingAnim.visibility = View.GONE
            binding.phoneSpeakingAnim.visibility = View.VISIBLE
            phoneSpeakState = 1
            headsetSpeakState = 0
        } else {
            binding.phoneSpeakBar.setBackgroundColor(resources.getColor(R.color.language_hint_one_trans))
            binding.headsetSpeakBar.setBackgroundColor(resources.getColor(R.color.language_hint_one))
            binding.phoneSpeakIcon.setImageResource(R.drawable.ic_ask_icon_ear_start)
            binding.headsetSpeakIcon.setImageResource(R.drawable.ic_ask_ear_open)
            binding.headsetSpeakingAnim.visibility = View.VISIBLE
            binding.phoneSpeakingAnim.visibility = View.GONE
            phoneSpeakState = 0
            headsetSpeakState = 1
        }
        phoneAdapter!!.notifyDataSetChanged()
        headsetAdapter!!.notifyDataSetChanged()
    }

    /**
     * Hides both speaking animations; resetRecognitionState calls it after a stop.
     */
    @Synchronized
    private fun hideGuideViews() {
        binding.phoneSpeakingAnim.visibility = View.GONE
        binding.headsetSpeakingAnim.visibility = View.GONE
    }

    /**
     * The guide appears only while sp_headset_play_model_guide_open is true, which is the default,
     * and the fragment is attached. The dialog is still created when a prompt is showing, just not
     * shown, and onDestroy dismisses it either way.
     */
    private fun showGuideDialog() {
        if (!PreferenceUtils.getBoolean(
                "askSpName",
                "sp_headset_play_model_guide_open",
                true
            ) || !isAdded
        ) {
            return
        }
        guideDialog = PlayModelGuideDialog(requireActivity())
        if (promptDialog != null && promptDialog!!.isShowing) {
            return
        }
        guideDialog?.show()
    }

    /**
     * Needs binding and mContext. The adapters start without items and report 0 until
     * loadHistoryTranslate or addTranslateItem calls setItems.
     */
    private fun setupRecyclerViews() {
        Glide.with(requireActivity()).load(R.drawable.bg_ask_speak).into(binding.phoneSpeakingAnim)
        Glide.with(requireActivity()).load(R.drawable.bg_ask_speak).into(binding.headsetSpeakingAnim)
        phoneAdapter = PhoneAdapter()
        binding.phoneRecycler.layoutManager =
            WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.phoneRecycler.adapter = phoneAdapter
        headsetAdapter = HeadsetAdapter()
        binding.headsetRecycler.layoutManager =
            WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.headsetRecycler.adapter = headsetAdapter
        if (whirUpEnabled) {
            rotateIcon()
        }
        loadHistoryTranslate()
    }

    /**
     * observeForever is not bound to a lifecycle, so these observers stay active until
     * unregisterObservers runs in onDestroy. LiveData delivers an already-set value to an observer
     * as soon as it is registered.
     */
    private fun observeBluetoothLiveData() {
        viewModel.bluetoothStatusLiveData.observeForever(bluetoothObserver)
        viewModel.playCommandLiveData.observeForever(playCommandObserver)
        viewModel.actionBroadcastLiveData.observeForever(actionObserver)
    }

    private fun unregisterObservers() {
        viewModel.bluetoothStatusLiveData.removeObserver(bluetoothObserver)
        viewModel.playCommandLiveData.removeObserver(playCommandObserver)
        viewModel.actionBroadcastLiveData.removeObserver(actionObserver)
    }

    @Synchronized
    fun startSpeak() {
        toggleSpeak(true, true)
    }

    @Synchronized
    fun stopSpeak() {
        toggleSpeak(false, false)
    }

    /**
     * Each call is a toggle: when MainService.asrRunning is false it starts recognition, otherwise
     * it stops it, so startSpeak and stopSpeak differ only in the side and headset flags they
     * pass. Calls within switchIntervalMs of the last accepted one are dropped. For example, after
     * an accepted call at 5000 ms, a call at 5600 ms is ignored (600 < 1000) and one at 6000 ms
     * passes.
     */
    @Synchronized
    private fun toggleSpeak(fromLeftOrLeftHeadset: Boolean, isHeadsetTrigger: Boolean) {
        val now = System.currentTimeMillis()
        if (now - lastSwitchTime < switchIntervalMs) {
            return
        }
        if (!MainService.asrRunning) {
            // Starting requires audio permission through ServiceStarter; a refusal returns before
            // lastSwitchTime is set.
            if (!ServiceStarter.getInstance().startIfAudioPermitted()) {
                return
            }
            if (isHeadsetTrigger) {
                BluetoothServiceInstance.getInstance().startRecording()
            }
            // leftSide is set before the voice is forced, so the next createTranslateModel uses
            // the matching direction.
            leftSide = fromLeftOrLeftHeadset
            val service = MainService.getInstance()
            service?.setVoiceForced(fromLeftOrLeftHeadset)
        } else {
            if (isHeadsetTrigger) {
                BluetoothServiceInstance.getInstance().stopRecording()
            }
            // Stopping broadcasts ACTION_ABORT_HANDSET, the same action onDestroy sends.
            sendBroadcastAction("ACTION_ABORT_HANDSET")
        }
        lastSwitchTime = now
    }

    /**
     * Only an offline launch changes anything: it applies the green theme and runs
     * initOfflineToggle.
     */
    fun initSpeakFromArgs() {
        if (navArgs.offlineMode) {
            applyHeadsetTheme()
            initOfflineToggle()
        }
    }

    fun applyHeadsetTheme() {
        binding.leftLangBar.background = resources.getDrawable(R.drawable.bg_gradient_ask_green)
        binding.rightLangBar.background = resources.getDrawable(R.drawable.bg_gradient_ask_green)
        binding.leftLangText.setTextColor(resources.getColor(R.color.text_highlight))
        binding.leftSwapIcon.setImageResource(R.drawable.ic_arrow_left_right)
        binding.rightSwapIcon.setImageResource(R.drawable.ic_arrow_left_right)
        binding.rightLangText.setTextColor(resources.getColor(R.color.text_highlight))
    }

    /**
     * Steps in order: a screen already offline is switched back online. If OfflineModelManager
     * reports isOfflineReady, the purchase prompt is shown. Without two unzipped models, the
     * download prompt is shown. Otherwise offlineMode, false at that point, becomes true, the
     * selected models are refreshed and the offline service is enabled.
     */
    @Synchronized
    private fun initOfflineToggle() {
        if (offlineMode) {
            offlineMode = false
            OfflineModelManager.getInstance().setServiceEnabled(false)
            return
        }
        if (OfflineModelManager.getInstance().isOfflineReady) {
            dataHelper.showPurchasePrompt(
                requireActivity()
            ) { onOfflinePurchaseConfirm(it) }
            return
        }
        if (!OfflineModelManager.getInstance().hasTwoUnzippedModels()) {
            showPermissionDialog()
            return
        }
        offlineMode = !offlineMode
        if (offlineMode) {
            OfflineModelManager.getInstance().refreshSelectedModels()
        }
        OfflineModelManager.getInstance().setServiceEnabled(offlineMode)
    }

    /**
     * Confirming the purchase prompt starts the download, opens the purchase screen under
     * purchaseRequest and calls deleteOldOfflineSdk.
     */
    private fun onOfflinePurchaseConfirm(view: View?) {
        dataHelper.startDownload()
        openOfflinePurchase()
        StorageUtils.deleteOldOfflineSdk()
    }

    /**
     * A missing saved language leaves its field and label as they were.
     */
    private fun restoreLangPrefs() {
        val savedLeft =
            PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_left"
            ) as TranslateLanModel?
        val savedRight =
            PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_right"
            ) as TranslateLanModel?
        if (savedLeft != null) {
            leftLangMode = savedLeft
            updateLeftLangLabel()
        }
        if (savedRight != null) {
            rightLangMode = savedRight
            updateRightLangLabel()
        }
    }

    /**
     * Same reads as restoreLangPrefs. If a preference is absent, its lateinit field stays
     * unassigned, and a later createTranslateModel or label update would throw.
     */
    private fun restoreLangPrefsOnCreate() {
        val savedLeft =
            PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_left"
            ) as TranslateLanModel?
        val savedRight =
            PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_right"
            ) as TranslateLanModel?
        if (savedLeft != null) {
            leftLangMode = savedLeft
            updateLeftLangLabel()
        }
        if (savedRight != null) {
            rightLangMode = savedRight
            updateRightLangLabel()
        }
    }

    /**
     * Acts only when recognition is not running, so a stop that has not yet taken effect leaves
     * the highlight in place. Both speak states return to 0, which makes the adapters use their
     * idle colours.
     */
    @Synchronized
    fun resetRecordingUi() {
        if (!isAdded) {
            return
        }
        if (!MainService.asrRunning) {
            binding.headsetSpeakBar.setBackgroundColor(resources.getColor(R.color.language_hint_one_trans))
            binding.phoneSpeakBar.setBackgroundColor(resources.getColor(R.color.language_hint_one_trans))
            binding.phoneSpeakIcon.setImageResource(R.drawable.ic_ask_icon_ear_start)
            binding.headsetSpeakIcon.setImageResource(R.drawable.ic_headphone_active)
            phoneSpeakState = 0
            headsetSpeakState = 0
            phoneAdapter!!.notifyDataSetChanged()
            headsetAdapter!!.notifyDataSetChanged()
            if (translateList.size <= 0) {
                binding.emptyHintLabel.visibility = View.VISIBLE
                binding.emptyHintView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The choice is written to preferences first, then broadcast under action_left_lang_model or
     * action_right_lang_model, then copied into the field and the label.
     */
    private fun applyLangModel(isLeft: Boolean, model: TranslateLanModel) {
        if (isLeft) {
            val intent = Intent("ACTION_TRANS_CODE_MODIFY")
            intent.putExtra("action_left_lang_model", model)
            PreferenceUtils.putObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_left",
                model
            )
            requireActivity().sendBroadcast(intent)
            leftLangMode = model
            updateLeftLangLabel()
        } else {
            val intent = Intent("ACTION_TRANS_CODE_MODIFY")
            intent.putExtra("action_right_lang_model", model)
            PreferenceUtils.putObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_right",
                model
            )
            requireActivity().sendBroadcast(intent)
            rightLangMode = model
            updateRightLangLabel()
        }
    }

    // swaps the saved left and right languages
    @Synchronized
    private fun swapLangModels() {
        // Reads the stored pair rather than the fields and crosses them over, so left becomes the
        // old right and right the old left. The non-null casts require both preferences to exist.
        // The broadcast carries only action_switch_lang_model set to true, with no models.
        rightLangMode =
            PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_left"
            ) as TranslateLanModel
        leftLangMode =
            PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "sp_translate_model_right"
            ) as TranslateLanModel
        PreferenceUtils.putObject(
            WasTransApplication.getInstance(),
            "askSpName",
            "sp_translate_model_left",
            leftLangMode
        )
        PreferenceUtils.putObject(
            WasTransApplication.getInstance(),
            "askSpName",
            "sp_translate_model_right",
            rightLangMode
        )
        val intent = Intent("ACTION_TRANS_CODE_MODIFY")
        intent.putExtra("action_switch_lang_model", true)
        requireActivity().sendBroadcast(intent)
        updateLeftLangLabel()
        updateRightLangLabel()
    }

    /**
     * Offline picks take the same path as online ones.
     */
    private fun applyOfflineLangModel(isLeft: Boolean, model: TranslateLanModel) {
        applyLangModel(isLeft, model)
    }

    /**
     * The label comes from getLanguageName for the flag code. It is replaced by getRLanguageName
     * when the model is named 中文 and its flagCode is not zh; a model named 中文 with code zh keeps
     * the first name.
     */
    private fun updateLeftLangLabel() {
        val app = WasTransApplication.getInstance()
        var localizedDisplayName = LanguageNameUtil.getLanguageName(app, leftLangMode.flagCode)
        binding.leftLangText.text = localizedDisplayName
        if (TextUtils.equals(leftLangMode.name, "中文")) {
            if (!TextUtils.equals(leftLangMode.flagCode, "zh")) {

                //本地化一下翻译语言
                localizedDisplayName = LanguageNameUtil.getRLanguageName(
                    WasTransApplication.getInstance(),
                    leftLangMode.flagCode
                )
                binding.leftLangText.text = localizedDisplayName
            }
        }
    }

    /**
     * Same rule as updateLeftLangLabel, applied to the right label.
     */
    private fun updateRightLangLabel() {
        val app = WasTransApplication.getInstance()
        var localizedDisplayName = LanguageNameUtil.getLanguageName(app, rightLangMode.flagCode)
        binding.rightLangText.text = localizedDisplayName
        if (TextUtils.equals(rightLangMode.name, "中文")) {
            if (!TextUtils.equals(rightLangMode.flagCode, "zh")) {

                //本地化一下翻译语言
                localizedDisplayName = LanguageNameUtil.getRLanguageName(
                    WasTransApplication.getInstance(),
                    rightLangMode.flagCode
                )
                binding.rightLangText.text = localizedDisplayName
            }
        }
    }

    /**
     * Builds the offline download prompt: its title view acts as a red cancel button and its price
     * label opens the purchase screen. Any dismissal, including a cancel, goes to onPromptDismiss,
     * which leaves the screen unless two unzipped models are present.
     */
    fun showPermissionDialog() {
        promptDialog = DetailInfoDialog(requireActivity())
        promptDialog!!.getMessageText().text = getString(R.string.setting_use_na)
        promptDialog!!.getDetailText().text = getString(R.string.str_download_offlineSdk_prompt)
        promptDialog!!.getTitleText().text = getString(R.string.dialog_cancel)
        promptDialog!!.getTitleText().setTextColor(resources.getColor(R.color.common_red))
        promptDialog!!.getPriceLabel().text = getString(R.string.setting_ask_top_up)
        promptDialog!!.getTitleText().setOnClickListener { cancelGuideDialog(it) }
        promptDialog!!.getPriceLabel().setOnClickListener { openPurchaseFromPrompt(it) }
        promptDialog!!.setOnDismissListener { onPromptDismiss(it) }
        promptDialog!!.setCancelable(true)
        promptDialog!!.show()
    }

    /**
     * Cancels promptDialog; the dismiss listener then decides whether to exit.
     */
    private fun cancelGuideDialog(view: View?) {
        promptDialog!!.cancel()
    }

    private fun openPurchaseFromPrompt(view: View?) {
        openOfflinePurchase()
    }

    /**
     * The result arrives in onActivityResult under purchaseRequest, whatever the result code.
     */
    fun openOfflinePurchase() {
        startActivityForResult(
            Intent(
                activity,
                OfflinePurchaseDownloadActivity::class.java
            ), purchaseRequest
        )
    }

    /**
     * For example, after a successful download the purchase result dismisses the prompt while two
     * models exist, so the screen stays open. Closing the prompt without them pops back.
     */
    private fun onPromptDismiss(di: DialogInterface?) {
        if (OfflineModelManager.getInstance().hasTwoUnzippedModels()) {
            return
        }
        onExitRequested()
    }

    /**
     * Opens the offline picker when offlineMode is set and the online one otherwise. Only the left
     * picker gets isLeft set to true; the right picker gets no extra. The request code tells
     * onActivityResult which side and which path to apply.
     */
    private fun toggleLangSelection(isLeft: Boolean) {
        var requestCode: Int
        var intent: Intent?
        if (offlineMode) {
            if (isLeft) {
                requestCode = leftOfflinePickRequest
                intent = Intent(requireActivity(), SelectOfflineLangActivity::class.java)
                    .putExtra("isLeft", true)
            } else {
                requestCode = rightOfflinePickRequest
                intent = Intent(requireActivity(), SelectOfflineLangActivity::class.java)
            }
        } else {
            if (isLeft) {
                requestCode = leftPickRequest
                intent = Intent(requireActivity(), SelectLangActivity::class.java)
                    .putExtra("isLeft", true)
            } else {
                requestCode = rightPickRequest
                intent = Intent(requireActivity(), SelectLangActivity::class.java)
            }
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Appends currentModel, so the newest entry is last and is the one later updated in place.
     * Nothing happens before createTranslateModel has run. Scrolling is posted so both panes end
     * on the new row.
     */
    @Synchronized
    fun addTranslateItem() {
        val model = currentModel ?: return
        translateList.add(model)
        phoneAdapter?.setItems(translateList)
        headsetAdapter?.setItems(translateList)
        phoneAdapter?.notifyDataSetChanged()
        headsetAdapter?.notifyDataSetChanged()
        scheduleScrollToBottom()
    }

    override fun onUpdateContent(
        recognizedLang: TranslateLanModel,
        text: String,
        isFinal: Boolean,
        index: Int
    ) {
        if (!isAdded) {
            return
        }
        // Adapters must be notified on the main thread, and these callbacks go through the
        // activity to get there. The shared buffers are read now: a stop may clear them before
        // the UI thread runs.
        val one = WeChatConfig.stateOne
        val two = WeChatConfig.stateTwo
        requireActivity().runOnUiThread {
            refreshContentUpdate(one, two)
        }
    }

    /**
     * Updates land only while the list has entries. After clearTranslateList, text for the cleared
     * currentModel is dropped until onHeadsetOpen adds a new entry.
     */
    private fun refreshContentUpdate(one: String, two: String) {
        // Content and translation updates both ignore the callback arguments and copy the shared
        // WeChatConfig.stateOne/stateTwo into currentModel. Empty values never overwrite text
        // already on the model.
        if (translateList.size > 0) {
            if (!TextUtils.isEmpty(one)) {
                currentModel?.setContent(one)
            }
            if (!TextUtils.isEmpty(two)) {
                currentModel?.setTransContent(two)
            }
            phoneAdapter!!.notifyDataSetChanged()
            headsetAdapter!!.notifyDataSetChanged()
            scheduleScrollToBottom()
        }
    }

    override fun onUpdateTranslate(
        recognizedLang: TranslateLanModel?,
        content: String?, translateContent: String?, isFinal: Boolean,
        index: Int, input: Boolean
    ) {
        if (!isAdded) {
            return
        }
        val one = WeChatConfig.stateOne
        val two = WeChatConfig.stateTwo
        requireActivity().runOnUiThread {
            refreshContentUpdate(one, two)
        }
    }

    /**
     * Speaks the current entry's translation once. isPlaying blocks repeats, and it is set only
     * when there was translated text to speak.
     */
    override fun onPlayTts(isOnlinePlay: Boolean) {
        val service = MainService.getInstance()
        if (service == null || currentModel == null) {
            return
        }
        if (currentModel!!.isPlaying) {
            return
        }
        // If the model has no text or translation yet, the latest shared buffers are used so
        // playback and the save do not wait for a content refresh.
        if (TextUtils.isEmpty(currentModel!!.content) && !TextUtils.isEmpty(WeChatConfig.stateOne)) {
            currentModel!!.content = WeChatConfig.stateOne
        }
        if (TextUtils.isEmpty(currentModel!!.transContent) && !TextUtils.isEmpty(WeChatConfig.stateTwo)) {
            currentModel!!.transContent = WeChatConfig.stateTwo
        }
        if (!TextUtils.isEmpty(currentModel!!.transContent)) {
            // currentModel is non-null here, so speakLeft is the opposite of the entry's side: a
            // left-side entry is spoken with false.
            val speakLeft = (currentModel == null || !currentModel!!.isLeft)
            // isOnlinePlay chooses between MainService's online TTS and its offline speech.
            if (isOnlinePlay) {
                MainService.getInstance().playTextToSpeech(currentModel, speakLeft)
            } else {
                MainService.getInstance().playOfflineSpeech(currentModel, speakLeft)
            }
            currentModel?.isPlaying = true
        }
    }

    override fun onHeadsetClose(isLeft: Boolean) {
    }

    /**
     * Dispatches by view id; settings uses request 123, which onSettingsResult handles on return.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == null) {
            return
        }
        if (id == R.id.cl_settings) {
            startActivityForResult(
                Intent(requireActivity(), SettingActivity::class.java)
                    .putExtra("go_menu_type", 4), 123
            )
            return
        }
        if (id == R.id.finish_view) {
            onExitRequested()
            return
        }
        if (id == R.id.ll_change_lang) {
            swapLangModels()
            return
        }
        if (id == R.id.fl_left_lang) {
            toggleLangSelection(true)
            return
        }
        if (id == R.id.fl_right_lang) {
            toggleLangSelection(false)
            return
        }
        if (id == R.id.tv_start_speak) {
            startSpeak()
            return
        }
        if (id == R.id.iv_stop_speak) {
            stopSpeak()
            return
        }
    }

    /**
     * Phone pane: left-side entries show their translation with the speaker icon, and right-side
     * entries show the original text. items stays null until setItems, so getItemCount reports 0.
     */
    inner class PhoneAdapter :
        RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder>() {
        private var items: ArrayList<TransLateModel>? = null
        private var fontSize = 0

        fun setItems(selectItems: ArrayList<TransLateModel>) {
            items = selectItems
        }

        fun setFontSize(fontSize: Int) {
            this.fontSize = fontSize
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder {
            val popupView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_select_model_item1, parent, false)
            return PhoneViewHolder(popupView)
        }

        override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
            val model = items!![position]
            val iconView = holder.getSpeakerIcon()
            val earImage = holder.getTagIcon()
            val contentView = holder.getContentView()
            iconView.visibility = View.GONE
            if (!model.isLeft) {
                contentView.text = model.content
            } else {
                contentView.text = model.transContent
                iconView.visibility = View.VISIBLE
            }
            // A font size of 0 or less means it has not been loaded yet. The preference is then
            // read once, with a default of 18, and kept.
            if (fontSize <= 0) {
                fontSize = PreferenceUtils.getInt(
                    "askSpName",
                    "sp_font_size", 18
                )
            }
            // Text size is reset on every bind, so a recycled view that was the enlarged last row
            // returns to normal size.
            contentView.textSize = fontSize.toFloat()
            // While recognition runs, every row is coloured by the fragment's leftSide, and the
            // last row is 4 larger, so 18 becomes 22. Otherwise colours follow phoneSpeakState.
            if (MainService.asrRunning) {
                if (leftSide) {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.language_hint_black))
                    iconView.setImageResource(R.drawable.icon_speaker_green)
                    earImage.setImageResource(R.drawable.icon_ear_right)
                } else {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.text_highlight))
                    iconView.setImageResource(R.drawable.ic_ear_listen)
                    earImage.setImageResource(R.drawable.icon_ear_left)
                }
                if (position == items!!.size - 1) {
                    contentView.textSize = (fontSize + 4).toFloat()
                }
            } else {
                if (phoneSpeakState == 0) {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.language_hint_black))
                    iconView.setImageResource(R.drawable.icon_speaker_green)
                    earImage.setImageResource(R.drawable.icon_ear_right)
                } else {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.text_highlight))
                    iconView.setImageResource(R.drawable.ic_ear_listen)
                    earImage.setImageResource(R.drawable.icon_ear_left)
                }
            }
            // Tapping a phone row calls stopSpeak, and tapping the speaker icon asks MainService
            // to translate the entry with false. A long press copies both texts.
            holder.itemView.setOnClickListener { v: View? -> stopSpeak() }
            iconView.setOnClickListener { v: View? ->
                MainService.getInstance().onTranslateRequest(model, false)
            }
            holder.getTouchArea().setOnLongClickListener { v: View? ->
                copyTranslateText(model)
                true
            }
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        /**
         * Views are looked up once per holder; requireViewById throws if the inflated layout lacks
         * an id.
         */
        inner class PhoneViewHolder(view: View) :
            BaseViewHolder(view) {
            private val contentView: TextView =
                view.requireViewById<TextView>(R.id.content)
            private val tagIcon: ImageView = view.requireViewById<ImageView>(R.id.iv_audio_tag)
            private val speakerIcon: ImageView = view.requireViewById<ImageView>(R.id.iv_speaker)
            private val touchArea: View = view.requireViewById<View>(R.id.touch_item)

            fun getContentView(): TextView {
                return contentView
            }

            fun getTagIcon(): ImageView {
                return tagIcon
            }

            fun getSpeakerIcon(): ImageView {
                return speakerIcon
            }

            fun getTouchArea(): View {
                return touchArea
            }
        }
    }

    /**
     * Mirror of PhoneAdapter: left-side entries show the original text, and right-side entries
     * show the translation with the speaker icon. While recognition runs, the colour pair is
     * swapped relative to the phone pane.
     */
    inner class HeadsetAdapter :
        RecyclerView.Adapter<HeadsetAdapter.HeadsetViewHolder>() {
        private var items: ArrayList<TransLateModel>? = null
        private var fontSize = 0

        fun setItems(selectItems: ArrayList<TransLateModel>) {
            items = selectItems
        }

        fun setFontSize(fontSize: Int) {
            this.fontSize = fontSize
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadsetViewHolder {
            val popupView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_select_model_item1, parent, false)
            return HeadsetViewHolder(popupView)
        }

        override fun onBindViewHolder(holder: HeadsetViewHolder, position: Int) {
            val model = items!![position]
            val iconView = holder.getSpeakerIcon()
            val earImage = holder.getTagIcon()
            val contentView = holder.getContentView()
            iconView.visibility = View.GONE
            if (model.isLeft) {
                contentView.text = model.content
            } else {
                contentView.text = model.transContent
                iconView.visibility = View.VISIBLE
            }
            if (fontSize <= 0) {
                fontSize = PreferenceUtils.getInt(
                    "askSpName",
                    "sp_font_size", 18
                )
            }
            contentView.textSize = fontSize.toFloat()
            if (MainService.asrRunning) {
                if (leftSide) {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.text_highlight))
                    iconView.setImageResource(R.drawable.ic_ear_listen)
                    earImage.setImageResource(R.drawable.icon_ear_left)
                } else {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.language_hint_black))
                    iconView.setImageResource(R.drawable.icon_speaker_green)
                    earImage.setImageResource(R.drawable.icon_ear_right)
                }
                if (position == items!!.size - 1) {
                    contentView.textSize = (fontSize + 4).toFloat()
                }
            } else {
                if (headsetSpeakState == 0) {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.language_hint_black))
                    iconView.setImageResource(R.drawable.icon_speaker_green)
                    earImage.setImageResource(R.drawable.icon_ear_right)
                } else {
                    contentView.setTextColor(requireActivity().resources.getColor(R.color.text_highlight))
                    earImage.setImageResource(R.drawable.icon_ear_left)
                    iconView.setImageResource(R.drawable.ic_ear_listen)
                }
            }
            // Here a row tap calls startSpeak, and the icon requests translation with true.
            holder.itemView.setOnClickListener { v: View? -> startSpeak() }
            iconView.setOnClickListener { v: View? ->
                MainService.getInstance().onTranslateRequest(model, true)
            }
            holder.getTouchArea().setOnLongClickListener { v: View? ->
                copyTranslateText(model)
                true
            }
        }

        override fun getItemCount(): Int {
            return if (items == null) 0 else items!!.size
        }

        inner class HeadsetViewHolder(view: View) :
            BaseViewHolder(view) {
            private val contentView: TextView =
                view.requireViewById<TextView>(R.id.content)
            private val tagIcon: ImageView = view.requireViewById<ImageView>(R.id.iv_audio_tag)
            private val speakerIcon: ImageView = view.requireViewById<ImageView>(R.id.iv_speaker)
            private val touchArea: View = view.requireViewById<View>(R.id.touch_item)

            fun getContentView(): TextView {
                return contentView
            }

            fun getTagIcon(): ImageView {
                return tagIcon
            }

            fun getSpeakerIcon(): ImageView {
                return speakerIcon
            }

            fun getTouchArea(): View {
                return touchArea
            }
        }
    }

    /**
     * Builds a blank entry and makes it currentModel without adding it to the list;
     * addTranslateItem does that. Direction follows leftSide: a left entry goes from leftLangMode
     * to rightLangMode, a right entry the reverse. The uuid is a random UUID with its four dashes
     * removed, leaving 32 hex characters. The headset flag is true only when
     * MainService.defaultWorkMode is 1.
     */
    fun createTranslateModel() {
        val model = TransLateModel()
        currentModel = model
        model.isLeft = leftSide
        model.content = ""
        model.transContent = ""
        model.isReverse = false
        model.mode = MainService.workMode
        model.uuid = UUID.randomUUID().toString().replace("-", "")
        var fromModel = leftLangMode
        var toModel = rightLangMode
        if (!leftSide) {
            fromModel = rightLangMode
            toModel = leftLangMode
        }
        model.createTime = System.currentTimeMillis()
        model.fromLang = fromModel
        model.toLang = toModel
        model.setHeadset(MainService.defaultWorkMode == 1)
        model.setOffline(offlineMode)
    }

    /**
     * Each call posts its own scroll 500 ms later on handler, so several quick updates produce
     * several scrolls to the same end.
     */
    private fun scheduleScrollToBottom() {
        handler.postDelayed({ scrollToBottom() }, 500)
    }

    /**
     * Scrolls each pane to its last index, so a pane with 3 items goes to position 2; an empty
     * pane is left alone.
     */
    private fun scrollToBottom() {
        if (phoneAdapter != null && phoneAdapter!!.itemCount > 0) {
            binding.phoneRecycler.scrollToPosition(phoneAdapter!!.itemCount - 1)
        }
        if (headsetAdapter != null && headsetAdapter!!.itemCount > 0) {
            binding.headsetRecycler.scrollToPosition(headsetAdapter!!.itemCount - 1)
        }
    }

    /**
     * Stored only when both the original and the translated text are non-empty, so an entry still
     * waiting for its translation is not saved.
     */
    override fun saveTranslate() {
        val model = currentModel
        if (model != null && !TextUtils.isEmpty(model.content) && !TextUtils.isEmpty(model.transContent)) {
            viewModel.insert(model)
        }
    }

    /**
     * Turns rotateLayout 180 degrees over 1000 ms from the accumulated angle: 0 to 180, then 180
     * to 360, so every even number of calls restores the starting look.
     */
    fun rotateIcon() {
        val animator = ObjectAnimator.ofFloat(
            binding.rotateLayout, "rotation",
            rotationAngle, rotationAngle + 180
        )
        rotationAngle += 180f
        animator.setDuration(1000)
        animator.start()
    }

    /**
     * Appends the list that onDestroy saved through setPrimaryList, so a new instance shows
     * earlier entries. Nothing changes when the saved list is null or empty.
     */
    private fun loadHistoryTranslate() {
        val list = WasTransApplication.getInstance().getPrimaryList()
        if (list != null && list.size > 0) {
            translateList.addAll(list as Collection<TransLateModel>)
            if (translateList.size > 0) {
                binding.emptyHintLabel.visibility = View.GONE
                binding.emptyHintView.visibility = View.GONE
                headsetAdapter?.setItems(translateList)
                phoneAdapter?.setItems(translateList)
                headsetAdapter?.notifyDataSetChanged()
                phoneAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Joins the original and the translation with " \n ", using an empty string for a null or
     * empty part. For example, content "Hi" with no translation copies "Hi \n ".
     */
    fun copyTranslateText(model: TransLateModel) {
        val left = model.content
        val right = model.transContent
        DeviceInfoUtils.copyToClipboard(
            (if (TextUtils.isEmpty(left)) "" else left) + " \n " +
                    (if (TextUtils.isEmpty(right)) "" else right)
        )
    }

    /**
     * Sends a broadcast carrying only the action; requireActivity throws if the fragment is not
     * attached.
     */
    fun sendBroadcastAction(action: String?) {
        val intent = Intent(action)
        requireActivity().sendBroadcast(intent)
    }
}
