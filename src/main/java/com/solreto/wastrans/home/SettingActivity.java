/*
 * Settings screen for the translator. In initViews each switch, the font size and the volume are
 * read from the "askSpName" preferences into fields and images. Every tap flips the field, redraws
 * the image and writes the value back. initData reads the menu type and the service work mode to
 * show or hide sections, wires the volume SeekBar, and registers a receiver that redraws the
 * volume bar on volume-change broadcasts; onDestroy unregisters it and closes open dialogs.
 * Clearing history runs on a worker thread that deletes the current mode's records and their audio
 * files, then broadcasts the change.
 */
package com.solreto.wastrans.home;

import com.solreto.wastrans.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.v1ui.TranslateHistoryActivity;

import app.common.PreferenceUtils;
import app.common.StorageUtils;

import app.dialog.CloseOnlyDialog;
import app.dialog.DetailInfoDialog;

import database.TransDao;

import java.util.List;

public class SettingActivity extends BaseActivity {
    /**
     * Taken from the application context when the field is initialised, so it exists before any
     * lifecycle callback runs.
     */
    public AudioManager audioManager = (AudioManager) WasTransApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    @BindView(R.id.iv_vad_switch)
    ImageView ivVadSwitch;
    @BindView(R.id.iv_whir)
    ImageView ivWhir;
    @BindView(R.id.sb_volume)
    SeekBar sbVolume;
    @BindView(R.id.iv_font_less)
    ImageView ivFontLess;
    @BindView(R.id.iv_font_plus)
    ImageView ivFontPlus;
    @BindView(R.id.tv_font_size)
    TextView tvFontSize;
    @BindView(R.id.iv_guide_switch)
    ImageView ivGuideSwitch;
    @BindView(R.id.iv_not_play_switch)
    ImageView ivNotPlaySwitch;
    @BindView(R.id.iv_vad_hint)
    ImageView ivVadHint;
    @BindView(R.id.iv_male_voice_switch)
    ImageView ivMaleVoiceSwitch;
    @BindView(R.id.iv_female_voice_switch)
    ImageView ivFemaleVoiceSwitch;
    @BindView(R.id.cl_vad_setting)
    View clVadSetting;
    @BindView(R.id.cl_whir)
    View clWhir;
    @BindView(R.id.cl_setting)
    View clSetting;

    @BindView(R.id.iv_end_voice_switch)
    ImageView ivEndVoiceSwitch;


    public boolean vadOpen = true;
    public boolean whirOpen = true;
    public boolean guideOpen = true;
    public boolean notPlay = false;
    public boolean maleVoice;
    public boolean endVoiceOn;
    /**
     * adjustFontSize clamps the font size to the range 16 to 30; 18 is also the preference default
     * in loadFontSize.
     */
    public final int minFontSize=16;
    public final int maxFontSize=30;
    public int fontSize=18;
    /**
     * Set from the "go_menu_type" extra, defaulting to 1. Values 3, 4 and 5 show the clSetting
     * section and select the guide preference key.
     */
    public int menuType = 1;

