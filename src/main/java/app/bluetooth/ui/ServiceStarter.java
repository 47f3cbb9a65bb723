/*
 * Starts MainService only when audio recording is permitted, and tells content listeners when it
 * is not; every entry point goes through the same permission check.
 */
package app.bluetooth.ui;

import android.content.Intent;
import android.os.Build;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.service.MainService;

import app.common.PermissionHelper;

public class ServiceStarter {
  public static ServiceStarter INSTANCE = new ServiceStarter();

  public static ServiceStarter getInstance() {
    return INSTANCE;
  }

  /**
   * Returns false after notifying ContentNotifier listeners when permission is missing; true only
   * means a start was attempted or the service already existed.
   */
  public boolean startIfAudioPermitted(){
    if(
         !PermissionHelper.getInstance().hasRecordAudioPermission(WasTransApplication.getInstance())) {
      ContentNotifier.getInstance().notifyNoRecordPermission();
      return false;
    }

    startMainService();
    return true;
  }

  public final void startMainService() {
    if (PermissionHelper.getInstance().hasRecordAudioPermission(WasTransApplication.getInstance())) {
      MainService service = MainService.getInstance();

      // A non-null MainService instance counts as already running, so no second start intent is
      // sent.
      if(service!=null) return;
      Intent intent = new Intent(WasTransApplication.getInstance(), MainService.class);

      // From Android O on, the service is started as a foreground service.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        WasTransApplication.getInstance().startForegroundService(intent);
      } else {
        WasTransApplication.getInstance().startService(intent);
      }
    }
  }

  public void start(){
    startMainService();
  }
}
