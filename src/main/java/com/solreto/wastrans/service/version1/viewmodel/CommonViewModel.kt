/*
 * Loads server data for the translation app through a TransRepository and publishes each
 * response's payload into its own LiveData for observers. Each load method launches a coroutine in
 * viewModelScope, reads the language preference, in most calls strips colons from the serial
 * number, calls one repository fetch, prints any exception and posts either null or the model's
 * data. Device authentication also saves the connected Bluetooth device to preferences when the
 * server reports result 1, and it writes into serialNumInfo as well. The nested factory lets
 * ViewModelProvider build this class with the repository it needs.
 */
package com.solreto.wastrans.service.version1.viewmodel

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.DeviceInfoUtils
import app.common.PreferenceUtils
import com.solreto.wastrans.WasTransApplication
import com.solreto.wastrans.bean.LocalConnectedDevice
import com.solreto.wastrans.bean.QueryBindingInfoMode
import com.solreto.wastrans.bean.SolretoDeviceAuthMode
import com.solreto.wastrans.core.BaseViewModel
import com.solreto.wastrans.core.model.BaseModel
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.service.version1.model.TransRepository
import kotlinx.coroutines.launch

class CommonViewModel(repository: TransRepository) : BaseViewModel(repository) {
    /**
     * Each of these LiveData values is written with postValue from a coroutine and gets null when
     * a request threw or produced no model, so observers must treat null as failure.
     */
    val devicePages = MutableLiveData<Any?>()
    val serialNumInfo = MutableLiveData<Any?>()
    val queryResult = MutableLiveData<Any?>()
    val productInfo = MutableLiveData<Any?>()
    /**
     * Holds the whole model rather than just its data, so observers can read the result code as
     * well as the payload.
     */
    val authModel = MutableLiveData<BaseModel<*>?>()
    val connectResult = MutableLiveData<Any?>()
    val bindingInfo = MutableLiveData<QueryBindingInfoMode?>()
    val commonResult = MutableLiveData<Any?>()

    fun loadDevicePages(serialNum: String, deviceSerial: String, pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            var model: BaseModel<*>? = null
            val language = PreferenceUtils.getString("askSpName", "defaultLanguage")
            val loginModel = repository.getLoginModel()
            // With no stored login this returns without posting anything, so observers get no
            // update at all, unlike the null posted when the request fails.
            if (loginModel == null) return@launch

            try {
                // The language!! sits inside the try, so a null preference value is caught like
                // any other failure and ends in a posted null.
                model = repository.fetchMsgPage(loginModel.uid.toString(), loginModel.token, language!!, serialNum, deviceSerial, pageNum, pageSize)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (model == null) {
                devicePages.postValue(null)
            } else {
                devicePages.postValue(model.data)
            }
        }
    }

