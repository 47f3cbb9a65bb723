/*
 * Reports the active network's type, and fans the system's default-network events out to
 * registered listeners. The first listener added creates and registers a single NetworkCallback,
 * and removing the last one unregisters it. listeners and callback are static and shared, and both
 * methods that change them are synchronized.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.solreto.wastrans.WasTransApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The active network's type, and listeners told when the default network comes or goes.
 */
public class NetworkUtil {

    public enum NetworkType {NETWORK_WIFI, NETWORK_MOBILE, NETWORK_UNKNOWN, NETWORK_NO}

    public interface NetworkStatusListener {
        default void onConnected(NetworkType type) {
        }

        default void onDisconnected() {
        }
    }

    /**
     * Copy-on-write, so the callback can iterate while listeners are added or removed from another
     * thread.
     */
    private static final CopyOnWriteArrayList<NetworkStatusListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Non-null exactly while a callback is registered with the system.
     */
    private static ConnectivityManager.NetworkCallback callback;

    private static ConnectivityManager manager() {
        return (ConnectivityManager) WasTransApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = manager().getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as NETWORK_NO.
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_MOBILE;
        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * The system callback is registered with the first listener and removed with the last.
     */
    public static synchronized void registerNetworkStatusChangedListener(NetworkStatusListener listener) {
        // Adds the listener in the condition itself, and stops early for null, a duplicate, or a
        // callback that already exists.
        if (listener == null || !listeners.addIfAbsent(listener) || callback != null) return;
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The type comes from the active network when the event fires, not from the
                // network argument.
                NetworkType type = getNetworkType();
                for (NetworkStatusListener l : listeners) l.onConnected(type);
            }

            @Override
            public void onLost(Network network) {
                for (NetworkStatusListener l : listeners) l.onDisconnected();
            }
        };
        // registerDefaultNetworkCallback needs API 24 or later.
        manager().registerDefaultNetworkCallback(callback);
    }

    public static synchronized void unregisterNetworkStatusChangedListener(NetworkStatusListener listener) {
        listeners.remove(listener);
        // Only the removal of the last listener unregisters the system callback.
        if (listeners.isEmpty() && callback != null) {
            manager().unregisterNetworkCallback(callback);
            callback = null;
        }
    }
}
