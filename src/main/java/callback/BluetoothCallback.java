package callback;

import android.bluetooth.BluetoothDevice;

/** Listener of BluetoothMonitor: adapter on/off and headset connection changes. */
public interface BluetoothCallback {

    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnect(BluetoothDevice device);

    void onBluetoothOff();

    void onBluetoothOpen();
}
