package app.asr;

import android.media.MediaPlayer;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.translate.MicsoftUtil;

/**
 * Screen-side controls of the running listen-translate work.
 */
public class AsrController {
    public static final AsrController instance = new AsrController();

    /** Stops recognition and the translation being spoken, e.g. when another app takes the audio focus. */
    public void cancelCurrentWork() {
        MainService service = MainService.getInstance();
        if (service != null) {
            service.stopSession();
        }
        MicsoftUtil.stopPlay();
    }

    /** Plays the stop tone that tells the single-use time is over. */
    public void stopTimeoutPrompt() {
        MediaPlayer player = MediaPlayer.create(WasTransApplication.getInstance(), R.raw.stop);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
