/*
 * Shows each TranslateLanModel as a single row. The row joins two names that LanguageNameUtil
 * derives from the same flag code, and whole-row taps go to a public callback with the adapter
 * position.
 */
package com.solreto.wastrans.home.adapter;

import com.solreto.wastrans.R;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import listener.OnItemChildClickListener;
import app.common.LanguageNameUtil;

/**
 * 主页----->选择翻译语言------>中英文语言列表
 */
public class CommonLangAdapter extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder> {

    public OnItemChildClickListener onItemClickListener;

    protected CommonLangAdapter() {
        super(0, null);
    }

    @Override
    public void convert(final BaseViewHolder holder, TranslateLanModel item) {
        TextView tvLanName = holder.findView(R.id.tv_content);
        // There are two lookups on one flag code. getLanguageName gives the leading text and
        // getRLanguageName the text in parentheses, giving "A(B)" with no space between them.
        String languageName = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), item.getFlagCode());
        String languageName1 = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), item.getFlagCode());
        tvLanName.setText(languageName1+"("+languageName+")");
        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. Nothing is sent while the callback is null.
                if (onItemClickListener !=null){
                    onItemClickListener.onItemChildClick(v,holder.getAdapterPosition());
                }
            }
        });
    }
}
