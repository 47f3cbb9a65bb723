package app.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.ConnectedDevice;

/**
 * Finds the paired Bluetooth device that is connected now, and the matching audio output.
 */
public class BluetoothDeviceFinder {
    public static final BluetoothDeviceFinder instance = new BluetoothDeviceFinder();

    public static BluetoothDeviceFinder getInstance() {
        return instance;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The first paired device whose hidden isConnected() says true; null when none or Bluetooth is off.
     */
    public BluetoothDevice getConnectedBluetoothDevice() {
        if (!isBluetoothEnabled()) return null;
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            try {
                if ((Boolean) BluetoothDevice.class.getMethod("isConnected").invoke(device)) return device;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The connected device with its type taken from its name prefix (WAS 1, PSM 2, D’gettie 3,
     * TWS 4, any other name 5).
     */
    public ConnectedDevice getConnectedDevice() {
        BluetoothDevice device = getConnectedBluetoothDevice();
        if (device == null) return null;
        String name = device.getName() == null ? "" : device.getName();
        int type = ConnectedDevice.DEVICE_TYPE_SOLRETO;
        for (int i = 0; i < ConnectedDevice.SupportBluetoothDevice.length; i++) {
            if (name.startsWith(ConnectedDevice.SupportBluetoothDevice[i])) type = i + 1;
        }
        return new ConnectedDevice(type, device);
    }

    /**
     * The Bluetooth output (SCO or A2DP) that audio can be sent to; null when none.
     */
    public AudioDeviceInfo getAudioDeviceInfo() {
        AudioManager am = (AudioManager) WasTransApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo info : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) return info;
        }
        return null;
    }
}
