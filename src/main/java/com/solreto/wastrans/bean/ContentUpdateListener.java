package com.solreto.wastrans.bean;

/**
 * None of these methods has a default body, so adding a method here breaks every implementer until
 * it is added there too.
 */
public interface ContentUpdateListener {
    public void onUpdateTranslate(TranslateLanModel translateLanModel, String key, String translate, boolean isFinal, int time, boolean selectText);

    public void onOfflineSwitch(boolean enable);

    public void onUpdateContent(TranslateLanModel translateLanModel, String key, boolean isSelected, int time);

    public void saveTranslate();

    public void onPlayTts(boolean isLeft);

    public void onNoRecordPermission();

    public void onHeadsetClose(boolean isLeft);

    public void onHeadsetOpen(boolean isLeft, boolean isRight);

    public void getGetAudioFocus();

    /**
     * 是否开启debug模式
     */
    public void onDebug(boolean isEnable, String debugInfo);

}
