/*
 * Checks that the app may use Bluetooth and that the device saved in preferences is the one
 * currently connected, and shows an error dialog when either check fails. checkLoginAndDevice
 * returns true only when the saved and connected addresses match. Each failed device check goes to
 * showConnectionError, which fills a DetailInfoDialog with text chosen by an error code. The
 * single dialog field is shared by showing and dismissing, so at most one error dialog from this
 * helper is open at a time.
 */
package app.bluetooth.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.common.DialogHelper
import app.common.PermissionHelper
import app.common.PreferenceUtils
import app.dialog.DetailInfoDialog
import com.solreto.wastrans.R
import com.solreto.wastrans.bean.LocalConnectedDevice
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo

class ConnectionDialogHelper {
    private var dialog: DetailInfoDialog? = null

    /**
     * The permission check comes first. The connected device is checked before the saved one, so
     * with nothing connected and nothing saved the user sees code 5, not -1.
     */
    fun checkLoginAndDevice(activity: Activity, forcedLoginOrRechargeDialogUtil: DialogHelper): Boolean {
        if (!PermissionHelper.getInstance().hasBluetoothConnectPermission(activity)) {
            forcedLoginOrRechargeDialogUtil.showBluetoothDialog(activity)
            return false
        }

        // Device saved in preferences
        val localDevice = PreferenceUtils.getObject(
            activity,
            "askSpName",
            "save_local_bluetooth_device"
        ) as LocalConnectedDevice?

        // The saved device has to be the one that is currently connected
        return when {
            BluetoothDeviceInfo.connectedDevice == null -> {
                showConnectionError(5, activity)
                false
            }
            localDevice == null -> {
                showConnectionError(-1, activity)
                false
            }
            // TextUtils.equals compares the two addresses as text. A mismatch falls through to
            // code -1, the same message as when no device is saved.
            TextUtils.equals(localDevice.address, BluetoothDeviceInfo.connectedDevice?.address) -> true
            else -> {
                showConnectionError(-1, activity)
                false
            }
        }
    }

    fun showConnectionError(errorCode: Int, activity: Activity) {
        val current = dialog
        // While an earlier error dialog is still showing, a new error is dropped rather than
        // stacked or swapped in.
        if (current != null && current.isShowing) return

        dialog = DetailInfoDialog(activity).apply {
            // Codes 1, 4 and 5 have their own texts. Any other code, including the -1 passed
            // above, gets the default text with the connected address.
            when (errorCode) {
                1 -> {
                    detailText?.text = "${activity.getString(R.string.wa_str_website_auth_mac_authority)}\n${BluetoothDeviceInfo.connectedDevice?.address}"
                }
                4 -> {
                    detailText?.text = "${activity.getString(R.string.wa_str_device_error_connect)}\n${BluetoothDeviceInfo.connectedDevice?.address}\n${activity.getString(R.string.wa_str_try_to_connect)}"
                }
                5 -> {
                    detailText?.text = activity.getString(R.string.wa_str_rigster_info_non_pair)
                }
                else -> {
                    detailText?.text = "${activity.getString(R.string.wa_str_bluetooth_default_name)}\n${BluetoothDeviceInfo.connectedDevice?.address}\n${activity.getString(R.string.wa_str_try_to_connect)}"
                }
            }
            
            messageText?.visibility = View.INVISIBLE
            priceText?.visibility = View.GONE
            headerView?.visibility = View.INVISIBLE
            footerView?.visibility = View.INVISIBLE
            titleLabel?.text = activity.getString(R.string.wa_str_call_to_know)
            
            // The listener reads the dialog field when tapped, so it closes whichever dialog is
            // stored at that moment.
            titleLabel?.setOnClickListener { dialog?.dismiss() }
        }
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
