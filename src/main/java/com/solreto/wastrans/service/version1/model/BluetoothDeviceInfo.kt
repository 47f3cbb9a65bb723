package com.solreto.wastrans.service.version1.model

import android.bluetooth.BluetoothDevice

class BluetoothDeviceInfo {

    var device: BluetoothDevice? = null

    /**
     * 连接状态，-1 表示未设置
     */
    var state = -1

    /******************************静态信息区域********************************/
    companion object {
        const val TAG = "TAG"
        // 待重新连接的设备
        var pendingDevice: BluetoothDevice? = null
        // 已连接的设备
        var connectedDevice: BluetoothDevice? = null
    }

    constructor(state: Int, device: BluetoothDevice?) {
        this.device = device
        this@BluetoothDeviceInfo.state = state
    }

    /**
     * connectedDevice keeps the first target headset passed while it was null. A non-null device
     * gives state 4; with no device, retry gives 2, otherwise 1.
     */
    constructor(retry: Boolean, device: BluetoothDevice?) {
        this.device = device
        if (connectedDevice == null && BtDeviceMatcher.getInstance().isTargetDevice(device)) {
            connectedDevice = device
        }
        if (device != null) {
            state = 4
        } else {
            state = if (retry) {
                2
            } else {
                1
            }
        }
    }
}
