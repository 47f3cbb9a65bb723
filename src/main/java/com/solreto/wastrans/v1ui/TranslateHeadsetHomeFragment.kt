/*
 * Drives the headset home screen: it turns Bluetooth connection info into the connected or
 * disconnected device card, authenticates the connected headset, and gates feature buttons on the
 * result. Connection info is posted to the activity-scoped bluetoothStatusLiveData and handled in
 * onConnectModelChanged, which calls authenticate when the state first becomes 4. The
 * authentication reply arrives through commonViewModel.authModel, is kept in baseModel, and
 * isDeviceReady uses it to pick between success styling and a connect, status or bind dialog.
 * Clicks on feature buttons go through permission, login, connection and readiness checks before
 * navigating. A broadcast receiver lives from onCreate to onDestroy and reloads view-model data on
 * login and privacy-agreement events.
 */
package com.solreto.wastrans.v1ui

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.LocalConnectedDevice
import com.solreto.wastrans.bean.MyBluetoothDevice
import com.solreto.wastrans.bean.TimeLengthMode
import com.solreto.wastrans.bean.SolretoDeviceAuthMode
import com.solreto.wastrans.core.JetpackFragment
import com.solreto.wastrans.core.model.BaseModel
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetHomeBinding
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo.Companion.connectedDevice
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo.Companion.pendingDevice
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel
import app.bluetooth.ui.UseLoggingManager
import app.common.BluetoothDeviceFinder
import app.common.DateUtil
import app.common.PermissionHelper
import app.common.PreferenceUtils
import app.common.TimeLengthStore
import app.config.ApiUrls
import app.dialog.DetailInfoDialog
import app.headset.BluetoothServiceInstance
import unnamed.TranslateHeadsetViewModel

/**
 * Registered as the binding's clickListener in onCreateView, so bound clicks reach onClick; long
 * clicks on the headset name are wired separately in observeViewModels.
 */
class TranslateHeadsetHomeFragment : JetpackFragment(), View.OnClickListener {
    private lateinit var binding: FragmentTranslateHeadsetHomeBinding
    private lateinit var receiver: ActionReceiver
    private val requestCode = 763
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * bluetoothStatusLiveData; the factory is used only when the instance is first created.
     */
    private val viewModel: TranslateHeadsetViewModel by activityViewModels {
        TranslateHeadsetViewModel.TranslateHeadsetViewModelFactory(WasTransApplication.dataManager)
    }
    private val commonViewModel: CommonViewModel by activityViewModels {
        CommonViewModel.CommonViewModelFactory(WasTransApplication.dataManager)
    }
    /**
     * Latest authentication reply. Null means no reply yet, or the device dropped out of state 4,
     * since onConnectModelChanged clears it then; isDeviceReady branches on this.
     */
    private var baseModel: BaseModel<*>? = null
    /**
     * Starts at -4, which never equals 4, so the first state-4 update always counts as a change
     * and triggers authenticate.
     */
    private var lastState: Int = -4
    private var statusDialog: DetailInfoDialog? = null
    private var connectDialog: DetailInfoDialog? = null
    private var bindDialog: DetailInfoDialog? = null
    /**
     * Starts at 1, not 4, so feature clicks made before any status arrives are treated as not
     * connected and show the Bluetooth dialog.
     */
    private var connectState: Int = 1
    private var connectModel: BluetoothDeviceInfo? = null


    /**
     * The receiver is registered here rather than per view, so it outlives view recreation and is
     * paired with the unregister in onDestroy; the serial info it loads is observed later in
     * observeViewModels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBroadcastReceiver()
        commonViewModel.loadSerialNumInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTranslateHeadsetHomeBinding.inflate(inflater, container, false)
        binding.clickListener = this
        observeViewModels()
        // Writes false on every view creation, so that stored flag is reset each time this screen
        // is built.
        savePrivacyConsent()
        return binding.root
    }

    /**
     * The observer is removed by the same instance that observeViewModels registered, and the
     * receiver registered in onCreate is unregistered here; dialogs are dismissed so none stays
     * attached to the finishing activity.
     */
    override fun onDestroy() {
        viewModel.bluetoothStatusLiveData.removeObserver(observer)
        loadingDialog?.dismiss()
        dataHelper?.dismissAll()
        statusDialog?.dismiss()
        requireActivity().unregisterReceiver(receiver)
        connectDialog?.dismiss()
        super.onDestroy()
        hideLoading()
    }

