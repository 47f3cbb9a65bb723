/*
 * Shows instruction languages as rows, one per LangListBean, using the item_choose_lang layout
 * with the language name in the tv text view. A tap on that text goes to the ItemClickListener
 * given at construction, together with the bound item.
 */
package com.solreto.wastrans.login;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.login.model.InstructionMode;

import java.util.List;

import listener.ItemClickListener;

public class ChooseInstructionLangAdapter extends BaseQuickAdapter<InstructionMode.LangListBean, BaseViewHolder> {
    public ItemClickListener onItemClickListener;

    public ChooseInstructionLangAdapter(List data, ItemClickListener listener) {
        super(R.layout.item_choose_lang, data);
        onItemClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, InstructionMode.LangListBean item) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(item.getLangName());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the row's place at that
                // moment rather than its place when the row was bound.
                onItemClickListener.onItemClick(item, holder.getLayoutPosition());
            }
        });

    }
}
