package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * The name and address of the last connected Bluetooth device. It is stored with
 * PreferenceUtils.putObject under "save_local_bluetooth_device", so it must stay Serializable, and
 * it keeps plain strings rather than the BluetoothDevice itself. getCommonName and
 * getCommonAddress return the same values as getName and getAddress; recharge requests send them
 * as customer_tag and serialNum.
 */
public class LocalConnectedDevice implements Serializable {

    private String address;
    private String name;

    public LocalConnectedDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getCommonAddress() {
        return address;
    }

    public String getCommonName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }
}
