/*
 * Speaks a translated text and caches the audio per model UUID in the TTS directory. Both
 * synthesis methods first look for a cached .mp3, or a .wav for offline models whose .mp3 is
 * missing or empty, and play it if it has content. Otherwise, when a network is present, they
 * request MP3 audio from Google Cloud Text-to-Speech or Microsoft Speech, write it to <uuid>.mp3
 * and play that file. Playback uses one shared static MediaPlayer, routed to the music stream for
 * headsets and to the voice-call stream otherwise, with the volume taken from a stored preference.
 * The synthesis methods are synchronized on the class, and the Microsoft synthesizer is created on
 * first use.
 */
package com.solreto.wastrans.translate;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.google.cloud.texttospeech.v1beta1.AudioConfig;
import com.google.cloud.texttospeech.v1beta1.AudioEncoding;
import com.google.cloud.texttospeech.v1beta1.SsmlVoiceGender;
import com.google.cloud.texttospeech.v1beta1.SynthesisInput;
import com.google.cloud.texttospeech.v1beta1.SynthesizeSpeechRequest;
import com.google.cloud.texttospeech.v1beta1.SynthesizeSpeechResponse;
import com.google.cloud.texttospeech.v1beta1.TextToSpeechClient;
import com.google.cloud.texttospeech.v1beta1.VoiceSelectionParams;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;

