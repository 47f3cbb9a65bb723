/*
 * Shows a menu screen whose content depends on the "go_menu_type" intent extra: the app-only menu,
 * one of several headset menus, or the translator menu. initData reads that type, fills the
 * connection card from whichever connected-device holder matches the type, and then subscribes to
 * CommonViewModel results before asking it for binding info. View-model results flow back through
 * LiveData observers that update the remaining-time text, show the multiple-binding card, or
 * unbind and disconnect the device. Clicks from the data-bound layout arrive in onClick, which
 * opens the instructions, language, or settings screens or retries the last request.
 */
package com.solreto.wastrans.v1ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.activity.viewModels
import app.bluetooth.ui.BluetoothMonitor
import app.common.BluetoothDeviceFinder
import app.common.DateUtil
import app.common.PreferenceUtils
import app.common.TimeLengthStore
import app.config.ApiUrls
import com.solreto.wastrans.R
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.QueryBindingInfoMode
import com.solreto.wastrans.bean.RemoveBindingMode
import com.solreto.wastrans.bean.TimeLengthMode
import com.solreto.wastrans.core.BaseActivity
import com.solreto.wastrans.databinding.AcMenuBinding
import com.solreto.wastrans.home.InstructionsActivity
import com.solreto.wastrans.home.SettingActivity
import com.solreto.wastrans.login.Ac_ChooseLang
import com.solreto.wastrans.service.MainService
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel

/**
 * The activity is its own click listener, and the layout binding forwards view clicks to onClick.
 */
class MenuActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding:AcMenuBinding
    private var menuType:Int=1//1 仅应用  2-5 耳机设备  6 翻译棒

    /**
     * The factory builds the shared view model from the application-wide data manager.
     */
    private val viewModel: CommonViewModel by viewModels {
        CommonViewModel.CommonViewModelFactory(
            WasTransApplication.dataManager
        )
    }
    /**
     * This request code is used when SettingActivity is opened from the clear button.
     */
    private val requestCode=0xC0
    /**
     * Sets the content view itself through data binding and returns 0 instead of a layout id. The
     * binding must exist before any other method here touches it.
     */
    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        binding= DataBindingUtil.setContentView(this, R.layout.ac_menu)
        binding.clickListener=this@MenuActivity
        return 0
    }

    override fun initViews() {
        // Each serial-number result refreshes the expiry text using the device key it carries.
        // Null results, or results without serialNumInfo, are ignored.
        viewModel.serialNumInfo.observe(this){
            (it as TimeLengthMode?)?.serialNumInfo?.let { device->
                updateRemainingTime(device.key)
            }
        }
    }

    /**
     * menuType must be read before updateMenuView and observeViewModel run, because both branch on
     * it.
     */
    override fun initData() {
        menuType= intent.getIntExtra("go_menu_type",1)
        updateMenuView()
        observeViewModel()
    }

  /**
   * Mode 2 goes to the same productInfo observer as mode 1 from requestTimeLength. A non-null
   * answer from either request is therefore handled as a confirmed unbind.
   */
  private fun requestBindingQuery(){
      viewModel.loadProductInfo("",2)
    }

    /**
     * Used for headset menus: it drops the headset connection and resets the card to its
     * not-connected look.
     */
    private fun clearBindingState(){
        BluetoothMonitor.getInstance().disconnect(BluetoothDeviceInfo.connectedDevice)
        binding.forDeviceAcIsClear.visibility = View.GONE
        binding.btnConnect.text = getString(R.string.not_connect)
    }

    private fun observeViewModel(){
        if(menuType!=6){
         isDeviceMenu()
        }
        viewModel.productInfo.observe(this) {
            onRemoveBindingResult(this,it as RemoveBindingMode?)
        }

        // A null result is reported as error 1. Headset menus read the headset entry and the
        // translator menu reads translationBar. For the app-only menu a non-null result changes
        // nothing.
        viewModel.bindingInfo.observe(this) { mode->
            if(mode==null){
                onError(1)
            }else{
                if(isDeviceMenu()) {
                    showExistMultiple(mode.headset)
                }else {
                    if(menuType==6) {
                        showExistMultiple(mode.translationBar)
                    }
                }
            }
        }
        // The request is sent only after every observer is registered, so its result reaches them.
        viewModel.loadBindingInfo()
    }

    /**
     * True only for menu types 2 through 5.
     */
    private fun isDeviceMenu():Boolean{
        return ( menuType==2|| menuType==3|| menuType==4|| menuType==5)
    }

    /**
     * A null address is looked up as an empty string. The placeholder text is set first and is
     * replaced only when a record exists with endTime above 1 and status 1. For example, endTime 0
     * or status 0 leaves the placeholder. A lifetime record replaces the formatted date with the
     * free-use text.
     */
    private fun updateRemainingTime(address:String?){
        val timeLengthDto=TimeLengthStore.getInstance().getDeviceTime(address?:"")
        binding.userExpireTime.setText(getString(R.string.query_binding_info))
        if ((timeLengthDto != null)&&(timeLengthDto.endTime > 1)&&(timeLengthDto.status==1)) {
            if(6!=menuType){binding.arrowUseTime.visibility=View.VISIBLE}
            binding.userExpireTime.setText(DateUtil.formatDate(timeLengthDto.endTime))
            if (timeLengthDto.isLifetime == 1) {
                binding.userExpireTime.setText(getString(R.string.main_free_from))
            }
        }
    }

    private fun updateMenuView(){
        // Any value outside 1–6 leaves the layout's default content unchanged.
        when (menuType) {
            6 -> {
                binding.textTitle.setText(getString(R.string.translator));
                // The translator menu reads its device from MainService. When a device is
                // connected, it also asks the view model to authenticate that device.
                if (MainService.connectedDevice != null) {
                    //界面展示内容------
                    binding.connectTvName.setText(MainService.connectedDevice?.name)
                    binding.btnConnect.text=getString(R.string.connected)

                    updateRemainingTime(MainService.connectedDevice?.address)
                    viewModel.authenticateDevice(MainService.connectedDevice?.address,MainService.connectedDevice?.name)
                } else {
                    binding.connectTvName.setText("")
                    binding.btnConnect.text = getString(R.string.not_connect)
                }
            }

            1 ->{//A.设备连接卡片隐藏（不管区域使用时间是否有数据，都要完全隐藏）
                binding.deviceCardAc.visibility=View.GONE
                //B.设备申请绑定卡片隐藏（不管是否已绑定设备，都要完全隐藏）
                binding.requestBandDeviceCardAc.visibility=View.GONE


            }

            2, 3, 4, 5 ->{
                binding.textTitle.text = getString(R.string.main_user_device)

                // Headset menus check BluetoothDeviceInfo for the connected device but take the
                // displayed name from BluetoothDeviceFinder.
                if (BluetoothDeviceInfo.connectedDevice != null) {
                    binding.connectTvName.text =
                        "" + BluetoothDeviceFinder.getInstance().connectedBluetoothDevice.name

                    binding.btnConnect.text = getString(R.string.connected)
                    //设备使用时间查询
                    updateRemainingTime(BluetoothDeviceInfo.connectedDevice?.address)
                    //设备连接状态校验
                    viewModel.authenticateDevice(BluetoothDeviceInfo.connectedDevice?.address,BluetoothDeviceInfo.connectedDevice?.name)
                } else {
                    binding.connectTvName.text = ""
                    binding.btnConnect.text = getString(R.string.not_connect)
                }
            }
        }
    }

    /**
     * This only ever shows the card. It is hidden again by clearBindingState or finishUnbind.
     */
    private fun showExistMultiple(existMultipleDTO: QueryBindingInfoMode.ExistMultipleDTO?) {
        if(existMultipleDTO?.isExistMultiple==1) {
            binding.forDeviceAcIsClear.visibility =View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.tvRetry->{
                onRetryClick()
            }

            R.id.adminInstructions->{
                // The URL is the M6 instruction base plus the saved language code, or the M3 base
                // when the matcher reports M3 mode. Non-headset menus ignore this click.
                if(isDeviceMenu()){
                    val langCode=PreferenceUtils.getString("askSpName","defaultLanguage")
                    var desUrl=ApiUrls.instructionM6Url+langCode
                    if(BtDeviceMatcher.getInstance().isM3Mode){
                        desUrl=ApiUrls.instructionM3Url+langCode
                    }
                    startActivity(
                        Intent(this, InstructionsActivity::class.java)
                            .putExtra("InstructionsUrl", desUrl)
                    )
                }
            }

            R.id.back->{
                finish()
            }

            R.id.helpBtn->{
                val langCode=PreferenceUtils.getString("askSpName","defaultLanguage")
                startActivity(
                        Intent(this, Ac_ChooseLang::class.java)
                                .putExtra("isChangeLocal", true)
                                .putExtra("locCode", langCode)
                )

            }

            // SettingActivity receives the same menu type, so it knows which device kind it is
            // handling.
            R.id.isClearBtn->{
                startActivityForResult(
                        Intent(this, SettingActivity::class.java)
                                .putExtra("go_menu_type", menuType),
                        requestCode
                )
            }
            else ->{

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses whatever dataHelper is showing, if one exists.
        dataHelper?.dismissAll()
    }

    override fun onResume() {
        super.onResume()

    }

    private fun onRemoveBindingResult(activity: MenuActivity,mode: RemoveBindingMode?) {
        if (mode != null) {
            //解绑成功
            activity.onUnbindConfirmed()
        } else {
            //解绑失败
            activity.onError(1)
        }
    }

    private fun requestTimeLength(){
        viewModel.loadProductInfo("",1)
    }

    /**
     * The translator menu retries with mode 1 and headset menus with mode 2. The app-only menu
     * does nothing.
     */
    private fun onRetryClick(){
        if (menuType == 6) {
            requestTimeLength();
        } else if (isDeviceMenu()) {
            requestBindingQuery();

        }
    }

    /**
     * Translator unbinding clears the stored check value and the MainService connection. Headset
     * unbinding disconnects the BluetoothDeviceInfo device.
     */
    private fun onUnbindConfirmed(){
        if (menuType == 6) {
            finishUnbind()
        } else if (isDeviceMenu()) {
            clearBindingState()
        }
    }

    private fun finishUnbind(){
        // The stored check value is emptied so it no longer marks the device as verified.
        PreferenceUtils.putString("askSpName", "sp_save_success_check_imei_ble_device", "");
        if (MainService.connectedDevice != null) {
            BluetoothMonitor.getInstance().disconnect(MainService.connectedDevice?.bluetoothDevice);
        }
        binding.forDeviceAcIsClear.visibility = View.GONE
        binding.btnConnect.text = getString(R.string.not_connect)
    }
}
