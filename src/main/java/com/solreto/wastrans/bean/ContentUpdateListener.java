package com.solreto.wastrans.bean;

/**
 * Of the current set none has a default body, so adding a method here breaks every implementer
 * until it is added there too.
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

    // The older set that MyService calls; a listener of the current set leaves them empty.
    default void onUpdateContent() {
    }

    default void onUpdateTranslate() {
    }

    default void createTranslate(TransLateModel model) {
    }

    default void onHeadsetOpen(boolean isLeft) {
    }
}
