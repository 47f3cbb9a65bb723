/*
 * Lists language search results, each row showing a language's localized name followed in
 * parentheses by a second name from LanguageNameUtil, both derived from the item's flag code.
 * Tapping a row forwards the item and its adapter position to the listener given at construction;
 * a null listener makes taps do nothing.
 */
package com.solreto.wastrans.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.common.LanguageNameUtil;

import java.util.List;

import com.solreto.wastrans.common.CustomItemClickTwoListener;

public class SearchLangAdapter extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder> {

    public final CustomItemClickTwoListener<TranslateLanModel> listener;

    public SearchLangAdapter(List<TranslateLanModel> datas, CustomItemClickTwoListener<TranslateLanModel> listener) {
        super(R.layout.item_search, datas);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final TranslateLanModel item) {
        TextView showNameText = helper.findView(R.id.lang_name);
        String languageCode = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), item.getFlagCode());
        showNameText.setText(LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), item.getFlagCode()) + "(" + languageCode + ")");
        // The click listener is set again on every bind so a recycled row reports its current
        // item, while the position is read at click time rather than at bind time.
        helper.findView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(item, helper.getAdapterPosition());
                }
            }
        });
    }

}
