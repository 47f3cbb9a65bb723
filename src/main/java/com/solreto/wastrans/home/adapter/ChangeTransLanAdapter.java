/*
 * Shows each TranslateLanModel as one text row. The row holds its show name and, in parentheses, a
 * language name that LanguageNameUtil looks up from the flag code. Selected rows get a check
 * prefix and their own color. Taps on the name view go to the public callback with the row's
 * layout position.
 */
package com.solreto.wastrans.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.common.LanguageNameUtil;

/**
 * 首页-----变更翻译语言
 */
public class ChangeTransLanAdapter extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder> {

    //选择语言的回调
    public listener.OnItemChildClickListener onItemClickListener ;

    protected ChangeTransLanAdapter() {
        super(0, null);
    }

    @Override
    public void convert(final BaseViewHolder holder, TranslateLanModel item) {
        //语言
        String languageName = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), item.getFlagCode());
        // Both branches set text and color, so a recycled holder never keeps another row's
        // selected look. For example, a selected item reads "√ Name   (lang)" and an unselected
        // one reads "Name   (lang)".
        if (item.isSelected()){
            //选中
            holder.setText(R.id.tvLanName, "√ "+item.getShowName()+ "   ("+languageName+")");
            holder.setTextColor(R.id.tvLanName, WasTransApplication.getInstance().getResources().getColor(R.color.selected_text));
        }else {
            //未选择
            holder.setTextColor(R.id.tvLanName, WasTransApplication.getInstance().getResources().getColor(R.color.text_normal));
            holder.setText(R.id.tvLanName, item.getShowName()+ "   ("+languageName+")");
        }

        // The listener is attached again on every bind. It reads the position when the tap
        // happens, not at bind time. If no callback is set, the tap does nothing.
        holder.getView(R.id.tvLanName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemChildClick(v,holder.getLayoutPosition());
                }
            }
        });
    }

}
