/*
 * Lists languages for offline use. Entries that cannot be used offline are grayed and tagged. Each
 * row shows a name plus the looked-up language name in parentheses, and whole-row taps go to a
 * callback fixed at construction with the adapter position.
 */
package com.solreto.wastrans.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.common.LanguageNameUtil;

import java.util.List;

/**
 * 离线购买语言列表
 */
public class OfflineLangSelectAdapter extends BaseQuickAdapter<TranslateLanModel,BaseViewHolder> {
    public final listener.OnItemChildClickListener onItemClickListener;

    public OfflineLangSelectAdapter( List<TranslateLanModel> data,listener.OnItemChildClickListener onItemClickListener) {
        super(R.layout.item_offline_lang_select, data);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(final BaseViewHolder holder, TranslateLanModel item) {
        TextView tvLanName = holder.findView(R.id.tv_content);
        Context context = tvLanName.getContext();
        TextView tvDownloaded = holder.findView(R.id.tvDownloaded);
        String languageName1 = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), item.getFlagCode());

        // Items named "中文" show the raw name field and all others their show name. The parentheses
        // always hold getLanguageName for the flag code.
        if (TextUtils.equals(item.getName(), "中文")){
            tvLanName.setText(item.getName()+"("+languageName1+")");
        }else {

            tvLanName.setText(item.getShowName() +"("+languageName1+")");
        }
        //是否可以使用
        if (item.isOfflineCanUse()){
            tvLanName.setTextColor(context.getResources().getColor(R.color.black_text));
            tvDownloaded.setVisibility(View.INVISIBLE);
        }else {
            tvLanName.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvDownloaded.setVisibility(View.VISIBLE);
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback turns the tap into a no-op; otherwise the current adapter
                // position is passed on.
                if (onItemClickListener != null){
                    onItemClickListener.onItemChildClick(v,holder.getAdapterPosition());
                }
            }
        });
    }
}
