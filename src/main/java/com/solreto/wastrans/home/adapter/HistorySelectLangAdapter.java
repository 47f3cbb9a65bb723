/*
 * Lists previously chosen languages as rows from item_history_lang. The first row is highlighted
 * as the current choice and all later rows are grayed. The click callback is fixed at construction
 * and receives the tapped row's adapter position.
 */
package com.solreto.wastrans.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.common.LanguageNameUtil;

import java.util.List;

/**
 * 首页------》选择语言----》历史选择语言列表
 */
public class HistorySelectLangAdapter extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder> {
    //item 选中的监听
    public final listener.OnItemChildClickListener onItemClickListener;
    

    /**
     * The listener is final and set only here. It may be null, in which case row taps do nothing.
     */
    public HistorySelectLangAdapter(List<TranslateLanModel> data, listener.OnItemChildClickListener onItemClickListener) {
        super(R.layout.item_history_lang, data);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(final BaseViewHolder holder, TranslateLanModel item) {
        TextView tvLanName = holder.itemView.findViewById(R.id.tvLanName);
        ImageView ivCorrect = holder.itemView.findViewById(R.id.iv_correct);
        View vSplit = holder.itemView.findViewById(R.id.v_split_line);
        // The label is getLanguageName followed by getRLanguageName in parentheses, both taken
        // from the item's flag code.
        String languageName = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), item.getFlagCode());
        String languageName1 = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), item.getFlagCode());
        tvLanName.setText(languageName1+"("+languageName+")");
        
        // Position 0 gets the check mark, and its text and divider turn the highlight color. Every
        // other position hides the check and uses gray. Each branch sets all three views, because
        // holders are recycled: a holder that showed row 0 and is rebound to row 3 must lose its
        // check mark and blue styling.
        if (holder.getAdapterPosition() != 0){
            ivCorrect.setVisibility(View.GONE);
            tvLanName.setTextColor(tvLanName.getContext().getResources().getColor(R.color.text_gray));
            vSplit.setBackgroundColor(vSplit.getContext().getResources().getColor(R.color.text_gray));
        }else {
            ivCorrect.setVisibility(View.VISIBLE);
            tvLanName.setTextColor(tvLanName.getContext().getResources().getColor(R.color.highlight_blue));
            vSplit.setBackgroundColor(vSplit.getContext().getResources().getColor(R.color.highlight_blue));
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects the row's current place in the
                // adapter.
                if (onItemClickListener != null){
                    onItemClickListener.onItemChildClick(v,holder.getAdapterPosition());
                }
                
            }
        });
    }
}
