/*
 * Bundles an audio File, a language id and a headset flag for one playback; the three-argument
 * constructor sets all three, the empty one leaves null, 0 and false.
 */
package com.solreto.wastrans.bean;

import java.io.File;

public class TtsPlayBean {

    private File file;
    private int langId;
    /**
     * The false initializer only matters for the no-argument constructor; the three-argument
     * constructor overwrites it.
     */
    private boolean headsetPlay = false;

    public TtsPlayBean(File file, boolean headsetPlay, int langId) {
        this.file = file;
        this.headsetPlay = headsetPlay;
        this.langId = langId;
    }

    public File getFile() {
        return file;
    }

    public int getLangId() {
        return langId;
    }

    public boolean isHeadsetPlay() {
        return headsetPlay;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setHeadsetPlay(boolean headsetPlay) {
        this.headsetPlay = headsetPlay;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public TtsPlayBean() {
    }
}