    fun loadSerialNumInfo(serialNum: String? = "") {
        viewModelScope.launch {
            var serialNum = serialNum
            var model : BaseModel<*>?= null
            // Serial normalisation: "AA:BB:CC" becomes "aabbcc". Lowercasing happens only when a
            // colon is present, so "AABBCC" is sent unchanged.
            if (!TextUtils.isEmpty(serialNum)) {
                if (serialNum != null && serialNum.contains(":")) {
                    serialNum = serialNum.replace(":", "").lowercase()
                }
            }
            val language = PreferenceUtils.getString("askSpName", "defaultLanguage")
            try {
                val loginModel = repository.getLoginModel()
                // A missing login does not abort here: empty uid and token are sent instead, and a
                // null serial also becomes "".
                model = repository.fetchTimeLengthMode((loginModel?.uid ?: "").toString(), loginModel?.token ?: "", language!!, serialNum
                    ?: "", DeviceInfoUtils.getAndroidId(), "")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (model == null) {
                serialNumInfo.postValue(null)
            } else {
                serialNumInfo.postValue(model.data)

            }
        }
    }


    fun submitCommonNum(commonNum :String, serialNum: String, serialNumModel: String?) {
        viewModelScope.launch {
            val language = PreferenceUtils.getString("askSpName", "defaultLanguage")


            var serialNum = serialNum
            if (!TextUtils.isEmpty(serialNum)) {
                if (serialNum.contains(":")) {
                    serialNum = serialNum.replace(":", "").lowercase()
                }
            }

            var model : BaseModel<*>?= null
            try {
                val loginModel = repository.getLoginModel()
                // Unlike the other calls, a missing uid falls back to "0000000000" rather than an
                // empty string.
                model = repository.fetchTranslation((loginModel?.uid ?: "0000000000").toString(), loginModel?.token ?: "", language!!, commonNum,
                    serialNum, serialNumModel ?: "")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (model == null) {
                commonResult.postValue(null)
            } else {
                commonResult.postValue(model.data)

            }
        }
    }


    fun loadProductInfo(serialNum: String, product: Int) {
        // The mutable copy is made outside the launch, and the coroutine reassigns that captured
        // variable.
        var serialNum = serialNum
        viewModelScope.launch {

            var model : BaseModel<*>?= null
            if (!TextUtils.isEmpty(serialNum) && serialNum.contains(":")) {
                serialNum = serialNum.replace(":", "").lowercase()
            }
            val language = PreferenceUtils.getString("askSpName", "defaultLanguage")
            try {
                val loginModel = repository.getLoginModel()
                model = repository.fetchDeviceInfo(serialNum, product, (loginModel?.uid ?: "").toString(), loginModel?.token ?: "", language!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (model == null) {
                productInfo.postValue(null)
            } else {
                productInfo.postValue(model.data)
            }
        }
    }

    fun authenticateDevice(serialNum:String?, customer_tag:String?) {
        // Returns before any coroutine starts when there is no login, so neither authModel nor
        // serialNumInfo is posted.
        val loginModel = repository.getLoginModel() ?: return

        viewModelScope.launch {
            var serialNum = serialNum
            if (!TextUtils.isEmpty(serialNum)) {
                if (serialNum != null && serialNum.contains(":")) {
                    serialNum = serialNum.replace(":", "").lowercase()
                }
            }

            val language = PreferenceUtils.getString("askSpName", "defaultLanguage")
            var model : BaseModel<*>?= null
            try {
                    // A return value of some other type fails the cast inside the try and leaves
                    // model null.
                    model = repository.authenticateDevice(serialNum ?: "",loginModel.uid.toString(),loginModel.token ?:"",language!!,customer_tag?:"") as BaseModel<*>?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The Bluetooth device is saved synchronously before the results are posted, so
            // observers reacting to authModel find it already stored.
            onAuthResult(model)
            authModel.postValue(model)
            if (model == null) {
                serialNumInfo.postValue(null)
            } else{
                // Shares serialNumInfo with loadSerialNumInfo, so an observer of that field cannot
                // tell which of the two calls produced a value.
                serialNumInfo.postValue((model.data as SolretoDeviceAuthMode?)?.serialNumInfo)
            }
        }
    }

    fun onAuthResult(authModel: BaseModel<*>?)  {
        // Only result == 1 counts as success. A null model or any other result skips saving.
        if (authModel != null && authModel.result == 1) {

            //授权成功保存本地蓝牙设备
            saveLocalBluetoothDevice()
        }
    }

    //保存已连接的本地蓝牙
    fun saveLocalBluetoothDevice()  {
        // Read at call time. When no device is connected nothing is written, and any device saved
        // earlier stays in place.
        val bluetoothDevice = BluetoothDeviceInfo.connectedDevice
        if (bluetoothDevice != null) {
            val translateInfo = LocalConnectedDevice(bluetoothDevice.name,bluetoothDevice.address)
            // Stores the name and address under a fixed key, so each successful authentication
            // replaces the previous entry.
            PreferenceUtils.putObject(
                WasTransApplication.getInstance(),
                "askSpName",
                "save_local_bluetooth_device",
                translateInfo
            )
        }
    }

    /**
     * getPackageInfo can throw NameNotFoundException. The annotation declares it on the getter for
     * Java callers.
     */
    @get:Throws(PackageManager.NameNotFoundException::class)
    val versionCode: Long
        get() {
            val pi = WasTransApplication.getInstance().packageManager.getPackageInfo(
                WasTransApplication.getInstance().packageName, 0
            )
            // From API 28 on, longVersionCode is used. Older platforms only have the int
            // versionCode, which is widened to Long.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                pi.versionCode.toLong()
            }
        }

    fun loadBindingInfo() {
        // Without a login nothing is launched or posted, so bindingInfo keeps its previous value.
        val loginModel = repository.getLoginModel() ?: return

        viewModelScope.launch {
            var model: BaseModel<*>? = null

            val language = PreferenceUtils.getString("askSpName", "defaultLanguage")
            try {
                model = repository.fetchProfile(loginModel.uid.toString(),loginModel.token ,language!!) as BaseModel<*>?
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (model == null) {
                bindingInfo.postValue(null)
            } else {
                // This cast runs outside the try, so it is not covered by the exception handling
                // above.
                bindingInfo.postValue(model.data as QueryBindingInfoMode?)
            }

        }
    }

    fun loadQueryResult() {
        viewModelScope.launch {
            var model : BaseModel<*>? = null
            val language = PreferenceUtils.getString("askSpName", "defaultLanguage")

            try {
                val loginModel = repository.getLoginModel()
                // The version lookup sits inside the try, so a package lookup failure ends in a
                // posted null rather than a crash.
                val versionCode = versionCode.toString()
                val token = loginModel?.token ?: ""
                val uid = loginModel?.uid?.toString() ?: ""

                // Language is passed without !!, so a null preference value reaches the repository
                // as is.
                model = repository.fetchAuthInfo(versionCode,token,uid,language,"1") as BaseModel<*>?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (model == null) {
                queryResult.postValue(null)
            } else {
                queryResult.postValue(model.data)

            }
        }
    }

    class CommonViewModelFactory(val repository: TransRepository) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check passes when the requested class is CommonViewModel or one of its
            // supertypes. Any other class gets an IllegalArgumentException.
            if (modelClass.isAssignableFrom(CommonViewModel::class.java)) {
                return CommonViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
