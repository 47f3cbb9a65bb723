/*
 * Shows the user's profile and menu screen: it routes menu clicks to other screens, shows device
 * and offline expiry times, starts device authentication, handles unbinding and shares a
 * language-specific image. Data flows one way: onResume asks CommonViewModel to authenticate and
 * load serial-number data, and the LiveData observers registered in initViews redraw the screen
 * from TimeLengthStore and react to binding and product info. binding is lateinit and assigned in
 * getLayoutResId, so that hook must run before initViews, initData or any click handler touches a
 * view. The awaitingUnbind flag ties one unbind click to exactly one productInfo delivery.
 */
package com.solreto.wastrans.v1ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.QueryBindingInfoMode
import com.solreto.wastrans.bean.RemoveBindingMode
import com.solreto.wastrans.core.BaseActivity
import com.solreto.wastrans.databinding.AcMyProfileBinding
import com.solreto.wastrans.home.Ac_AboutUs
import com.solreto.wastrans.home.FeedbackActivity
import com.solreto.wastrans.home.InstructionsActivity
import com.solreto.wastrans.home.InstructionsSelectActivity
import com.solreto.wastrans.home.OfflineManagerActivity
import com.solreto.wastrans.home.RechargeActivity
import com.solreto.wastrans.home.WastransSettingActivity
import com.solreto.wastrans.login.Ac_ChooseLang
import com.solreto.wastrans.login.Ac_Login
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel
import app.config.ApiUrls
import app.bluetooth.ui.BluetoothMonitor
import app.bluetooth.ui.ConnectionDialogHelper
import app.common.DateUtil
import app.common.PermissionHelper
import app.common.PreferenceUtils
import app.common.TimeLengthStore
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.launch

/**
 * Fills the BaseActivity hooks (getLayoutResId, initViews, initData) and acts as the single click
 * listener for every view wired through the layout's clickListener variable.
 */
class MyProfileActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only in getLayoutResId; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AcMyProfileBinding
    /**
     * Built lazily by the activity's ViewModelProvider using the application-wide dataManager, so
     * the same instance survives configuration changes.
     */
    private val viewModel: CommonViewModel by viewModels { CommonViewModel.CommonViewModelFactory(WasTransApplication.dataManager) }
    //区分显示和逻辑
    private var fromSource = 1
    /**
     * Gates the recharge entry in onClick and is dismissed in onDestroy; the null checks cover the
     * declared nullable type even though it starts non-null.
     */
    private var forcedLoginHelper: ConnectionDialogHelper? = ConnectionDialogHelper()
    // Set when this screen asks for an unbind, so a value kept from an earlier request is ignored.
    private var awaitingUnbind = false

    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        // DataBinding inflates the layout and sets it as content, and the listener assignment
        // routes every bound click into onClick.
        binding = DataBindingUtil.setContentView(this@MyProfileActivity, R.layout.ac_my_profile)
        binding.clickListener = this@MyProfileActivity
        return 0
    }

    override fun initViews() {
        // Shows the values already held in TimeLengthStore at once, then redraws whenever
        // serialNumInfo changes, such as after loadSerialNumInfo in onResume.
        updateExpiryDisplay()
        viewModel.serialNumInfo.observe(this@MyProfileActivity) {
            updateExpiryDisplay()
        }
        observeViewModel()
    }

    override fun initData() {
        // A missing "from" extra counts as 1, which hides the device section here and sends
        // instructions to the selection screen instead of a direct URL.
        fromSource = intent.getIntExtra("from", 1)
        if (fromSource == 1) {
            binding.deviceLayout.setVisibility(View.GONE)
        } else {
            // Only when not from source 1: in Kinoko mode the headset settings row is hidden as
            // well.
            if (BtDeviceMatcher.getInstance().isKinokoMode){
                binding.headsetSettingLayout.setVisibility(View.GONE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.mLeft -> finish()
            R.id.aboutUs -> startActivity(Intent(this@MyProfileActivity, Ac_AboutUs::class.java))
            // Purchase history, feedback and user management all show the login prompt instead of
            // navigating when getLoginModel() is null.
            R.id.purchaseHistory -> if (getLoginModel() == null) {
                dataHelper.showLoginPrompt(this)
            } else {
                startActivity(Intent(this@MyProfileActivity, PurchaseHistoryActivity::class.java))
            }
            R.id.setting -> //设置
                startActivity(Intent(this@MyProfileActivity, WastransSettingActivity::class.java))
            R.id.feedback -> if (getLoginModel() == null) {
                dataHelper.showLoginPrompt(this)
            } else {
                startActivity(Intent(this@MyProfileActivity, FeedbackActivity::class.java))
            }
            R.id.userManager -> {
                if (getLoginModel() == null) {
                    dataHelper.showLoginPrompt(this)
                } else {
                    if (forcedLoginHelper != null) {
                        // RechargeActivity opens only if checkLoginAndDevice returns true; request
                        // codes 123 and 124 are not handled further, since onActivityResult only
                        // forwards to super.
                        if (forcedLoginHelper!!.checkLoginAndDevice(
                                this@MyProfileActivity,
                                dataHelper
                            )
                        ) {
                            startActivityForResult(
                                Intent(
                                    this@MyProfileActivity,
                                    RechargeActivity::class.java
                                ), 123
                            )
                        }
                    }
                }
            }
            // Unbinding is not done directly: it first fetches product info, and the productInfo
            // observer finishes the job.
            R.id.btnUnbind -> requestDeviceInfo()
            R.id.btnOffline -> {
                startActivityForResult(
                    Intent(
                        this@MyProfileActivity,
                        OfflineManagerActivity::class.java
                    ), 124
                )
            }
            R.id.languageList -> startActivity(
                Intent(
                    this@MyProfileActivity,
                    Ac_ChooseLang::class.java
                )
            )
            R.id.instructions -> openInstructions()
            R.id.shareBtn -> shareQrImage()
            // With no login this button opens Ac_Login; when logged in checkState hides the
            // button, so the else branch only reapplies that visibility.
            R.id.logoutBtn ->
                if (getLoginModel() == null) {
                    var intent = Intent(this@MyProfileActivity, Ac_Login::class.java)
                    startActivity(intent)
                }else {
                    checkState()
                }
        }
    }

    private fun openInstructions() {
        // Source 1 lets the user pick instructions on a selection screen; any other source goes
        // straight to one manual for the current device mode.
        if (fromSource == 1) {
            startActivity(Intent(this@MyProfileActivity, InstructionsSelectActivity::class.java))
            return
        }
        val lang = PreferenceUtils.getString(
            "askSpName",
            "defaultLanguage"
        )
        //M3 说明书地址
        var urlM3 = ApiUrls.instructionM3Url + lang
        //M6 说明书地址
        var urlM6 = ApiUrls.instructionM6Url + lang
        // The URL is the base address with the stored language string appended; M6 is the default
        // and M3 mode switches to the M3 address.
        var instructionsUrl = urlM6
        if (BtDeviceMatcher.getInstance().isM3Mode) {
            instructionsUrl = urlM3
        }
        startActivity(
            Intent(
                this@MyProfileActivity,
                InstructionsActivity::class.java
            ).putExtra("InstructionsUrl", instructionsUrl)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialog owners are dismissed here so no dialog outlives the activity window.
        dataHelper.dismissAll()
        forcedLoginHelper?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Authentication needs a login, a connected device and Bluetooth permissions; if any is
        // missing it is skipped, but serial-number info and the logout button state still refresh.
        if (getLoginModel() != null && BluetoothDeviceInfo.connectedDevice != null && PermissionHelper.getInstance().hasBluetoothPermissions(this)) {
            viewModel.authenticateDevice(
                BluetoothDeviceInfo.connectedDevice?.address,
                BluetoothDeviceInfo.connectedDevice?.name,
            )
        }
        viewModel.loadSerialNumInfo()
        checkState()
    }

    private fun requestDeviceInfo() {
        // Set before the request so the productInfo observer treats only the next delivery as the
        // answer to this click.
        awaitingUnbind = true
        viewModel.loadProductInfo("", 2)
    }

    private fun observeViewModel() {
        refreshBindingState()
        // A value that reaches the observer without a pending unbind, such as one replayed on
        // registration, is dropped; a pending request clears the flag first, then a non-null
        // result unbinds and null reports error 1.
        viewModel.productInfo.observe(this@MyProfileActivity) { deviceInfo: Any? ->
            if (!awaitingUnbind) return@observe
            awaitingUnbind = false
            if (deviceInfo != null) {
                onBindingRemoved()
            } else {
                onError(1)
            }
        }
        // Null binding info reports error 1; otherwise only the headset part is checked for
        // multiple bindings.
        viewModel.bindingInfo.observe(this, Observer { ob ->
            if (ob == null) {
                onError(1)
            } else {
                showMultipleBindingHint(ob.headset)
            }
        })
    }

    private fun checkState() {
        // Logged in means the button is gone; logged out means visible.
        binding.logoutBtn.visibility = if (getLoginModel() == null) View.VISIBLE else View.GONE
    }

    private fun showMultipleBindingHint(headset: QueryBindingInfoMode.ExistMultipleDTO?) {
        // The tip is only ever shown here; clearBindingState is the one place that hides it again.
        if (headset != null && headset.isExistMultiple == 1) {
            binding.multipleBindingTip.setVisibility(View.VISIBLE)
        }
    }

    private fun clearBindingState() {
        // Unbinds whatever device is currently connected through BluetoothMonitor, then hides the
        // multiple-binding tip.
        BluetoothMonitor.getInstance().unbindDevice(BluetoothDeviceInfo.connectedDevice)
        binding.multipleBindingTip.setVisibility(View.GONE)
    }

    private fun refreshBindingState() {
        viewModel.loadBindingInfo()
    }

    private fun onBindingRemoved() {
        clearBindingState()
    }

    /**
     * 更新到期时间显示
     */
    private fun updateExpiryDisplay() {
        // Device Expiry
        binding.tvDeviceExpiry.setText(getString(R.string.k222))
        // Each call first resets text and tip to defaults, so a stale date never survives a redraw
        // when the stored data changes.
        binding.deviceExpiryTip.setVisibility(View.GONE)
        if (BluetoothDeviceInfo.connectedDevice != null) {
            val deviceTime = TimeLengthStore.getInstance()
                .getDeviceTime(BluetoothDeviceInfo.connectedDevice?.address)
            if (deviceTime != null) {
                // Example: status 1, isLifetime 0, endTime 5000 shows DateUtil.formatDate(5000)
                // with the tip; status 0, endTime 5000 shows k220; an endTime of 0 or 1 keeps k222
                // whatever the status.
                if (deviceTime.status == 1 && deviceTime.endTime > 1) {
                    if (deviceTime.isLifetime == 1) {
                        binding.tvDeviceExpiry.setText(getString(R.string.lifeLong))
                    } else {
                        binding.tvDeviceExpiry.setText(DateUtil.formatDate(deviceTime.endTime))
                        binding.deviceExpiryTip.setVisibility(View.VISIBLE)
                    }
                } else if (deviceTime.endTime > 1) {
                    binding.tvDeviceExpiry.setText(getString(R.string.k220))
                }
            }
        }
        // Row visibility is refreshed with every expiry redraw, so both follow the same
        // TimeLengthStore snapshot.
        refreshDeviceActions()
        // Offline Expiry
        val offlineTime = TimeLengthStore.getInstance().offlineTime
        binding.tvOfflineExpiry.setText(getString(R.string.k222))
        binding.offlineExpiryTip.setVisibility(View.GONE)
        // Offline time uses the same status, endTime and isLifetime rules as device time but needs
        // no connected device.
        if (offlineTime != null) {
            if (offlineTime.status == 1 && offlineTime.endTime > 1) {
                if (offlineTime.isLifetime == 1) {
                    binding.tvOfflineExpiry.setText(getString(R.string.lifeLong))
                } else {
                    binding.tvOfflineExpiry.setText(DateUtil.formatDate(offlineTime.endTime))
                    binding.offlineExpiryTip.setVisibility(View.VISIBLE)
                }
            } else if (offlineTime.endTime > 1) {
                binding.tvOfflineExpiry.setText(getString(R.string.k220))
            }
        }
    }

    private fun refreshDeviceActions() {
        val deviceTime = TimeLengthStore.getInstance()
            .getDeviceTime(BluetoothDeviceInfo.connectedDevice?.address)

        // The device time row appears only with a connected device, a stored record for its
        // address, and isDisplay equal to 1.
        if (BluetoothDeviceInfo.connectedDevice == null || deviceTime == null || deviceTime.isDisplay != 1) {
            binding.deviceTimeLine.setVisibility(View.GONE)
            binding.deviceTimeLayout.setVisibility(View.GONE)
        } else {
            binding.deviceTimeLine.setVisibility(View.VISIBLE)
            binding.deviceTimeLayout.setVisibility(View.VISIBLE)
        }
    }

    private fun shareQrImage() {
        //根据不同语言分享不同的分享图
        lifecycleScope.launch {
            val imageStr: String
            val lang =
                PreferenceUtils.getString("askSpName", "defaultLanguage")
            // Matching uses contains in this order, so the first listed code found in the string
            // wins; "zh_TW" reaches its branch because no earlier code occurs in it, and anything
            // unmatched gets the English image.
            if (lang.contains("zh_CN")) {
                imageStr = "ic_solreto_share_zh.jpg"
            } else if (lang.contains("ar")) {
                imageStr = "ic_solreto_share_ar.jpg"
            } else if (lang.contains("es")) {
                imageStr = "ic_solreto_share_es.jpg"
            } else if (lang.contains("fr")) {
                imageStr = "ic_solreto_share_fr.jpg"
            } else if (lang.contains("ru")) {
                imageStr = "ic_solreto_share_ru.jpg"
            } else if (lang.contains("th")) {
                imageStr = "ic_solreto_share_th.jpg"
            } else if (lang.contains("ja")) {
                imageStr = "ic_solreto_share_ja.jpg"
            } else if (lang.contains("ko")) {
                imageStr = "ic_solreto_share_ko.jpg"
            } else if (lang.contains("de")) {
                imageStr = "ic_solreto_share_de.jpg"
            } else if (lang.contains("zh_TW")) {
                imageStr = "ic_solreto_share_zh_tw.jpg"
            } else {
                imageStr = "ic_solreto_share_en.jpg"
            }

            val saveFile: File
            val path: String? = filesDir.absolutePath
            val dirFile = File(path!!)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            val assetManager = getAssets()
            var inputStream: InputStream? = null
            var buffer: ByteArray? = null
            // The asset is copied into filesDir under the same name, deleting any earlier copy
            // first so a partial write can't be mistaken for a good file.
            saveFile = File(dirFile, imageStr)
            if (saveFile.exists()) {
                saveFile.delete()
            }
            try {
                inputStream = assetManager.open(imageStr)
                buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                //create saved file path
                val fos = FileOutputStream(saveFile)
                fos.write(buffer!!)
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // File.length() is 0 for a missing file, so a failed copy ends here silently with no
            // share sheet.
            if (saveFile.length() > 0) {
                // The authority must match a FileProvider declared in the manifest and the file
                // must lie under one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(
                    WasTransApplication.getInstance(),
                    WasTransApplication.getInstance().packageName + ".fileProvider",
                    saveFile
                )
                simpleName
                "photoURI.path" + photoURI.path
                simpleName
                "photoURI.isAbsolute" + photoURI.isAbsolute
                simpleName
                "absolutePath" + saveFile.absolutePath
                this@MyProfileActivity.grantUriPermission(
                    packageName,
                    photoURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                // The image goes out as an ACTION_SEND stream through a system chooser, so the
                // user picks the receiving app.
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                this@MyProfileActivity.grantUriPermission(
                    packageName,
                    photoURI,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                intent.setType("image/jpg")
                startActivity(Intent.createChooser(intent, "file share"))
            }
        }
    }

}
