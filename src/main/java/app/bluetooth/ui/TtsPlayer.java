/*
 * Plays queued TTS audio files one after another through one shared MediaPlayer. enqueue adds a
 * file and starts playback if the player is idle. Each file's completion listener calls playNext,
 * which removes and plays the queue head, so the queue drains itself. All state is static, and
 * enqueue and dequeueAndPlay synchronize on the class so queue edits and starts do not interleave.
 */
package app.bluetooth.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TtsPlayBean;

import app.common.BluetoothDeviceFinder;
import app.common.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 按队列顺序播放 TTS 音频文件，播放完成后自动取出下一个。
 */
public abstract class TtsPlayer {

    private static String TAG = "j";
    private static int playMode = -10;
    /**
     * One player is reused for every file, and startPlayback resets it instead of creating a new
     * one.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    private static ArrayList playQueue = new ArrayList();

    public static String getTag() {
        return TAG;
    }

    public static void playNext() {
        dequeueAndPlay();
    }

    // AudioManager.STREAM_MUSIC=3 / STREAM_VOICE_CALL=0
    public static void applyVolume(AudioManager audioManager, boolean headsetMode) {
        float volSize = PreferenceUtils.getFloat(WasTransApplication.getInstance(), "askSpName", "sp_volume_size", 0.9f);
        int streamType = headsetMode ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
        // Example: a saved fraction of 0.9 on a stream whose maximum is 15 gives 13.5, which the
        // int cast truncates to 13.
        int targetVol = (int) (audioManager.getStreamMaxVolume(streamType) * volSize);
        audioManager.setStreamVolume(streamType, targetVol, 0);
    }

    public static synchronized void dequeueAndPlay() {
        if (playQueue != null && playQueue.size() > 0) {
            // remove(0) takes the oldest entry first.
            startPlayback((TtsPlayBean) playQueue.remove(0));
        }
    }

    public static synchronized void enqueue(File file, boolean headsetPlay, int mode, int useModel) {

        // Any mode except 6 drops pending files and stops the current one, so the new file plays
        // at once; mode 6 appends and waits behind what is playing.
        if (useModel != 6) {
            playQueue.clear();
            stopPlayback();
        }
        playMode = mode;
        playQueue.add(new TtsPlayBean(file, headsetPlay, mode));

        if (!mediaPlayer.isPlaying()) {
            dequeueAndPlay();
        }
    }

    public static void startPlayback(TtsPlayBean ttsPlayBean) {
        try {
            File file = ttsPlayBean.getFile();
            boolean headsetPlay = ttsPlayBean.isHeadsetPlay();

            AudioManager audioManager = (AudioManager) WasTransApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // Stop and reset return the player to the idle state, which setDataSource requires
            // before it accepts a new file.
            mediaPlayer.stop();
            mediaPlayer.reset();

            mediaPlayer.setDataSource(file.getAbsolutePath());
            if (headsetPlay) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }

            applyVolume(audioManager, headsetPlay);
            setPreferredOutputDevice(headsetPlay);

            // prepare is synchronous and blocks until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // This listener chains playback; without it the queue would stop after one file.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    TtsPlayer.getTag();
                    TtsPlayer.playNext();
                }
            });
        } catch (Exception e) {
            // If any step throws, no completion fires, so the remaining items wait until a later
            // enqueue finds the player idle.
            e.printStackTrace();
        }
    }

    public static void setPreferredOutputDevice(boolean headsetPlay) {
        // Routes output to the Bluetooth device only on API 28 and above, in headset mode, when a
        // device is known; otherwise the system routing applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && headsetPlay && BluetoothDeviceFinder.getInstance().getAudioDeviceInfo() != null) {
            mediaPlayer.setPreferredDevice(BluetoothDeviceFinder.getInstance().getAudioDeviceInfo());
        }
    }

    public static void stopPlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
