/*
 * Decides whether a discovered BluetoothDevice is the accessory the user chose, based on a static
 * mode that the selectXxx methods set. Modes 1 to 5 and 7 compare the device name with fixed name
 * lists. Mode 6 accepts any device that is neither wearable-class nor on the known-name lists.
 * Changing to a different mode clears the connected and pending devices in BluetoothDeviceInfo.
 * Because mode is static and the instance is shared, every caller sees the same selection.
 */
package com.solreto.wastrans.service.version1.model;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class BtDeviceMatcher {

    public static BtDeviceMatcher instance = new BtDeviceMatcher();
    /**
     * This is set only in modes 1 and 2, from whether the matched name contains "PRO": "M3K PRO"
     * sets it to true and "WAS-M3" sets it to false. The other modes leave it as it was.
     */
    public boolean isPro=false;
    public static String[] m3Names = {"WAS-M3", "M3K PRO"}; 
    public static String[] m6Names = {"WAS-M6", "M6K PRO"};
    public static String[] kinokoNames = {"KINOKO-NO-YAMA"};
    public static String[] m9Names = {"WAS-M9"};

    public static String[] f56Names = {"F56"};

    //三星耳机--------------------------
    public static String[] galaxyBudsNames = {"Galaxy Buds"}; 
    public static String[] airPodsNames = {"airpods"};
    public static String m3Name="M3";
    public static String m6Name="M6";
    public static String kinokoName = "KINOKO-NO-YAMA";
    public static String m9Name="M9";

    public static String f56Name = "F56";
    public static String galaxyBudsName = "Galaxy Buds";
    public static String airPodsName = "AirPods";
    public static String skyName = "SKY";
    /**
     * A value of -1 means nothing is selected, and isTargetDevice then returns false for every
     * device.
     */
    public static int mode = -1;

    public static BtDeviceMatcher getInstance() {
        return instance;
    }

    /**
     * TextUtils.equals is null-safe, so a device whose name is null never matches in the name-list
     * modes.
     */
    public boolean isTargetDevice(BluetoothDevice device) {

        if (device != null && mode != -1) {
        if (mode == 1) {
            for (int i = 0; i < m3Names.length; i++) {
                    if (TextUtils.equals(device.getName(), m3Names[i])) {
                    isPro = m3Names[i].contains("PRO");
                    return true;}
                }                
        } else if (mode == 2) {
            for (int i = 0; i < m6Names.length; i++) {
                    if (TextUtils.equals(device.getName(), m6Names[i])) {
                    isPro = m6Names[i].contains("PRO");
                    return true;}
                }
        } else if (mode == 3) {
            for (int i = 0; i < kinokoNames.length; i++) {
                    if (TextUtils.equals(device.getName(), kinokoNames[i])) {
                    return true;
                    }
                }

        }
        else if (mode == 4) {
            for (int i = 0; i < m9Names.length; i++) {
                if (TextUtils.equals(device.getName(), m9Names[i])) {
                    return true;
                }
            }

        } else if (mode == 5) {
            for (int i = 0; i < f56Names.length; i++) {
                if (TextUtils.equals(device.getName(), f56Names[i])) {
                    return true;
                }
            }
        } else if (mode == 6) {
                // In mode 6, watches and other wearable-class devices are rejected first. Any
                // remaining device is accepted only if its name is on none of the lists that
                // isKnownDevice checks.
                if(isHeadphoneClass(device)){
                    return false;
                }
                if(!isKnownDevice(device)){
                    return true;
                }
        } else if (mode == 7) {
            for (int i = 0; i < airPodsNames.length; i++) {
                // Mode 7 uses a case-insensitive substring test, so "My AirPods Pro" is lowercased
                // to "my airpods pro", which contains "airpods" and matches.
                if (!TextUtils.isEmpty(device.getName()) && device.getName().toLowerCase().contains(airPodsNames[i])) {
                    return true;
                }
            }
         }
        }
        return false;
    }

    /**
     * This clears the static mode and the Kotlin companion's connected and pending device, so a
     * device found under one mode does not carry over to another.
     */
    public void reset() {
        mode = -1;
        BluetoothDeviceInfo.Companion.setConnectedDevice(null);
        BluetoothDeviceInfo.Companion.setPendingDevice(null);
    }

    public int getMode() {
        return mode;
    }

    /**
     * The F56 and Galaxy Buds lists are not checked here, so in mode 6 those devices count as
     * targets unless they are wearable-class. The AirPods test is an exact lowercase match:
     * "AirPods" matches, but "AirPods Pro" does not.
     */
    public final boolean isKnownDevice(BluetoothDevice device) {
        for (int i = 0; i < m3Names.length; i++) {
            if (TextUtils.equals(device.getName(), m3Names[i])) {
                return true;
            }
        }
        for (int i = 0; i < m6Names.length; i++) {
            if (TextUtils.equals(device.getName(), m6Names[i])) {
                return true;
            }
        }
        for (int i = 0; i < kinokoNames.length; i++) {
            if (TextUtils.equals(device.getName(), kinokoNames[i])) {
                return true;
            }
        }
        for (int i = 0; i < m9Names.length; i++) {
            if (TextUtils.equals(device.getName(), m9Names[i])) {
                return true;
            }
        }
        for (int i = 0; i < airPodsNames.length; i++) {
             if (!TextUtils.isEmpty(device.getName()) && TextUtils.equals(device.getName().toLowerCase(), airPodsNames[i])) {
                return true;
            }
        }
        return false;
    }

    public void selectM3() {
        // reset runs only when the mode actually changes, so choosing M3 again keeps the devices
        // already recorded.
        if (mode != 1) {
            reset();
        }
        mode = 1;
    }

    public void selectM6() {
        if (mode != 2) {
            reset();
        }
        mode = 2;
    }

    public void selectKinoko() {
        if (mode != 3) {
            reset();
        }
        mode = 3;
    }

    public void selectM9() {
        if (mode != 4) {
            reset();
        }
        mode = 4;
    }

    public void selectClassModeReconnecting() {
        // The order matters here: selectClassMode sets reconnecting to false, so the flag has to
        // be set to true after that call.
        selectClassMode();
        reconnecting = true;
    }

    public void selectF56() {
        if (mode != 5) {
            reset();
        }
        mode = 5;
    }

    public void selectClassMode() {
        if (mode != 6) {
            reset();
        }
        mode = 6;
        reconnecting = false;
    }

    public void selectAirPods() {
        if (mode != 7) {
            reset();
        }
        mode = 7;
    }

    public boolean reconnecting = false;
    public boolean isClassMode(){
        return mode == 6;
    }

    public boolean isM3Mode(){
        return mode == 1;
    }

    public boolean isKinokoMode(){
        return mode == 3;
    }
    public final boolean isHeadphoneClass(BluetoothDevice device){
        BluetoothClass bluetoothClass=device.getBluetoothClass();
        // A device that reports no BluetoothClass is treated as not wearable.
        if(bluetoothClass!=null){
            int deviceMajor=bluetoothClass.getMajorDeviceClass();
            int deviceClass= bluetoothClass.getDeviceClass();
            if(deviceMajor==BluetoothClass.Device.Major.WEARABLE||deviceClass==BluetoothClass.Device.WEARABLE_WRIST_WATCH){
                return true;
            }
        }
        return false;
    }
}
