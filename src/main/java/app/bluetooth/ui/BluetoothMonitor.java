/*
 * Tracks the Bluetooth adapter's power state and headset connections and passes them to registered
 * BluetoothCallback listeners. Once register has attached the BluetoothReceiver, each broadcast
 * becomes a Message with a code (1 off, 2 on, 3 connecting, 4 connected, 5 disconnected). That
 * message is posted to handler, which calls the matching notify method on its looper. disconnect
 * and unbindDevice store their target in the shared device field and ask the adapter for HEADSET
 * and A2DP proxies; profileListener then calls each proxy's hidden disconnect on that field's
 * value.
 */
package app.bluetooth.ui;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.solreto.wastrans.WasTransApplication;

import callback.BluetoothCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class BluetoothMonitor {

  public static BluetoothMonitor INSTANCE = new BluetoothMonitor();

  public static BluetoothMonitor getInstance() {
    return INSTANCE;
  }

  public String tag = BluetoothMonitor.class.getSimpleName();
  public BluetoothReceiver receiver = new BluetoothReceiver();
  /**
   * Static, so every instance shares it; holds BluetoothCallback objects that each notify method
   * walks in insertion order.
   */
  public static List listeners = new ArrayList();
  public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
  /**
   * Target of the pending profile disconnects, read later in profileListener; a second disconnect
   * call made before the proxies connect makes both proxies act on the newer device.
   */
  public BluetoothDevice device;

  public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // From Android 12 on, reading device data needs BLUETOOTH_CONNECT, so without that
      // permission every broadcast is dropped and no listener hears of it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ContextCompat.checkSelfPermission(WasTransApplication.getInstance(),
            Manifest.permission.BLUETOOTH_CONNECT) !=
            PackageManager.PERMISSION_GRANTED) {
          return;
        }
      }
      String deviceName = "";
      int state = -1;
      if (intent.hasExtra(BluetoothDevice.EXTRA_DEVICE)) {
        BluetoothDevice device = intent
            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        deviceName = device.getName();
      }
      // Either branch below overwrites this value when its own state extra is present.
      if (intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) {
        state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
      }

      if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED) ){
        if (intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) {
          state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        }
        Message msg = Message.obtain();
        // Adapter states other than off and on, such as turning on or turning off, post nothing.
        if(BluetoothAdapter.STATE_OFF == state){
          msg.what = 1;
          handler.sendMessage(msg);
        } else if(BluetoothAdapter.STATE_ON == state ){
          msg.what = 2;
          handler.sendMessage(msg);
        }
      }else if(intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) ){
        //监听蓝牙通话时的状态
        BluetoothDevice device = null;
        if (intent.hasExtra(BluetoothDevice.EXTRA_DEVICE)) {
          device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          deviceName = device.getName();
        }
        if (intent.hasExtra(BluetoothHeadset.EXTRA_STATE)) {
          state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
        }

        // The device travels as obj, so listeners receive null when the intent carried no
        // EXTRA_DEVICE.
        Message message = Message.obtain();
        message.obj = device;

        // Only connecting, connected and disconnected reach the handler; a disconnecting state or
        // any other value posts nothing.
        if (state == BluetoothHeadset.STATE_CONNECTING) {
          message.what = 3;
          handler.sendMessage(message);
        } else if (state == BluetoothHeadset.STATE_CONNECTED) {
          message.what = 4;
          handler.sendMessage(message);
        }

        if (state == BluetoothHeadset.STATE_DISCONNECTED) {
          message.what = 5;
          handler.sendMessage(message);
        }
      }

    }
  }

  public void addListener(BluetoothCallback callback){
    // Duplicates are found with equals, so registering the same callback twice keeps one entry and
    // one notification per event.
    if(!listeners.contains(callback)){
      listeners.add(callback);
    }
  }

  public void removeListener(BluetoothCallback callback){
    listeners.remove(callback);
  }

  public void disconnect(BluetoothDevice device){
    // A null device returns before the field is touched, leaving any earlier target in place.
    if(device == null) return;
    this.device = device;
    // getProfileProxy answers asynchronously through profileListener, once for each profile
    // requested, so the disconnects finish after this method returns.
    adapter.getProfileProxy(WasTransApplication.getInstance(), profileListener,
        BluetoothProfile.HEADSET);
    adapter.getProfileProxy(WasTransApplication.getInstance(), profileListener,
        BluetoothProfile.A2DP);
  }

  /**
   * Disconnects the device, then unpairs it through the hidden removeBond call.
   */
  public void unbindDevice(BluetoothDevice device){
    if(device == null) return;
    // removeBond is invoked right away, without waiting for profileListener; any reflective
    // failure, including a missing method, is printed and ignored.
    disconnect(device);
    try {
      device.getClass().getMethod("removeBond").invoke(device);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final BluetoothProfile.ServiceListener profileListener =
      new BluetoothProfile.ServiceListener(){

        @Override public void onServiceConnected(
            int profile,
            BluetoothProfile proxy) {

          try{
            // Each profile arrives in its own callback, so only one of the two blocks below runs
            // per call.
            if(profile == BluetoothProfile.HEADSET){
              BluetoothHeadset bluetoothHeadset =(BluetoothHeadset)proxy;
              boolean isDisConnect = false;
              try {
                Class bluetoothHeadsetClass = bluetoothHeadset.getClass();
                // getDeclaredMethod looks up disconnect on the proxy's runtime class, and
                // setAccessible lets a non-public method be called; the device passed is the field
                // as set by the last disconnect.
                Method m =
                    bluetoothHeadsetClass.getDeclaredMethod("disconnect",
                        BluetoothDevice.class);
                m.setAccessible(true);
                isDisConnect = (Boolean)m.invoke(
                    bluetoothHeadset, device);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            if (profile == BluetoothProfile.A2DP) {
              BluetoothA2dp bluetoothA2dp = (BluetoothA2dp) proxy;
              boolean isDisConnect = false;
              try {
                Class bluetoothA2dpClass = bluetoothA2dp.getClass();
                Method isCOnnect = bluetoothA2dpClass.getDeclaredMethod(
                    "disconnect", BluetoothDevice.class);
                isCOnnect.setAccessible(true);
                isDisConnect = (boolean) isCOnnect.invoke(bluetoothA2dp, device);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

          }catch (Exception e){
            e.printStackTrace();
          }

        }

        @Override public void onServiceDisconnected(int profile) {
        }

      };

  /**
   * Listens only for headset connection changes and adapter power changes, the two actions
   * BluetoothReceiver distinguishes.
   */
  public void register(Context context){
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
      context.registerReceiver(receiver, filter,Context.RECEIVER_EXPORTED);
    }else{
      context.registerReceiver(receiver, filter);
    }
  }

  /**
   * Bound to the looper of the thread that first initialises this class, because INSTANCE and its
   * fields are built during class initialisation; receiver events are replayed on that thread.
   */
  public Handler handler = new Handler(Looper.myLooper()){
    @Override
    public void handleMessage(Message msg) {
      // Codes come from BluetoothReceiver; an unknown what value matches no case and is dropped.
      switch (msg.what){
        case 3:
          notifyDeviceConnecting((BluetoothDevice) msg.obj);
          break;
        case 4:
          notifyDeviceConnected((BluetoothDevice) msg.obj);
          break;
        case 5:
          notifyDeviceDisconnected((BluetoothDevice) msg.obj);
          break;

        case 1:
          notifyBluetoothOff();
          break;
        case 2:
          notifyBluetoothOpen();
          break;
      }
    }
  };

  public final void notifyDeviceConnecting(BluetoothDevice device){
    ListIterator li = BluetoothMonitor.listeners.listIterator();
    // The try wraps the whole loop, so an exception from one listener stops delivery to every
    // listener after it; each notify method below works the same way.
    try {
      while (li.hasNext()) {
        BluetoothCallback l = (BluetoothCallback) li.next();
        l.onDeviceConnecting(device);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void notifyDeviceConnected(BluetoothDevice device){
    ListIterator li = BluetoothMonitor.listeners.listIterator();
    try {
      while (li.hasNext()) {
        BluetoothCallback l = (BluetoothCallback) li.next();
        l.onDeviceConnected(device);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void notifyDeviceDisconnected(BluetoothDevice device){
    ListIterator li = BluetoothMonitor.listeners.listIterator();
    try {
      while (li.hasNext()) {
        BluetoothCallback l = (BluetoothCallback) li.next();
        l.onDeviceDisconnect(device);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void notifyBluetoothOff(){
    ListIterator li = BluetoothMonitor.listeners.listIterator();
    try {
      while (li.hasNext()) {
        BluetoothCallback l = (BluetoothCallback) li.next();
        l.onBluetoothOff();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void notifyBluetoothOpen(){
    ListIterator li = BluetoothMonitor.listeners.listIterator();
    try {
      while (li.hasNext()) {
        BluetoothCallback l = (BluetoothCallback) li.next();
        l.onBluetoothOpen();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
