/*
 * Reads the connected device once in initViews and shows its name above its address; the back icon
 * finishes the activity.
 */
package com.solreto.wastrans.v1ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.solreto.wastrans.R
import com.solreto.wastrans.core.BaseActivity
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo

/**
 * Shows the connected headset's name and MAC address.
 */
class MacAddressLookActivity : BaseActivity() {

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.ac_mac_address_look

    override fun initViews() {
        val device = BluetoothDeviceInfo.connectedDevice
        // With no connected device, both lines are empty and only the line break remains.
        requireViewById<TextView>(R.id.tv_mac_address).text = "${device?.name ?: ""}\n${device?.address ?: ""}"
        requireViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }
}
