/*
 * Holds a single on/off flag, false until set, read and written through its accessors.
 */
package com.solreto.wastrans.login.model;

public class EmailStatusSwitch {

    private boolean onOff=false;


    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
