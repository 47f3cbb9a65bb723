/*
 * Callback interface reporting a click on a view at a position.
 */
package com.solreto.wastrans.common;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClickListener(View view, int pos);
}
