package com.solreto.wastrans.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * A Serializable copy of a BluetoothDevice's name and address, so it can travel as an Intent
 * extra. The device itself is not kept. A null device leaves both values null.
 */
public class MyBluetoothDevice implements Serializable {

    private String address;
    private String name;

    public MyBluetoothDevice(BluetoothDevice device) {
        if (device != null) {
            this.name = device.getName();
            this.address = device.getAddress();
        }
    }

    public String getAddress() {
        return address;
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
