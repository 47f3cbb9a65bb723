/*
 * Shows a translation conversation in which each item fills one of two mirrored layouts chosen by
 * its isLeft flag, with original text, translated text and a play button. Play taps are reported
 * as child clicks carrying the row's layout position. All four text views take their size from
 * fontSize, which setFontSize changes with a full refresh, or which the first bind loads from the
 * stored font preference.
 */
package com.solreto.wastrans.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.TransLateModel;

import app.common.PreferenceUtils;

import java.util.List;

import listener.OnItemChildClickListener;

public class TranslateHelperAdapter extends BaseQuickAdapter<TransLateModel, BaseViewHolder> {

    public OnItemChildClickListener listener;
    /**
     * Zero or below means not yet chosen, and convert then loads it from preferences.
     */
    public int fontSize;

    public TranslateHelperAdapter(List<TransLateModel> data, OnItemChildClickListener listener) {
        super(R.layout.item_translate_helper, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, TransLateModel model) {
        // Only the visible layout receives text and a click listener; the other is hidden with
        // GONE.
        if (model.isLeft()) {
            holder.getView(R.id.second_content_layout).setVisibility(View.GONE);
            holder.getView(R.id.first_content_layout).setVisibility(View.VISIBLE);
            holder.setText(R.id.trans_content_text, model.getTransContent());
            holder.setText(R.id.content_text, model.getContent());
            holder.getView(R.id.first_play_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemChildClick(v, holder.getLayoutPosition());
                    }
                }
            });
        } else {
            holder.getView(R.id.second_content_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.first_content_layout).setVisibility(View.GONE);
            holder.setText(R.id.second_trans_content_text, model.getTransContent());
            holder.setText(R.id.second_content_text, model.getContent());
            holder.getView(R.id.second_play_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemChildClick(v, holder.getLayoutPosition());
                    }
                }
            });
        }
        if (fontSize <= 0){
            // The size is the saved preference minus 2, so with nothing saved it is 18 - 2 = 16
            // sp. It is kept in the field so later binds skip the read, but a saved value of 2 or
            // less leaves it at zero or below and the read repeats on each bind.
            fontSize = PreferenceUtils.getInt("askSpName", "sp_font_size", 18) -2;
        }
        TextView transTypeOne = holder.findView(R.id.trans_content_text);
        TextView content_text = holder.findView(R.id.content_text);
        TextView second_trans_content_text = holder.findView(R.id.second_trans_content_text);
        TextView second_content_text = holder.findView(R.id.second_content_text);
        // Views in both layouts are sized on every bind, including the hidden ones, so a recycled
        // row that switches side already has the current size.
        transTypeOne.setTextSize(fontSize);
        content_text.setTextSize(fontSize);
        second_trans_content_text.setTextSize(fontSize);
        second_content_text.setTextSize(fontSize);
    }

    /**
     * Any value of zero or below makes the next bind load the size from preferences again.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }
}
