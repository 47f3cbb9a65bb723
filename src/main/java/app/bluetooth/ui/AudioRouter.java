/*
 * Switches the app's audio output between the loudspeaker and a Bluetooth SCO link. It uses one
 * shared AudioManager taken from the application context, reached through the single INSTANCE.
 */
package app.bluetooth.ui;

import android.content.Context;
import android.media.AudioManager;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.service.MainService;

public class AudioRouter {
  public static AudioRouter INSTANCE = new AudioRouter();

  public AudioManager audioManager =
      (AudioManager)WasTransApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

  public static AudioRouter getInstance() {
    return INSTANCE;
  }

  public void routeToSpeaker(){
    audioManager.setBluetoothScoOn(false);
    audioManager.stopBluetoothSco();
    audioManager.setSpeakerphoneOn(true);
    audioManager.setMode(AudioManager.MODE_NORMAL);
  }

  public void routeToBluetoothSco(){
    audioManager.setMode(AudioManager.MODE_NORMAL);
    // Starts SCO only when MainService's last recorded SCO state is not connected, or when the
    // manager reports SCO off, so an already live link is not restarted.
    if(AudioManager.SCO_AUDIO_STATE_CONNECTED != MainService.scoState || !audioManager.isBluetoothScoOn()) {
      audioManager.setBluetoothScoOn(true);
      audioManager.startBluetoothSco();
    }
    audioManager.setSpeakerphoneOn(false);
  }
}
