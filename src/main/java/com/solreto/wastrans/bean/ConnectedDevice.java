/*
 * Pairs a Bluetooth device with an int type code and lets callers decide from a device name
 * whether it belongs to a supported family. isWastransM6 checks a name against the prefixes in
 * SupportBluetoothDevice, and the accessors fall back to an empty string when no device is held.
 */
package com.solreto.wastrans.bean;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class ConnectedDevice {
    public final static int DEVICE_TYPE_WAS = 1;
    public final static int DEVICE_TYPE_PSM = 2;
    public final static int DEVICE_TYPE_TRUSONUS = 3;
    public final static int DEVICE_TYPE_TWS = 4;
    public final static int DEVICE_TYPE_SOLRETO = 5;

    public final static String DEVICE_WAS = "WAS";
    public final static String DEVICE_PSM = "PSM";
    public final static String DEVICE_TRUSONUS = "D’gettie";
    public final static String DEVICE_TWS = "TWS";

    //M3版本蓝牙连接
    public final static String DEVICE_M3 = "A20";
    /**
     * The well-known Serial Port Profile UUID used for RFCOMM connections.
     */
    public final static String TWS_UUID = "00001101-0000-1000-8000-00805f9b34fb";
    /**
     * Not final, so any code can replace or edit the prefix list that isWastransM6 reads;
     * DEVICE_M3 is not in it.
     */
    public static String[] SupportBluetoothDevice = {DEVICE_WAS, DEVICE_PSM, DEVICE_TRUSONUS, DEVICE_TWS};


    private int deviceType;
    private BluetoothDevice bluetoothDevice;

    public ConnectedDevice(int deviceType, BluetoothDevice bluetoothDevice) {
        this.deviceType = deviceType;
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * Returns true when the name starts with any listed prefix, and false for null or empty. For
     * example, "TWS-01" matches "TWS", while "A20" matches none.
     */
    public static boolean isWastransM6(String deviceName) {
        for (int i = 0; i < SupportBluetoothDevice.length; i++) {
            if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith(SupportBluetoothDevice[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty string rather than null when no device is held; getName does the same.
     */
    public String getAddress() {
        if (bluetoothDevice != null) {
            return bluetoothDevice.getAddress();
        }
        return "";
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getName() {
        if (bluetoothDevice != null) {
            return bluetoothDevice.getName();
        }
        return "";
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
