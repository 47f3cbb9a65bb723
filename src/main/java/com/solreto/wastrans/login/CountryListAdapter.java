/*
 * Shows CountryModel rows grouped by the first letter of getFirstPinYin, with a letter header
 * shown only on the first row of each group. It also supports jumping by letter through
 * SectionIndexer. Headers come from comparing each row with the row above it, so grouping only
 * works when the items are already ordered by that letter.
 */
package com.solreto.wastrans.login;

import android.view.View;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.login.model.CountryModel;

import app.common.Logger;

import java.util.List;

import listener.OnItemChildClickListener;

public class CountryListAdapter extends BaseQuickAdapter<CountryModel, BaseViewHolder> implements SectionIndexer {
    public OnItemChildClickListener onItemClickListener;

    public CountryListAdapter(List data, OnItemChildClickListener listener) {
        super(R.layout.item_country_list, data);
        onItemClickListener = listener;
    }


    @Override
    public void convert(BaseViewHolder holder, CountryModel item) {
        String str = item.getFirstPinYin();
        // getFirstPinYin must be non-empty for every row, since charAt(0) is read unconditionally.
        char c = (str.toUpperCase()).charAt(0);
        if (holder.getLayoutPosition() == 0) {
            holder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tag, "" + c);
        } else {
            // The header depends on the previous item. For example, first letters A, A, B show
            // headers on rows 0 and 2 and hide the header on row 1. GONE keeps a hidden header
            // from taking up space.
            CountryModel mContent = getData().get(holder.getLayoutPosition() - 1);
            if (str.toUpperCase().charAt(0) != mContent.getFirstPinYin().toUpperCase()
                    .charAt(0)) {
                holder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_tag, "" + c);
            } else {
                holder.getView(R.id.tv_tag).setVisibility(View.GONE);

            }
        }
        Logger.logWarning("dasdasdasdad    " + item.getAddress());
        holder.setText(R.id.tv_country, item.getAddress());
        // With no listener set, taps are ignored. Otherwise the listener gets the layout position
        // as it is at tap time.
        holder.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemChildClick(v, holder.getLayoutPosition());
                }
            }
        });

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * sectionIndex is compared directly with the upper-cased first letter as a character code, so
     * callers pass the letter itself, e.g. 'B' (66). Returns the first matching row, or -1 when no
     * row matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getFirstPinYin().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps first letters A to Z onto 0 to 25. Anything else maps to 26, including lowercase
     * letters, since nothing is upper-cased here.
     */
    @Override
    public int getSectionForPosition(int position) {
        char fristPinyin = getData().get(position).getFirstPinYin().charAt(0);
        if (fristPinyin >= 'A' && fristPinyin <= 'Z') {
            return fristPinyin - 'A';
        }
        return 26;
    }
}
