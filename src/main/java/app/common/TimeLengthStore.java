package app.common;

import android.bluetooth.BluetoothDevice;

import com.solreto.wastrans.bean.TimeLengthMode;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The paid time that the server last reported: online, offline, and per headset (keyed by the
 * headset's serial, its address without colons in lower case). endTime is in milliseconds.
 */
public class TimeLengthStore {

    private static TimeLengthStore instance;

    private TimeLengthMode.TimeLengthDTO offlineTime;
    private TimeLengthMode.TimeLengthDTO onlineTime;
    private final Map<String, TimeLengthMode.TimeLengthDTO> deviceTimes = new HashMap<>();

    public static synchronized TimeLengthStore getInstance() {
        if (instance == null) {
            instance = new TimeLengthStore();
        }
        return instance;
    }

    private static String serial(String address) {
        return address == null ? "" : address.replace(":", "").toLowerCase(Locale.ROOT);
    }

    /** Records of mode that are null leave the stored ones as they are. */
    public synchronized void saveTimeLength(TimeLengthMode mode) {
        if (mode == null) {
            return;
        }
        if (mode.getOffline() != null) {
            offlineTime = mode.getOffline();
        }
        if (mode.getOnline() != null) {
            onlineTime = mode.getOnline();
        }
        TimeLengthMode.TimeLengthDTO device = mode.getSerialNumInfo();
        if (device != null && device.getKey() != null) {
            deviceTimes.put(serial(device.getKey()), device);
        }
    }

    public synchronized TimeLengthMode.TimeLengthDTO getDeviceTime(String address) {
        return deviceTimes.get(serial(address));
    }

    public synchronized void clearDeviceTime(String address) {
        deviceTimes.remove(serial(address));
    }

    public synchronized TimeLengthMode.TimeLengthDTO getOfflineTime() {
        return offlineTime;
    }

    public synchronized TimeLengthMode.TimeLengthDTO getOnlineTime() {
        return onlineTime;
    }

    /** Active (status 1) and either lifetime or not yet past its end. */
    public static boolean isValid(TimeLengthMode.TimeLengthDTO time) {
        return time != null && time.getStatus() == 1
                && (time.getIsLifetime() == 1 || time.getEndTime() > System.currentTimeMillis());
    }

    public boolean isOfflineTimeValid() {
        return isValid(getOfflineTime());
    }

    public boolean isOnlineTimeValid() {
        return isValid(getOnlineTime());
    }

    /** Use of a paid feature: online time, or the connected headset's own time. */
    public boolean isAllowed(int type) {
        BluetoothDevice device = BluetoothDeviceInfo.Companion.getConnectedDevice();
        return isOnlineTimeValid() || (device != null && isValid(getDeviceTime(device.getAddress())));
    }
}