    public TransDao historyDao;
    public MaterialDialog progressDialog2;
    public DetailInfoDialog clearDialog;
    public CloseOnlyDialog offlineDialog;
    public VolumeReceiver volumeReceiver;
    /**
     * The general guide key. loadGuideSwitch replaces it for menu types 3, 4 and 5, and
     * toggleGuide writes to whichever key is current.
     */
    public String guideSpKey = "sp_dialog_guide_open";


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_setting;
    }

    @Override
    public void initViews() {
        loadVad();
        loadWhir();
        loadGuideSwitch();
        loadFontSize();
        loadNotPlay();
        refreshVolumeBar();
        loadVoiceSex();
        loadSingleUseTimeout();
    }

    @Override
    public void initData() {
        menuType = getIntent().getIntExtra("go_menu_type", 1);
        registerVolumeReceiver();
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress from 0 to 100 is stored as a fraction, so 45 becomes 0.45. It is
                // applied only when the drag ends, not on every change.
                int progress = seekBar.getProgress();
                float real = progress * 1.0f / 100;
                PreferenceUtils.putFloat("askSpName", "sp_volume_size", real);
                setMediaVolume(real);
            }
        });

        // Work modes 6 and 1 hide the VAD row and mode 5 shows the whir row; views not touched
        // here keep their layout visibility.
        if (MainService.workMode == 6
                || MainService.workMode == 1) {
            clVadSetting.setVisibility(View.GONE);
        }

        if (MainService.workMode == 5){
            clWhir.setVisibility(View.VISIBLE);
        }

        if (menuType == 4
                || menuType == 3
                || menuType == 5){
            clSetting.setVisibility(View.VISIBLE);
        }else {
            clSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess2(BaseModel baseModel, int action) {
        super.onSuccess2(baseModel, action);
    }

    /**
     * The title text shows the cancel string, and a click on the title label cancels. The price
     * label shows the confirm string, and a click on the price text starts clearing.
     */
    public final void showClearDialog() {
        clearDialog = new DetailInfoDialog(context);
        clearDialog.getMessageText().setText(getString(R.string.clear_history_title));
        clearDialog.getDetailText().setText(getString(R.string.clear_history_tip));
        clearDialog.getTitleText().setText(getString(R.string.dialog_cancel));
        clearDialog.getTitleText().setTextColor(getResources().getColor(R.color.text_normal));
        clearDialog.getPriceLabel().setText(getString(R.string.sure));

        clearDialog.getTitleLabel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.cancel();
            }
        });
        clearDialog.getPriceText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistoryInBackground();
                clearDialog.cancel();
            }
        });
        // Not cancelable, so the dialog closes only through one of the two handlers.
        clearDialog.setCancelable(false);
        clearDialog.show();
    }


    /**
     * The loading dialog is shown on the UI thread, then the worker sleeps two seconds before
     * deleting, so the dialog stays up at least that long. The finally block dismisses it even if
     * the database call throws.
     */
    private synchronized void clearHistoryInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                    }
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    if (historyDao==null){
                        historyDao = new TransDao(WasTransApplication.getInstance());
                    }
                    // Only records for the current MainService.workMode are removed, keyed by the
                    // mode as a decimal string. The returned records drive the deletion of audio
                    // files.
                    List<TransLateModel>trans = historyDao.removeTransByMode(MainService.workMode + "");
                    deleteTranslateFiles(trans);
                    // Sent after deletion so receivers of this action can refresh their history.
                    sendActionBroadcast("action_clear_translate");
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog2 != null) {
                                progressDialog2.dismiss();
                            }
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Deletes each removed record's audio files by its uuid; a null list deletes nothing.
     */
    public final void deleteTranslateFiles(List<TransLateModel>trans) {
        if (trans!=null) {
            for (int i = 0; i < trans.size(); i++) {
                String uuid = trans.get(i).getUuid();
                StorageUtils.deleteAudioFiles(uuid);
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.iv_vad_switch, R.id.iv_whir, R.id.iv_font_less, R.id.iv_font_plus
            , R.id.iv_guide_switch, R.id.iv_not_play_switch, R.id.iv_vad_hint, R.id.clear_history, R.id.iv_volume_add
            ,R.id.iv_volume_reduce,R.id.iv_male_voice_switch,R.id.iv_female_voice_switch,R.id.history_layout
            ,R.id.iv_end_voice_switch})
    public void onClick(View v) {
        // font_less passes true, which decreases the size. Both voice ids call toggleVoice, which
        // flips the voice whichever switch was tapped.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_vad_switch:
                toggleVad();
                break;
            case R.id.iv_whir:
                toggleWhir();
                break;
            case R.id.iv_font_less:
                adjustFontSize(true);
                break;
            case R.id.iv_font_plus:
                adjustFontSize(false);
                break;
            case R.id.iv_guide_switch:
                toggleGuide();
                break;
            case R.id.iv_not_play_switch:
                toggleNotPlay();
                break;
            case R.id.history_layout:
                startActivity(new Intent(this, TranslateHistoryActivity.class));
                break;
            case R.id.clear_history:
                showClearDialog();
                break;
            case R.id.iv_vad_hint:
                showOfflineDialog();
                break;
            case R.id.iv_volume_add:
                adjustVolume(true);
                break;
            case R.id.iv_volume_reduce:
                adjustVolume(false);
                break;
            case R.id.iv_female_voice_switch:
            case R.id.iv_male_voice_switch:
                toggleVoice();
                break;
            case R.id.iv_end_voice_switch:
                toggleEndVoice();

        }
    }

    /**
     * Each toggle sets the image for the new state from the old value, then flips the field and
     * saves it, so the image and the preference stay in step.
     */
    public final synchronized void toggleNotPlay() {
        if (notPlay) {
            ivNotPlaySwitch.setImageResource(R.mipmap.ic_switch_close);
        } else {
            ivNotPlaySwitch.setImageResource(R.mipmap.ic_switch_open);
        }
        notPlay = !notPlay;
        PreferenceUtils.putBoolean("askSpName", "SP_not_play", notPlay);
    }

    public final synchronized void toggleGuide() {
        if (guideOpen) {
            ivGuideSwitch.setImageResource(R.mipmap.ic_switch_close);
        } else {
            ivGuideSwitch.setImageResource(R.mipmap.ic_switch_open);
        }
        guideOpen = !guideOpen;
        PreferenceUtils.putBoolean("askSpName", guideSpKey, guideOpen);
    }

    /**
     * The whir images run opposite to the other switches: whirOpen true shows the down image, both
     * here after the flip and in loadWhir.
     */
    public final synchronized void toggleWhir() {
        if (whirOpen) {
            ivWhir.setImageResource(R.mipmap.ic_setting_whir_up);
        } else {
            ivWhir.setImageResource(R.mipmap.ic_setting_whir_down);
        }
        whirOpen = !whirOpen;
        PreferenceUtils.putBoolean("askSpName", "sp_whir_up", whirOpen);
    }

    public final synchronized void toggleVad() {
        if (vadOpen) {
            ivVadSwitch.setImageResource(R.mipmap.ic_switch_close);
        } else {
            ivVadSwitch.setImageResource(R.mipmap.ic_switch_open);
        }
        vadOpen = !vadOpen;
        PreferenceUtils.putBoolean("askSpName", "sp_vad_open", vadOpen);
        // Broadcast after saving, so a receiver reading the preference sees the new value.
        sendBroadcast(new Intent("action_switch_vad"));
    }

    /**
     * The male and female switches are two views of one boolean. Flipping it redraws both, so
     * exactly one shows open.
     */
    public final void toggleVoice(){
        maleVoice = !maleVoice;
        refreshVoiceSwitch();
        PreferenceUtils.putBoolean("askSpName", "sp_voice_sound_male", maleVoice);
    }

    public final void toggleEndVoice(){
        endVoiceOn = !endVoiceOn;
        refreshEndVoiceSwitch();
        PreferenceUtils.putBoolean("askSpName", "sp_single_use_timeout_ends_voice", endVoiceOn);
    }

    public final void loadVad() {
        vadOpen = PreferenceUtils.getBoolean("askSpName", "sp_vad_open", true);
        if (vadOpen) {
            ivVadSwitch.setImageResource(R.mipmap.ic_switch_open);
        } else {
            ivVadSwitch.setImageResource(R.mipmap.ic_switch_close);
        }
    }


    public final void loadWhir() {
        // Defaults to false when nothing is stored, unlike the field initialiser of true.
        whirOpen = PreferenceUtils.getBoolean("askSpName", "sp_whir_up", false);
        if (whirOpen) {
            ivWhir.setImageResource(R.mipmap.ic_setting_whir_down);
        } else {
            ivWhir.setImageResource(R.mipmap.ic_setting_whir_up);
        }
    }

    public final void loadVoiceSex(){
        maleVoice = PreferenceUtils.getBoolean("askSpName", "sp_voice_sound_male", true);
        refreshVoiceSwitch();
    }

    public final void loadSingleUseTimeout(){
        endVoiceOn = PreferenceUtils.getBoolean("askSpName", "sp_single_use_timeout_ends_voice", true);
        refreshEndVoiceSwitch();
    }


    public final void loadFontSize() {
        // The stored size is shown as it is; only adjustFontSize clamps it.
        fontSize = PreferenceUtils.getInt("askSpName", "sp_font_size", 18);
        tvFontSize.setText(fontSize+" #");
    }

    public final void loadGuideSwitch() {
        // The key depends on menuType, which initData reads from the intent, so menuType's value
        // when this runs decides which preference is shown.
        if (menuType == 3) {
            guideSpKey = "sp_headset_touch_model_guide_open";
        } else if (menuType == 4) {
            guideSpKey = "sp_headset_play_model_guide_open";
        } else if (menuType == 5) {
            guideSpKey = "sp_headset_earth_model_guide_open";
        }
        guideOpen = PreferenceUtils.getBoolean("askSpName", guideSpKey, true);
        if (guideOpen) {
            ivGuideSwitch.setImageResource(R.mipmap.ic_switch_open);
        } else {
            ivGuideSwitch.setImageResource(R.mipmap.ic_switch_close);
        }
    }

    public final void loadNotPlay() {
        notPlay = PreferenceUtils.getBoolean("askSpName", "SP_not_play", false);
        if (notPlay) {
            ivNotPlaySwitch.setImageResource(R.mipmap.ic_switch_open);
        } else {
            ivNotPlaySwitch.setImageResource(R.mipmap.ic_switch_close);

        }
    }

    /**
     * Not cancelable, so only the dismiss in clearHistoryInBackground's finally block closes it;
     * the field keeps the most recent dialog.
     */
    public final void showLoadingDialog() {
        progressDialog2 = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(getString(R.string.clearing))
                .autoDismiss(true)
                .progress(true, 0)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
        }
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        // The receiver was registered in initData and is unregistered here to match.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }

    }

    public final void refreshVolumeBar() {
        // Scales the stored fraction to SeekBar progress: the default 0.9 gives 90, and the cast
        // truncates.
        float size = PreferenceUtils.getFloat(WasTransApplication.getInstance(), "askSpName", "sp_volume_size", 0.9f);
        sbVolume.setProgress((int) (size * 100));

    }

    public final void refreshVoiceSwitch(){
        if (maleVoice){
            ivFemaleVoiceSwitch.setImageResource(R.mipmap.ic_switch_close);
            ivMaleVoiceSwitch.setImageResource(R.mipmap.ic_switch_open);
        }else {
            ivFemaleVoiceSwitch.setImageResource(R.mipmap.ic_switch_open);
            ivMaleVoiceSwitch.setImageResource(R.mipmap.ic_switch_close);
        }
    }

    public final void refreshEndVoiceSwitch(){
        if (endVoiceOn){
            ivEndVoiceSwitch.setImageResource(R.mipmap.ic_switch_open);
        }else {
            ivEndVoiceSwitch.setImageResource(R.mipmap.ic_switch_close);
        }
    }

    /**
     * Steps the stored fraction by 0.1 and clamps it to 0 to 1, so 0.95 up gives 1.0 and 0.05 down
     * gives 0. The preference, the SeekBar and the stream volume are then updated together.
     */
    public final synchronized void adjustVolume(boolean volumeUp) {
        float size = PreferenceUtils.getFloat(WasTransApplication.getInstance(), "askSpName", "sp_volume_size", 0.9f);
        if (volumeUp) {
            size = size + 0.1f;
            if (size >= 1) {
                size = 1.0f;
            }
        }
        if (!volumeUp) {
            size = size-0.1f;
            if (size<=0){
                size = 0f;
            }
        }
        PreferenceUtils.putFloat("askSpName", "sp_volume_size", size);
        sbVolume.setProgress((int) (size * 100));
        setMediaVolume(size);
    }

    public final void setMediaVolume(float size) {
        // Maps the fraction onto the music stream's range: 0.5 with a maximum of 15 gives 7 after
        // truncation. FLAG_SHOW_UI makes the system show its volume panel.
        int currentVolume = (int) (size * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Steps by one and clamps to minFontSize and maxFontSize, so pressing plus at 30 stays at 30.
     * It then displays and saves the value.
     */
    public final synchronized void adjustFontSize(boolean isDecrease){
        if(isDecrease)fontSize--;
        else fontSize++;
        if(fontSize<minFontSize)fontSize=minFontSize;
        if(fontSize>maxFontSize)fontSize=maxFontSize;
        tvFontSize.setText(fontSize+" #");
        PreferenceUtils.putInt("askSpName", "sp_font_size", fontSize);
    }


    /**
     * Registers for two actions, but VolumeReceiver acts only on action_on_volume_change. Android
     * O and later use the overload that takes the export flag.
     */
    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter("ACTION_BLUETOOTH_CONNECT_SUCCESS");
        intentFilter.addAction("action_on_volume_change");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(volumeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(volumeReceiver, intentFilter);
        }


    }

    private synchronized void showOfflineDialog(){
        offlineDialog = new CloseOnlyDialog(this);
        offlineDialog.show();
    }

    /**
     * A non-static inner class, so it can call refreshVolumeBar on this activity; the Bluetooth
     * action it also receives passes through with no effect.
     */
    public class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("action_on_volume_change".equals(intent.getAction())){
                refreshVolumeBar();
            }
        }
    }

}