    /**
     * Runs regardless of what was granted; refreshDeviceState posts new info only if the connect
     * permission is now held, so a denial leaves the screen as it was.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        refreshDeviceState()
    }

    private fun savePrivacyConsent() {
        PreferenceUtils.putBoolean(
            "askSpName",
            "sp_consent_to_privacy_agreement_36",
            false
        )
    }

    private fun requestBluetoothPermissionsFromFragment() {
        PermissionHelper.getInstance().requestBluetoothPermissionsFromFragment(this)
    }

    /**
     * 注册别的页面发送过来的广播事件
     */
    private fun registerBroadcastReceiver() {
        // The three-argument overload with RECEIVER_NOT_EXPORTED is used from API 26, where that
        // overload exists; older releases use the two-argument form.
        val filter = IntentFilter()
        receiver = ActionReceiver()
        filter.addAction("action_recharge_success_update_time_length")
        filter.addAction("action_login_success")
        filter.addAction("action_agree_to_user_privacy_policy")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(receiver, filter)
        }
    }

    /**
     * 显示状态弹窗
     */
    fun showStatusDialog(status: Int) {
        // Returns while a status dialog is already visible, so repeated authentication replies do
        // not stack dialogs; otherwise a fresh dialog is built each call.
        if (statusDialog != null && statusDialog!!.isShowing) {
            return
        }
        statusDialog = DetailInfoDialog(requireActivity())
        // Status 1 and 4 each have their own text; any other value, such as the -1 passed from
        // isDeviceReady, takes the else text. Each variant appends the connected device address.
        when (status) {
            1 -> {
                statusDialog?.let { dialog ->
                    dialog.getDetailText()?.text =
                        "${getString(R.string.A000819)}\n${connectedDevice?.address}"
                }
            }

            4 -> {
                statusDialog?.let { dialog ->
                    dialog.getDetailText()?.text =
                        "${getString(R.string.A000849)}\n${connectedDevice?.address}\n${getString(R.string.A000925)}"
                }
            }

            else -> {
                statusDialog?.let { dialog ->
                    dialog.getDetailText()?.text =
                        "${getString(R.string.A000775)}\n${connectedDevice?.address}\n${getString(R.string.A000925)}"
                }
            }
        }
        // Message, header and footer are hidden, leaving titleLabel as the only button, and it
        // just dismisses the dialog.
        statusDialog?.messageText?.visibility = View.INVISIBLE
        statusDialog?.priceText?.visibility = View.GONE

        statusDialog?.headerView?.visibility = View.INVISIBLE
        statusDialog?.footerView?.visibility = View.INVISIBLE
        statusDialog?.titleLabel?.text = getString(R.string.OK)
        statusDialog?.titleLabel?.setOnClickListener { v ->
            onStatusDialogDismiss(
                v
            )
        }
        statusDialog?.show()
    }

    /**
     * 关闭状态弹窗
     *
     * @param v
     */
    private fun onStatusDialogDismiss(v: View?) {
        statusDialog?.dismiss()
    }

    /**
     * 显示绑定弹窗
     */
    fun showBindDialog() {
        // A new bind dialog is built on each call, so the field always refers to the most recently
        // shown one, which the activity result callback dismisses.
        bindDialog = DetailInfoDialog(requireActivity())
        bindDialog?.detailText?.text = getString(R.string.A000817)
        if (BtDeviceMatcher.getInstance().reconnecting) {
            bindDialog?.detailText?.text = getString(R.string.A000818)
        }
        bindDialog?.messageText?.text = getString(R.string.A000826)
        bindDialog?.priceLabel?.text = getString(R.string.sure)
        bindDialog?.titleText?.text = getString(R.string.A000821)
        // showStatusLabels sets messageText and detailText in every branch, so the final text of
        // those two views comes from there.
        showStatusLabels()
        if (bindDialog != null) {
            // priceLabel opens the membership flow; titleText clears the device and leaves the
            // activity.
            bindDialog?.priceLabel?.setOnClickListener(View.OnClickListener { v ->
                onNotLoggedInClick(
                    v
                )
            })
        }
        if (bindDialog != null) {
            bindDialog?.titleText?.setOnClickListener(View.OnClickListener { v ->
                onBindDialogConfirm(
                    v
                )
            })
        }
        bindDialog?.show()
    }

    /**
     * 打开耳机会员页面，没有设备时重新显示绑定弹窗
     *
     * @param v
     */
    private fun onNotLoggedInClick(v: View?) {
        // With no connected device the bind dialog is shown again; otherwise the membership
        // activity is launched with the device wrapped in MyBluetoothDevice, and its result comes
        // back through activityLauncher.
        if (connectedDevice == null) {
            bindDialog?.show()
            return
        }
        activityLauncher.launch(
            Intent(requireActivity(), HeadsetMembershipActivity::class.java)
                .putExtra("Device", MyBluetoothDevice(connectedDevice))
        )
    }

    /**
     * Clears the shared connectedDevice in the BluetoothDeviceInfo companion, which other code
     * reading it will see, then finishes the host activity through onExitRequested.
     */
    private fun onBindDialogConfirm(v: View?) {
        bindDialog?.dismiss()
        connectedDevice = null
        onExitRequested()
    }

    /**
     * 设置绑定弹窗文字
     *
     */
    private fun showStatusLabels() {
        // Mode 6 has two text pairs chosen by the reconnecting flag; every other mode gets one
        // shared pair.
        if (BtDeviceMatcher.getInstance().mode == 6) {
            bindDialog?.messageText?.text = getString(R.string.A000792)
            bindDialog?.detailText?.text = getString(R.string.A000790)

            if (BtDeviceMatcher.getInstance().reconnecting) {
                bindDialog?.messageText?.text = getString(R.string.A000791)
                bindDialog?.detailText?.text = getString(R.string.A000789)
            }
        } else {
            bindDialog?.messageText?.text = getString(R.string.A000827)
            bindDialog?.detailText?.text = getString(R.string.A000828)
        }
    }

    /**
     * Registered while the field is initialised, as the Activity Result API requires registration
     * before the fragment is created. On RESULT_OK the bind dialog closes and authentication runs
     * again, so the new reply flows through authModel into isDeviceReady.
     */
    private val activityLauncher =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                bindDialog?.dismiss()
                authenticate()
            }
        }


    /**
     * Inner class so it can reach commonViewModel. On login success it reloads serial info and
     * posts true to connectResult, whose observer calls authenticate; on privacy agreement it
     * loads the query result.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (TextUtils.equals(intent?.action, "action_login_success")) {
                commonViewModel.loadSerialNumInfo()
                commonViewModel.connectResult.postValue(true)
            } else if (TextUtils.equals(
                    intent?.action,
                    "action_agree_to_user_privacy_policy"
                )
            ) {
                commonViewModel.loadQueryResult()
            }
        }
    }

    /**
     * 显示链接弹窗
     */
    fun showConnectDialog() {
        // Unlike the status and bind dialogs, the connect dialog is created once and reused, with
        // its texts and listeners set again on every show.
        if (connectDialog == null) {
            connectDialog = DetailInfoDialog(requireActivity())
        }
        connectDialog?.let { dialog: DetailInfoDialog ->
            dialog.getDetailText()?.text = getString(R.string.A000923)
            dialog.getPriceText()?.visibility = View.GONE
            dialog.getMessageText()?.visibility = View.INVISIBLE
            dialog.getTitleLabel()?.text = getString(R.string.A000995)
            dialog.getTitleLabel()?.visibility = View.VISIBLE
            // priceText was hidden above but is made visible here, so it ends up visible as the
            // cancel button.
            dialog.getPriceText()?.visibility = View.VISIBLE
            dialog.getPriceText()?.text = getString(R.string.A000821)
            dialog.getTitleLabel()?.setOnClickListener(View.OnClickListener { v ->
                onConnectDialogRetry(
                    v
                )
            })
            dialog.getPriceText()?.setOnClickListener(View.OnClickListener { v ->
                onConnectDialogCancel(
                    v
                )
            })
        }
        connectDialog?.show()
    }

    /**
     * （没设备）点击了重试按钮
     *
     * @param v
     */
    private fun onConnectDialogRetry(v: View?) {
        // authenticate may return silently when login or a device is missing; the dialog is
        // dismissed either way.
        authenticate()
        connectDialog?.dismiss()
    }

    /**
     * 取消弹窗
     *
     * @param v
     */
    private fun onConnectDialogCancel(v: View?) {
        connectDialog?.dismiss()
    }

    /**
     * 蓝牙状态变化
     *
     * @param it 设备信息
     */
    private fun onBluetoothStatusChanged(it: BluetoothDeviceInfo) {
        // Loading is hidden before the state is applied, because a status update ends any pending
        // wait.
        hideLoading()
        onConnectModelChanged(it)
    }

    /**
     * Kept as a field so onDestroy can remove the same observer instance that was registered.
     */
    private val observer =
        Observer { it: BluetoothDeviceInfo ->
            onBluetoothStatusChanged(it)
        }

    /**
     * 获取蓝牙状态
     */
    private fun refreshDeviceState() {
        // Reads the adapter-enabled flag and the connected device only while the connect
        // permission is held. postValue delivers the result later on the main thread, where the
        // observer runs onConnectModelChanged.
        if (hasBluetoothConnectPermission()) {
            viewModel.bluetoothStatusLiveData.postValue(
                BluetoothDeviceInfo(
                    BluetoothDeviceFinder.getInstance()
                        .isBluetoothEnabled,
                    BluetoothDeviceFinder.getInstance()
                        .connectedBluetoothDevice
                )
            )
        }
    }

    /**
     * 获取蓝牙名称
     *
     * @param bluetoothDevice 设备
     */
    private fun updateHeadsetName(bluetoothDevice: BluetoothDevice?) {
        // Only four exact names change the model text, and two of them have a prefix stripped; any
        // other or empty name keeps the text set by the mode switch in observeViewModels.
        if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.name)) {
            if (bluetoothDevice.name == "M3K PRO") {
                binding.tvHomeHearingModel.text = "M3K PRO"
            } else if (bluetoothDevice.name == "M6K PRO") {
                binding.tvHomeHearingModel.text = "M6K PRO"
            } else if (bluetoothDevice.name == "WAS-M3") {
                binding.tvHomeHearingModel.text = "M3"
            } else if (bluetoothDevice.name == "WAS-M6") {
                binding.tvHomeHearingModel.text = "M6"
            }
        }
    }

    /**
     * 身份验证
     */
    private fun authenticate() {
        // Needs both a login model and a connected device, and returns silently without either.
        // Missing Bluetooth permissions trigger a request and stop here; otherwise loading is
        // shown until the authModel observer calls dismissLoading.
        if (loginModel == null || connectedDevice == null) {
            return
        }

        if (PermissionHelper.getInstance().hasBluetoothPermissions(requireActivity()).not()) {
            PermissionHelper.getInstance().requestBluetoothPermissions(requireActivity())
            return
        }
        showLoading(true)
        commonViewModel.authenticateDevice(connectedDevice?.address, connectedDevice?.name)
    }

    /**
     * 判断设备信息
     */
    fun isDeviceReady(): Boolean {
        binding.tvHomeHearingHeadset.setTextColor(resources.getColor(R.color.homeTitleText))
        if (baseModel != null && baseModel!!.result == 1) {
            binding.tvHomeHearingHeadset.setTextColor(resources.getColor(R.color.green_4))
            return true
        }
        if (baseModel == null) {
            val device = PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName", "save_local_bluetooth_device"
            ) as LocalConnectedDevice?
            device?.let {
                if (connectedDevice != null && TextUtils.equals(
                        it.address,
                        connectedDevice?.address
                    )
                ) {
                    binding.tvHomeHearingHeadset.setTextColor(resources.getColor(R.color.green_4))
                    return true
                }

            }
            // Reached with no reply and no matching saved device, so the user is offered a retry
            // of authentication.
            showConnectDialog()
        } else if (baseModel != null) {
            // Assumes the reply data is a SolretoDeviceAuthMode or null; a null status falls
            // through to the mode check.
            val deviceAuthModel = baseModel!!.data as SolretoDeviceAuthMode?
            val status: Int? = deviceAuthModel?.status
            if (status != null && status == 4) {
                showStatusDialog(4)
            } else if (status != null && status == 1) {
                showStatusDialog(1)
            } else {
                if (BtDeviceMatcher.getInstance().mode == 6 || BtDeviceMatcher.getInstance().mode == 7) {
                    showBindDialog()
                } else {
                    showStatusDialog(-1)
                }
            }
        }
        return false
    }


    /**
     * Switches between the info and no-info layouts and their border drawables; the device name is
     * replaced only when a device is given.
     */
    fun updateConnectionView(isConnected: Boolean, bluetoothDevice: BluetoothDevice?) {
        if (isConnected) {
            binding.lyHearingsDevicesNoInfoLayout.visibility = View.GONE
            binding.lyHearingsDevicesInfoLayout.visibility = View.VISIBLE
            bluetoothDevice?.let {
                binding.tvHomeHearingHeadset.text = it.name
            }
            binding.tvHomeHearingBottomStatus.text = getString(R.string.A000777)
            binding.tvHomeHearingBottomStatus.setTextColor(resources.getColor(R.color.black_6))
            binding.flHearingsDevices.background =
                resources.getDrawable(R.drawable.bg_ff00d392_stroke_1dp_radius_10dp)
        } else {
            binding.lyHearingsDevicesNoInfoLayout.visibility = View.VISIBLE
            binding.lyHearingsDevicesInfoLayout.visibility = View.GONE
            binding.tvHomeHearingBottomStatus.text = getString(R.string.A000732)
            binding.tvHomeHearingBottomStatus.setTextColor(resources.getColor(R.color.grey_5))
            binding.flHearingsDevices.background =
                resources.getDrawable(R.drawable.bg_ffffffff_stroke_1dp_radius_10dp)
        }
    }

    /**
     * Runs the base exit handling, then finishes the whole host activity rather than popping this
     * fragment.
     */
    override fun onExitRequested() {
        super.onExitRequested()
        requireActivity().finish()
    }

    /**
     * 长按显示设备mac地址
     */
    private fun onLongClick(v: View?): Boolean {
        if (connectedDevice != null) {
            startActivity(
                Intent(
                    requireActivity(),
                    MacAddressLookActivity::class.java
                )
            )
        }
        return true
    }

    /**
     * State 4 counts as connected. Trace: updates -4, 4, 4 give one authenticate call, on the
     * first 4; a later 1 clears baseModel and sets lastState to 1, so the next 4 authenticates
     * again.
     */
    private fun onConnectModelChanged(headsetConnectModel: BluetoothDeviceInfo) {
        connectState = headsetConnectModel.state
        connectModel = headsetConnectModel
        if (connectState == 4) {
            updateConnectionView(true, connectModel?.device)

            hideLoading()

            // Battery query and usage-log upload run only while pendingDevice is null, so repeated
            // state-4 updates do not repeat them.
            if (pendingDevice == null) {
                pendingDevice = connectModel?.device
                BluetoothServiceInstance.getInstance().getLastBattery()

                //上传设备使用日志
                UseLoggingManager.getInstance()
                    .uploadUseLogsAsync(connectModel?.device?.address, false)
            }

            updateExpiryLabel(connectModel?.device?.address)
            if (lastState != connectState) {
                authenticate()
            }
        } else {
            hideLoading()
            updateConnectionView(false, connectModel?.device)
            baseModel = null
        }
        lastState = connectState
    }

    /**
     * 显示设备到期时间
     */
    private fun updateExpiryLabel(deviceAddress: String?) {
        // A null address is looked up as an empty string. The badge is hidden and the default text
        // set first, so those remain unless a record has endTime above 1 and status 1.
        val deviceTime: TimeLengthMode.TimeLengthDTO? = TimeLengthStore.getInstance().getDeviceTime (deviceAddress?:"")

        binding.flHomeHearingsNew.visibility = View.GONE
        binding.tvHomeHearingNewTime.setText(R.string.A000764)
        if (deviceTime != null && deviceTime.endTime > 1L && deviceTime.status == 1) {
            binding.tvHomeHearingNewTime.setText(
                DateUtil.formatDate(
                    deviceTime.endTime
                )
            )
            // A lifetime record replaces the formatted date with a fixed string and never shows
            // the badge; otherwise the badge appears only when isDisplay is 1.
            if (deviceTime.isLifetime == 1) {
                binding.tvHomeHearingNewTime.setText(R.string.A000797)
            } else {
                if (deviceTime.isDisplay == 1)
                    binding.flHomeHearingsNew.visibility = View.VISIBLE
            }
        }
    }


    private fun hasBluetoothConnectPermission(): Boolean {
        return PermissionHelper.getInstance().hasBluetoothConnectPermission(
            requireActivity()
        )
    }

    /**
     * 按钮点击事件处理
     *
     * @param view
     */
    override fun onClick(view: View?) {
        // Applies only to the feature buttons. Checks run in order (connect permission, login,
        // connection state 4, isDeviceReady) and each failure returns before navigation, often
        // showing a prompt or dialog.
        when {
            view?.id == R.id.iv_home_heByAR || view?.id == R.id.iv_home_hearings_chat || view?.id == R.id.iv_hearings_chat || view?.id == R.id.ll_homeBottom_eq || view?.id == R.id.iv_hearings_chat -> {
                if (hasBluetoothConnectPermission().not()) {
                    requestBluetoothPermissionsFromFragment()
                    return
                }
                if (loginModel == null) {
                    dataHelper?.showLoginPrompt(requireActivity())
                    return
                }
                if (connectState != 4) {
                    dataHelper?.showBluetoothDialog(requireActivity())
                    return
                }
                if (!isDeviceReady()) {
                    return
                }
            }
        }

        when (view?.id) {
            R.id.iv_eq_backBtn -> onExitRequested()
            // Passes true as the Safe Args argument of the play fragment destination.
            R.id.ll_homeBottom_eq -> if (view != null) {
                view.findNavController().navigate(
                    TranslateHeadsetHomeFragmentDirections.toTranslateHeadsetPlayFragment(
                        true
                    )
                )
            }

            R.id.iv_home_heByAR -> if (view != null) {
                view.findNavController()
                    .navigate(R.id.actionUpHda)
            }

            R.id.iv_home_hearings_chat -> if (view != null) {
                view.findNavController()
                    .navigate(R.id.action_chat)
            }

            R.id.iv_hearings_chat -> if (view != null) {
                view.findNavController()
                    .navigate(R.id.action_earth)
            }

            // Card taps need the connect permission; when not connected they open Bluetooth
            // settings, and when connected they do nothing.
            R.id.ly_home_hearings_fm, R.id.ly_home_hearings -> if (hasBluetoothConnectPermission() == false) {
                requestBluetoothPermissionsFromFragment()
                return
            } else {
                if (connectState != 4) {
                    dataHelper?.openBluetoothSettings(requireActivity())
                }
            }

            R.id.ly_home_take_photo -> if (PermissionHelper.getInstance()
                    .hasCameraPermission(
                        requireActivity()
                    )
            ) {
                startActivity(
                    Intent(
                        requireActivity(),
                        Ac_TakePhoto::class.java
                    )
                )
            } else {
                PermissionHelper.getInstance().requestCameraPermission(requireActivity())
            }

            R.id.tv_home_hearing_headset -> startActivity(
                Intent(
                    requireActivity(),
                    MyProfileActivity::class.java
                ).putExtra("from", 2)
            )

            // The page URL is the base knowMoreUrl with the stored language appended, for example
            // "ko_KR" gives knowMoreUrl followed by ko_KR.
            R.id.tv_headset_know_more -> startActivity(
                Intent(
                    requireActivity(),
                    WebViewActivity::class.java
                )
                    .putExtra("title", getString(R.string.A000115))
                    .putExtra(
                        "url",
                        ApiUrls.knowMoreUrl + PreferenceUtils.getString(
                            "askSpName",
                            "defaultLanguage"
                        )
                    )
            )
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops with the view while the fragment
     * itself may stay alive.
     */
    private fun observeViewModels() {
        viewModel.bluetoothStatusLiveData.observe(viewLifecycleOwner, observer
        )

        // Any serial-info emission refreshes the name and expiry from the shared connectedDevice,
        // not from the emitted value.
        commonViewModel.serialNumInfo.observe(viewLifecycleOwner) {
            updateHeadsetName(connectedDevice)
            updateExpiryLabel(connectedDevice?.address)
        }
        // The reply is stored before isDeviceReady runs, so its dialogs reflect this reply;
        // loading started by authenticate ends here.
        commonViewModel.authModel.observe(viewLifecycleOwner) { model: BaseModel<*>? ->
            dismissLoading()
            baseModel = model

            isDeviceReady()
        }
        // The emitted value is ignored; any emission, including the true posted by the receiver,
        // triggers authenticate.
        commonViewModel.connectResult.observe(viewLifecycleOwner) {
            authenticate()
        }

        // Picks the model label from the matcher mode, and any mode not listed, such as 1, gets
        // m3Name. updateHeadsetName may later override it with the device's exact name.
        when (BtDeviceMatcher.getInstance().mode) {
            2 -> binding.tvHomeHearingModel.text =
                BtDeviceMatcher.m6Name

            3 -> binding.tvHomeHearingModel.text =
                BtDeviceMatcher.kinokoName

            4 -> binding.tvHomeHearingModel.text =
                BtDeviceMatcher.m9Name

            5 -> binding.tvHomeHearingModel.text =
                BtDeviceMatcher.f56Name

            6 -> {
                binding.tvHomeHearingModel.text = if (BtDeviceMatcher.getInstance().reconnecting)
                    BtDeviceMatcher.skyName
                else
                    BtDeviceMatcher.galaxyBudsName
                if (BtDeviceMatcher.getInstance().reconnecting) {
                    binding.lyHearingsDevicesNoInfoLayout.text =
                        getString(R.string.headset_no_info_sky)

                } else {
                    binding.lyHearingsDevicesNoInfoLayout.text =
                        getString(R.string.headset_no_info_buds)
                }
            }

            7 ->
                binding.tvHomeHearingModel.text = BtDeviceMatcher.airPodsName

            else -> binding.tvHomeHearingModel.text = BtDeviceMatcher.m3Name
        }

        updatePlanText()

        // The long-click listener is set here rather than through the binding, and it routes to
        // onLongClick.
        binding.tvHomeHearingHeadset.setOnLongClickListener(View.OnLongClickListener { v: View? ->
            onLongClick(
                v
            )
        })

    }

    /**
     * 套餐文字
     */
    private fun updatePlanText() {
        // The language-specific text applies only to modes 1 and 2. The mode 6 and 7 checks below
        // run afterwards for any language, so for those modes their text is what remains.
        if (TextUtils.equals(
                PreferenceUtils.getString(
                    "askSpName",
                    "defaultLanguage"
                ), "ko_KR"
            )
        ) {
            //韩文特殊处理
            if (BtDeviceMatcher.getInstance().mode == 1) {
                binding.tvHomeHearingSubscribed.setText(R.string.A000262)
            } else if (BtDeviceMatcher.getInstance().mode == 2) {
                binding.tvHomeHearingSubscribed.setText(R.string.A000158)
            }
        }

        if (BtDeviceMatcher.getInstance().mode == 6) {
            if (BtDeviceMatcher.getInstance().reconnecting) {
                binding.tvHomeHearingSubscribed.setText(R.string.A000131)
            } else {
                binding.tvHomeHearingSubscribed.setText(R.string.A000130)
            }
        } else if (BtDeviceMatcher.getInstance().mode == 7) {
            binding.tvHomeHearingSubscribed.setText(R.string.A000129)
        }
    }


}
