/*
 * Callback pair for a language picker: one fires for a group item, the other for a child language
 * item.
 */
package com.solreto.wastrans.home.listener;

import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.bean.WrapLangMode;

public interface SelectListener {
    void onGroupClickListener(WrapLangMode mode);

    void onChildClickListener(TranslateLanModel mode);
}
