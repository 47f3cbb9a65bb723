package com.solreto.wastrans.login.model;

import java.io.Serializable;

/**
 * One picked feedback image: imgPath is the local file path and imgPathUrl its uploaded URL, which
 * stays empty until an upload sets it.
 */
public class ImageModel implements Serializable {

    private String imgPath;
    private String imgPathUrl;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgPathUrl() {
        return imgPathUrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgPathUrl(String imgPathUrl) {
        this.imgPathUrl = imgPathUrl;
    }
}
