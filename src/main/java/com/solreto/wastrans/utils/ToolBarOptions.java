/*
 * Holds toolbar settings, with defaults of a back-arrow navigation icon shown, a white background
 * and an empty title; the one-argument constructor sets only the title text.
 */
package com.solreto.wastrans.utils;

import com.solreto.wastrans.R;

public class ToolBarOptions {
    public int logoId;
    public int titleId = 0;
    public String titleString = "";
    public String titleRightString;
    public int navigateId = R.mipmap.ic_back;
    public boolean isNeedNavigate = true;
    public int bgColor = android.R.color.white;

    public ToolBarOptions() {
    }

    public ToolBarOptions(String titleString) {
        this.titleString = titleString;
    }
}
