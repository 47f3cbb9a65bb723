package app.headset;

import app.bluetooth.ui.AudioRouter;
import app.bluetooth.ui.BluetoothManager;

/**
 * The connected headset as the translation screens use it: its command link and its microphone.
 */
public class BluetoothServiceInstance {
    private static final BluetoothServiceInstance INSTANCE = new BluetoothServiceInstance();

    public static BluetoothServiceInstance getInstance() {
        return INSTANCE;
    }

    /** Opens the command link; its handshake asks the headset for its info, serial and state. */
    public void getLastBattery() {
        BluetoothManager.getInstance().connectDevice(true);
    }

    /** Records through the headset microphone (SCO). */
    public void startRecording() {
        AudioRouter.getInstance().routeToBluetoothSco();
    }

    public void stopRecording() {
        AudioRouter.getInstance().routeToSpeaker();
    }
}
