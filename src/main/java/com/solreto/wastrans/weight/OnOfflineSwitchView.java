/*
 * Icon whose image follows the offline flag. setCurrentMode sets both together, so the public
 * field matches the shown icon only when it is changed through that method.
 */
package com.solreto.wastrans.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solreto.wastrans.R;

/**
 * The online/offline switch icon; the screen handles its taps.
 */
public class OnOfflineSwitchView extends AppCompatImageView {
    public boolean offline;

    public OnOfflineSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts in online mode with its icon.
        setCurrentMode(false);
    }

    public void setCurrentMode(boolean offline) {
        this.offline = offline;
        setImageResource(offline ? R.drawable.ic_offline_top_open_offline : R.drawable.ic_offline_top_close_offline);
    }
}
