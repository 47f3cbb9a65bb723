package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * The update check result. versionStatus is text: "0" means no update, "1" an optional update and
 * "2" a forced one. message is shown in the update dialog and downloadUrl is opened by its ok
 * button.
 */
public class AppUpdateMode implements Serializable {

    private String downloadUrl;
    private String message;
    private String versionStatus;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }
}