import app.common.NetworkUtil;
import app.common.PreferenceUtils;
import app.common.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MicsoftUtil {
    private static String TAG = "MicsoftUtil";
    private static String speechSubscriptionKey = "YOUR_SPEECH_SUBSCRIPTION_KEY";
    private static String serviceRegion = "southeastasia";
    /**
     * Shared by both play methods. Each play call stops and resets it, so a new clip cuts off the
     * one that is playing.
     */
    static MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Set together with synthesizer by initMicrosoftTts and then kept for later calls.
     */
    private static SpeechConfig speechConfig;
    private static SpeechSynthesizer synthesizer;

    /**
     * Sets the chosen stream to a fraction of its maximum, taken from the stored preference
     * (default 0.9). Example: a maximum of 15 and a stored 0.9 give (int) 13.5 = 13. A stored 0
     * returns false, and the caller then skips playback.
     */
    private static boolean adjustVolume(AudioManager audioManager, boolean isHeadset) {
        Context context = WasTransApplication.getInstance();
        float deviceVolume=PreferenceUtils.getFloat(context, "askSpName", "sp_volume_size", 0.9f);
        //0值静音
        if (deviceVolume==0){
            return false;
        }
        int newVolume= (int) (audioManager.getStreamMaxVolume(isHeadset ? AudioManager.STREAM_MUSIC:AudioManager.STREAM_VOICE_CALL)*deviceVolume);
        audioManager.setStreamVolume(isHeadset ? AudioManager.STREAM_MUSIC:AudioManager.STREAM_VOICE_CALL,newVolume,0);
        return true;
    }
    /**
     * Any network type other than NETWORK_NO counts as connected.
     */
    private static boolean checkHasNetwork() {
        NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType();
        if(NetworkUtil.NetworkType.NETWORK_NO == networkType){

            return false;
        }
       return true;
    }
    /**
     * Wraps the text in SSML that uses lang as the voice name, at the default rate and pitch. The
     * root xml:lang stays fixed whatever lang is.
     */
    private static String getMicrosoftSsml(String lang, String text){
        String TTSContent = "<speak xmlns=\"http://www.w3.org/2001/10/synthesis\" xmlns:mstts=\"http://www.w3.org/2001/mstts\" xmlns:emo=\"http://www.w3.org/2009/10/emotionml\" version=\"1.0\" xml:lang=\"zh-CN\">" +
                "<voice name=\""+ lang +"\">" +
                "<prosody rate=\"0%\" pitch=\"0%\">\n" +
                text + "\n" +
                "</prosody></voice></speak>";
        return TTSContent;
    }
    //微软v3的调用方法
    public static String getMicrosoftV3TransResult(String transStr, String lang1, String lang2){

        // Delegates to HttpUtil, so the result is null on any failure.
        return HttpUtil.getMicrosoftV3TransResult(transStr, lang1, lang2);
    }

    /**
     * Synchronized on the class together with microsoftTextToSpeech, so only one synthesis or
     * cache lookup runs at a time.
     */
    public synchronized static void googleTextToSpeech(final TransLateModel translateModel, TextToSpeechClient textToSpeechClient, final boolean isHeadset){

        String savePath = StorageUtils.getTtsDir();
        File lastPlayedFile = new File(savePath + translateModel.getUuid() + ".mp3");

        // File.length() is 0 for a missing file, so an offline model without .mp3 content falls
        // back to the .wav. Online models only ever use the .mp3.
        if(translateModel.isOffline() && lastPlayedFile.length() <= 0 ){
            lastPlayedFile = new File(savePath + translateModel.getUuid() + ".wav");
        }

        try {
            if (lastPlayedFile.exists() && lastPlayedFile.length() > 0) {

                play(lastPlayedFile, isHeadset);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //离线状态时不启动云服务
        if(!checkHasNetwork()){

            // With no network nothing is played and the caller is told nothing.
            return;
        }

        String langcode = translateModel.getToLang().getGoogleTtsCode();
        SynthesisInput input = SynthesisInput.newBuilder().setText(translateModel.getTransContent()).build();

        // The voice is chosen by language code with neutral gender. MP3 output matches the .mp3
        // name the bytes are saved under.
        VoiceSelectionParams voice = VoiceSelectionParams.newBuilder().setLanguageCode(langcode).setSsmlGender(SsmlVoiceGender.NEUTRAL).build();
        AudioConfig audioConfig = AudioConfig.newBuilder().setAudioEncoding(AudioEncoding.MP3).build();

        try {
            SynthesizeSpeechRequest request = SynthesizeSpeechRequest.newBuilder()
                    .setInput(input)
                    .setVoice(voice)
                    .setAudioConfig(audioConfig)
                    .build();
            // Waits at most 5 seconds. A timeout throws, is caught below, and nothing is played.
            SynthesizeSpeechResponse response = textToSpeechClient.synthesizeSpeechCallable().futureCall(request).get(5, TimeUnit.SECONDS);
            play(response.getAudioContent().toByteArray(), translateModel, isHeadset);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //微软线上服务播报
    private static void initMicrosoftTts(){
        // MP3 output is set here so the synthesized bytes fit the .mp3 name used by play(byte[],
        // ...).
        String ttsKey = SecretKeyProvider.getInstance().getMicrosoftTtsKey(WasTransApplication.getInstance());
        speechConfig = SpeechConfig.fromSubscription(ttsKey, serviceRegion);
        speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Audio16Khz32KBitRateMonoMp3);
        synthesizer = new  SpeechSynthesizer(speechConfig);
    }

    public synchronized static void microsoftTextToSpeech(final TransLateModel translateModel, final boolean isHeadset){

        String savePath = StorageUtils.getTtsDir();

        File lastPlayedFile = new File(savePath + translateModel.getUuid() + ".mp3");
        if(translateModel.isOffline() && lastPlayedFile.length() <= 0 ){
            lastPlayedFile = new File(savePath + translateModel.getUuid() + ".wav");
        }
        try {
            if (lastPlayedFile.exists() && lastPlayedFile.length() > 0) {
                play(lastPlayedFile, isHeadset);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //离线状态时不启动云服务
        if(!checkHasNetwork()){
            return;
        }
        // Created lazily inside the synchronized method, so concurrent callers do not each build a
        // synthesizer.
        if (synthesizer == null){
            initMicrosoftTts();
        }

        String ttsVoice = translateModel.getToLang().getMicrosoftTtsFemale();
        String rep = getMicrosoftSsml(ttsVoice,translateModel.getTransContent());
        try {
            // SpeakSsml blocks until synthesis ends. Only a completed result is played, and any
            // other reason plays nothing.
            SpeechSynthesisResult result = synthesizer.SpeakSsml(rep);
            if (result.getReason() == ResultReason.SynthesizingAudioCompleted) {
                play(result.getAudioData(), translateModel, isHeadset);
            }
            else  {
                ResultReason res = result.getReason();
            }
            result.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stop and reset return the shared player to its idle state, which setDataSource requires. The
     * stream type is then set before prepare.
     */
    public static void play(File ttsVoiceFile, boolean isHeadset) {
        try {
            Context context = WasTransApplication.getInstance();
            AudioManager audioManager=(AudioManager)context.getSystemService(context.AUDIO_SERVICE);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(ttsVoiceFile.getAbsolutePath());
            if(isHeadset){
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            // A stored volume of zero skips prepare and start, so nothing is heard.
            if (!adjustVolume(audioManager,isHeadset)) {
                playEndResetScoMode();
                return;
            }
            // prepare is synchronous and blocks the calling thread until the file is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playEndResetScoMode();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void playEndResetScoMode(){
        boolean inBackground = WasTransApplication.getInstance().inBackground;
    }

    /**
     * Stops only while playing. The next play call resets the player before reusing it.
     */
    public static void stopPlay(){
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    /**
     * Writes the bytes to <uuid>.mp3 and then plays that file. The file stays behind as the cache
     * that the text-to-speech methods check first.
     */
    public static void play(byte[] audioContents, TransLateModel translateModel, final boolean isHeadset) {
        try {
            // 保存
            String savePath = StorageUtils.getTtsDir();
            File dir = new File(savePath);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs();
            }
            File ttsVoiceFile = new File(savePath + translateModel.getUuid() + ".mp3");
            try {
                // An IOException from createNewFile is ignored. The FileOutputStream below creates
                // or truncates the file in any case.
                if (ttsVoiceFile.exists() && ttsVoiceFile.length() <= 0) {
                    ttsVoiceFile.delete();
                }
                ttsVoiceFile.createNewFile();
            }catch (IOException e){
            }
            FileOutputStream out = new FileOutputStream(ttsVoiceFile);
            out.write(audioContents, 0, audioContents.length);
            out.flush();
            out.close();

            // Plays only when something was actually written.
            if (ttsVoiceFile.exists() && ttsVoiceFile.length() > 0) {
                play(ttsVoiceFile,isHeadset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
     }
}
