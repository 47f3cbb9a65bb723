/*
 * Runs the headset translation screen and turns system events into view-model updates. Eight
 * app-internal broadcast actions reach ActionReceiver, pass through sendActionMessage onto
 * uiHandler on the main thread, and then either go to actionBroadcastLiveData or open a dataHelper
 * dialog. A media session turns play and pause key presses into 1 and 2 on playCommandLiveData.
 * Audio focus is requested on every resume, and a permanent loss posts 1 to audioFocusLiveData,
 * which cancels current ASR work when headsetConnectStatus is 4. onDestroy releases the receiver,
 * the Bluetooth registration, the session, the player and audio focus.
 */
package com.solreto.wastrans.v1ui

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil

import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.core.BaseActivity
import com.solreto.wastrans.databinding.AcTranslateHeadsetBinding
import com.solreto.wastrans.service.MainService

import app.common.BluetoothDeviceFinder
import app.common.PermissionHelper
import app.common.PreferenceUtils

import unnamed.TranslateHeadsetViewModel

import app.asr.AsrController

class TranslateHeadsetActivity : BaseActivity() {
    /**
     * Built lazily on first access through the factory, which is given the application's
     * dataManager.
     */
    val viewModel by viewModels<TranslateHeadsetViewModel> {
        TranslateHeadsetViewModel.TranslateHeadsetViewModelFactory(WasTransApplication.dataManager)
    }

    lateinit var binding: AcTranslateHeadsetBinding
    /**
     * Assigned in initViews and unregistered in onDestroy, so onDestroy expects initViews to have
     * run, or this lateinit access throws.
     */
    lateinit var newTransReciver: ActionReceiver
    var mediaSession: MediaSessionCompat? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Only one of these two is set at a time: the listener below API O, the request from O on.
     * Each is kept so abandonAudioFocus can release the same object that was registered.
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var focusRequest: AudioFocusRequest? = null
    @JvmField var componentName: ComponentName? = null

