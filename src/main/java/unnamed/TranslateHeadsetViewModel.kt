/*
 * Holds translation history and headset connection state for screens, reading and saving
 * TransLateModel records through TransRepository and following Bluetooth events as a
 * BluetoothCallback. Once registerBluetoothConnect adds it to BluetoothMonitor, the connect,
 * connecting, disconnect and adapter on/off callbacks update the shared
 * BluetoothDeviceInfo.connectedDevice, post a status code with the device to
 * bluetoothStatusLiveData and copy that code into headsetConnectStatus. unRegisterBluetoothConnect
 * removes the listener again, and the nested factory builds the view model around a repository.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import androidx.annotation.RequiresPermission
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bluetooth.ui.BluetoothMonitor
import callback.BluetoothCallback
import com.solreto.wastrans.bean.TransLateModel
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher
import com.solreto.wastrans.service.version1.model.TransRepository
import app.common.BluetoothDeviceFinder
import java.io.Serializable
import kotlinx.coroutines.launch

class TranslateHeadsetViewModel(val repository: TransRepository) : ViewModel(), BluetoothCallback, Serializable {
    val TAG: String = TranslateHeadsetViewModel::class.java.simpleName
    //用来管理bluetooth的广播
    var bluetoothStatusLiveData: MutableLiveData<BluetoothDeviceInfo> = MutableLiveData(
        BluetoothDeviceInfo(BluetoothDeviceFinder.getInstance().isBluetoothEnabled, BluetoothDeviceFinder.getInstance().connectedBluetoothDevice)
    )
    //用来管理play的按键
    var playCommandLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    var actionBroadcastLiveData: MutableLiveData<String> = MutableLiveData("")
    //用来处理对AudioFocusChange change
    var audioFocusLiveData: MutableLiveData<Int> = MutableLiveData(-2)
    //请求权限对应的回复
    var requestPermissionResult: MutableLiveData<Int> = MutableLiveData(-1)

    //对应当前蓝牙设备的连接状态
    var headsetConnectStatus: Int =
        if (BluetoothDeviceInfo.connectedDevice != null) {
            // 已连接设备
            4
        } else {
            // 未连接
            5
        }

    // 翻译1版本
    val transLateModelsLiveData: MutableLiveData<List<TransLateModel>> = MutableLiveData()

    /**
     * Saves asynchronously in viewModelScope, which is cancelled when the view model is cleared.
     */
    fun insert(transLateModel: TransLateModel) {
        viewModelScope.launch {
            repository.saveTranslation(transLateModel)
        }
    }

    /**
     * Returns the repository result directly on the calling thread rather than through LiveData.
     */
    fun loadAllHistoryTransLateModels(transMode: Int):List<TransLateModel>{
        return repository.getAllHistoryMsg(transMode)
    }

    /**
     * Assigns value, so it must run on the main thread, and the loaded page replaces the list that
     * observers hold.
     */
    fun loadHistoryTransLateModels(from: String, offset: Int, transMode: Int) {
        transLateModelsLiveData.value = repository.getHistoryMsg(from, offset, transMode)
    }

    fun loadTransLateModels(from: String, offset: Int, transMode: Int) {
        transLateModelsLiveData.value = repository.getMsgList(from, offset, transMode)
    }

    /**
     * Once a device is recorded, later connect events are ignored until a disconnect or Bluetooth
     * off clears it; only devices that BtDeviceMatcher accepts are recorded, and 4 is posted for
     * them.
     */
    override fun onDeviceConnected(device: BluetoothDevice?) {
        //连接与连接中的状态管理，已经有device链接了就不要管其他链接状态了，只管断开的状态就可以了
        if (BluetoothDeviceInfo.connectedDevice != null) {
            return
        }

        //只关注目标耳机
        if (!BtDeviceMatcher.getInstance().isTargetDevice(device)) {
            return
        }
        BluetoothDeviceInfo.connectedDevice = device
        // postValue lets callbacks arrive on any thread, and observers receive the value on the
        // main thread.
        bluetoothStatusLiveData.postValue(
            BluetoothDeviceInfo(
                4,
                device
            )
        )
        headsetConnectStatus = 4
    }

    /**
     * Posts 3 for any device, target or not, unless a device is already connected.
     */
    override fun onDeviceConnecting(device: BluetoothDevice?) {
        //连接与连接中的状态管理 ，已经有设备链接了就不要更新连接中
        if (BluetoothDeviceInfo.connectedDevice != null) {
            return
        }
        bluetoothStatusLiveData.postValue(
            BluetoothDeviceInfo(
                3,
                device
            )
        )
        headsetConnectStatus = 3
    }

    /**
     * Clears the device and posts 5 unless both devices are known, the event's device has a name
     * and the two names differ, so a null device or an empty name always clears the current
     * connection.
     */
    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    override fun onDeviceDisconnect(device: BluetoothDevice?) {
        //用设备名对比，断开的不是当前连接的设备时不处理
        if (null != BluetoothDeviceInfo.connectedDevice &&
            null != device &&
            !TextUtils.isEmpty(device.name)
        ) {
            val connectedDeviceInfo = BluetoothDeviceInfo.connectedDevice
            val connectedDevice: String? = connectedDeviceInfo?.name
            if (!TextUtils.equals(connectedDevice, device.name)) {
                return
            }
        }

        BluetoothDeviceInfo.connectedDevice = null
        bluetoothStatusLiveData.postValue(
            BluetoothDeviceInfo(
                5,
                device
            )
        )
        headsetConnectStatus = 5
    }

    //关闭蓝牙
    override fun onBluetoothOff() {
        // Turning Bluetooth off forgets the device, while turning it on (which posts 2) leaves
        // connectedDevice as it is.
        BluetoothDeviceInfo.connectedDevice = null
        bluetoothStatusLiveData.postValue(BluetoothDeviceInfo(1, null))
        headsetConnectStatus = 1
    }

    //打开蓝牙
    override fun onBluetoothOpen() {
        bluetoothStatusLiveData.postValue(BluetoothDeviceInfo(2, null))
        headsetConnectStatus = 2
    }

    /**
     * Pair with unRegisterBluetoothConnect so that the monitor stops calling this view model.
     */
    fun registerBluetoothConnect() {
        BluetoothMonitor.getInstance().addListener(this)
    }

    fun unRegisterBluetoothConnect() {
        BluetoothMonitor.getInstance().removeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
    }

    class TranslateHeadsetViewModelFactory(private val repository: TransRepository) :
        ViewModelProvider.Factory {
        /**
         * Only this class or one of its supertypes passes isAssignableFrom, and any other request
         * throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TranslateHeadsetViewModel::class.java)) {
                return TranslateHeadsetViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }



}