    /**
     * Sets the content view itself through data binding, which also fills binding; 0 is returned
     * to the base class in place of a layout id.
     */
    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_translate_headset)
        return 0
    }

    override fun initViews() {
        // Paired with unRegisterBluetoothConnect in onDestroy.
        viewModel.registerBluetoothConnect()
        newTransReciver = ActionReceiver()
        // These action strings must match the branches in ActionReceiver and uiHandler; an action
        // added here without a branch there is received but dropped.
        val intentFilter = IntentFilter()
        intentFilter.apply {
            addAction("action_stop_asr")
            addAction("action_clear_translate")
            addAction("action_app_switch_front")
            addAction("ACTION_APP_SWITCH_BACKGROUND")
            addAction("action_need_login_use")
            addAction("action_need_purchase_use")
            addAction("action_offline_auth_need_network")
            addAction("action_single_use_timeout_ends")
        }
        // From API O the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(newTransReciver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(newTransReciver, intentFilter)
        }


        setupMediaSession()

        // Only the value 1, posted on a permanent focus loss, matters here, and work is cancelled
        // only while headsetConnectStatus is 4; null, other values and other statuses do nothing.
        viewModel.audioFocusLiveData.observe(this) {
            if (null != it && it == 1) {
                if (viewModel.headsetConnectStatus == 4) {
                    //取消听译正在进行的工作
                    AsrController.instance.cancelCurrentWork()
                }
            }
        }

    }

    /**
     * Primes the player, enables this activity's component, builds a media-button PendingIntent
     * only on API S and above, and then creates an active session whose callback sends every media
     * button event to handleMediaButton.
     */
    fun setupMediaSession() {
        primeMediaPlayer()
        componentName = ComponentName(packageName, this::class.java.name)
        // DONT_KILL_APP keeps the app process running when the component state changes.
        packageManager.setComponentEnabledSetting(
            componentName!!,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // FLAG_IMMUTABLE is required for PendingIntents from API S; below S the 0 is never used,
        // because no PendingIntent is built there.
        val sBroadcastPendingIntentFlag = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.FLAG_IMMUTABLE
            }

            else -> {
                0
            }
        }
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
        // Below S, null is passed, so the session is given only componentName for media buttons.
        val mediaButtonReceiverPendingIntent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.getBroadcast(
                this.baseContext, 0, intent, sBroadcastPendingIntentFlag
            )

            else -> null
        }

        mediaSession = MediaSessionCompat(
            this,
            "mbr",
            componentName!!,
            mediaButtonReceiverPendingIntent
        )

        mediaSession!!.apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSessionCompat.Callback() {
                // Returning true consumes every event, so the base Callback's default play and
                // pause dispatch never runs.
                override fun onMediaButtonEvent(intent: Intent?): Boolean {
                    handleMediaButton(intent)
                    return true
                }
            }, Handler(Looper.getMainLooper()))
            // A session receives media buttons only while active.
            if (!isActive) isActive = true

        }

        mediaSession!!.addOnActiveChangeListener {
        }
    }

    /**
     * Acts only on ACTION_MEDIA_BUTTON intents that carry a KeyEvent, and only on ACTION_DOWN, so
     * each press counts once, not once for down and once for up. PLAY posts 1 and PAUSE posts 2;
     * every other key, PLAY_PAUSE included, is ignored.
     */
    fun handleMediaButton(intent: Intent?) {
        intent?.action?.takeIf { it == Intent.ACTION_MEDIA_BUTTON }?.let {
            (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as? KeyEvent)?.let {
                if (it.action == KeyEvent.ACTION_DOWN) {
                    when (it.keyCode) {
                        KeyEvent.KEYCODE_MEDIA_PLAY -> {
                            viewModel.playCommandLiveData.postValue(1)

                        }
                        KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                            viewModel.playCommandLiveData.postValue(2)
                        }

                    }
                }

            }
        }
    }

    /**
     * Creates the player once from the raw resource. On API P and above it is routed to the
     * Bluetooth audio device when BluetoothDeviceFinder has one; it is then started and stopped at
     * once, so the clip does not play through.
     */
    fun primeMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.translate_switch)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (BluetoothDeviceFinder.getInstance().audioDeviceInfo != null) {
                mediaPlayer?.preferredDevice = BluetoothDeviceFinder.getInstance().audioDeviceInfo
            }
        }
        mediaPlayer?.start()
        mediaPlayer?.stop();
    }


    /**
     * Wraps the action as msg.obj; handleMessage switches on obj alone, so the value 1 in what is
     * never read.
     */
    fun sendActionMessage(action: String) {
        val msg = uiHandler.obtainMessage()
        msg.obj = action
        msg.what = 1
        uiHandler.sendMessage(msg)
    }

    /**
     * The preference defaults to true, so the prompt is stopped unless it has been explicitly set
     * to false.
     */
    fun stopTimeoutPrompt() {
        if (PreferenceUtils.getBoolean(
                "askSpName",
                "sp_single_use_timeout_ends_voice",
                true
            )
        ) {
            AsrController.instance.stopTimeoutPrompt()
        }
    }

    override fun initData() {
    }

    /**
     * Any return from the settings screen posts 1, whatever resultCode is, so the result is only a
     * signal to check permissions again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PermissionHelper.getInstance().settingsRequestCode) {
            viewModel.requestPermissionResult.postValue(1)
        }
    }

    /**
     * Undoes, in turn, the Bluetooth registration and receiver from initViews, the session and
     * player from setupMediaSession, and the focus from onResume. mediaPlayer is nulled so a later
     * primeMediaPlayer creates a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.unRegisterBluetoothConnect()
        unregisterReceiver(newTransReciver)
        mediaSession?.release()
        mediaPlayer?.release()
        mediaPlayer = null
        abandonAudioFocus()
       dataHelper?.dismissAll()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes this activity along so PermissionHelper can act on it after the result.
        PermissionHelper.getInstance().onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }

    /**
     * Relays each of the eight registered actions under its own name; any other action is ignored.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_stop_asr" == intent.action) {
                sendActionMessage("action_stop_asr")
            } else if ("action_clear_translate" == intent.action) {
                sendActionMessage("action_clear_translate")
            } else if ("action_app_switch_front" == intent.action) {
                sendActionMessage("action_app_switch_front")
            } else if ("ACTION_APP_SWITCH_BACKGROUND" == intent.action) {
                sendActionMessage("ACTION_APP_SWITCH_BACKGROUND")
            } else if ("action_need_login_use" == intent.action) {
                sendActionMessage("action_need_login_use")
            } else if ("action_need_purchase_use" == intent.action) {
                sendActionMessage("action_need_purchase_use")
            } else if ("action_offline_auth_need_network" == intent.action) {
                sendActionMessage("action_offline_auth_need_network")
            } else if ("action_single_use_timeout_ends" == intent.action) {
                sendActionMessage("action_single_use_timeout_ends")
            }
        }
    }

    // Handles received actions on the main thread.
    val uiHandler: Handler = object : Handler(Looper.getMainLooper()) {

        // msg.obj must be a String, which sendActionMessage ensures. The two app-switch actions,
        // stop and clear go unchanged to actionBroadcastLiveData; login, purchase and
        // offline-network open dataHelper dialogs, the purchase one given MainService's offline
        // mode; the timeout action is posted and then also stops the timeout prompt.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.obj as String) {
                "action_stop_asr" -> {
                    viewModel.actionBroadcastLiveData.postValue("action_stop_asr")
                }
                "action_clear_translate" -> {
                    viewModel.actionBroadcastLiveData.postValue("action_clear_translate")
                }
                "action_app_switch_front" -> {
                    viewModel.actionBroadcastLiveData.postValue("action_app_switch_front")
                }
                "ACTION_APP_SWITCH_BACKGROUND" -> {
                    viewModel.actionBroadcastLiveData.postValue("ACTION_APP_SWITCH_BACKGROUND")

                }
                "action_need_login_use" -> dataHelper?.showLoginPrompt(
                    this@TranslateHeadsetActivity
                )
                "action_need_purchase_use" -> dataHelper?.showRechargeDialog(
                    this@TranslateHeadsetActivity, MainService.getInstance().isOfflineMode
                )
                "action_offline_auth_need_network" -> dataHelper?.showConfirmDialog(
                    this@TranslateHeadsetActivity
                )
                "action_single_use_timeout_ends" -> {
                    viewModel.actionBroadcastLiveData.postValue("action_single_use_timeout_ends")
                    stopTimeoutPrompt()
                }

                else -> {

                }
            }
        }
    }

    /**
     * Focus is requested again on every resume; requestAudioFocus releases any earlier request
     * first, so repeated resumes do not stack requests.
     */
    override fun onResume() {
        super.onResume()
        requestAudioFocus()
    }

    private fun requestAudioFocus() {
        // Returns with nothing requested if no AudioManager is available.
        var audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        abandonAudioFocus()
        // Only a permanent AUDIOFOCUS_LOSS is reported; transient losses, ducking and gains are
        // ignored.
        val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                viewModel.audioFocusLiveData.postValue(1)
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            focusListener = onAudioFocusChangeListener
            audioManager.requestAudioFocus(
                onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        } else {
            // Delayed gain is accepted, so the request can succeed later; the later gain reaches
            // the listener, which ignores it.
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener,
                        object : Handler() {
                            override fun handleMessage(mesage: Message) {
                                super.handleMessage(mesage)

                            }
                        })
                    .build()
            audioManager.requestAudioFocus(focusRequest!!)
        }
    }

    /**
     * Releases whichever object was stored, then clears both, so a second call does nothing.
     */
    private fun abandonAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            focusListener?.let { audioManager.abandonAudioFocus(it) }
        }
        focusRequest = null
        focusListener = null
    }
}
