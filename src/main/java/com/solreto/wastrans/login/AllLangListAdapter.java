/*
 * Shows CountryModel rows as language names under alphabet headers. A row shows the uppercased
 * first letter of its first pinyin when it is the first row or when that letter differs from the
 * row above, so headers come out right only for data sorted by that letter. Taps on a row go to
 * the supplied OnItemChildClickListener with the row's current position, and the SectionIndexer
 * methods map letters to rows.
 */
package com.solreto.wastrans.login;

import com.solreto.wastrans.R;
import android.view.View;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.login.model.CountryModel;

import java.util.List;

import listener.OnItemChildClickListener;

public class AllLangListAdapter extends BaseQuickAdapter<CountryModel, BaseViewHolder> implements SectionIndexer {

    public OnItemChildClickListener itemClickListener;

    public AllLangListAdapter(List data, OnItemChildClickListener itemClickListener) {
        super(R.layout.item_country_list, data);
        this.itemClickListener = itemClickListener;

    }

    @Override
    public void convert(BaseViewHolder helper, CountryModel item) {
        String pyName = item.getFirstPinYin();
        // Example: pinyin an, bo, bi shows headers A, B and none. getFirstPinYin must be non-empty
        // for charAt(0).
        char start = pyName.toUpperCase().charAt(0);
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tag, start + "");
        } else if (pyName.toUpperCase().charAt(0) != getData().get(helper.getLayoutPosition() - 1).getFirstPinYin()
                .toUpperCase().charAt(0)) {
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tag, start + "");
        } else {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);

        }

        helper.setText(R.id.tv_country, item.getCountryLanguage());


        // The position is read at tap time, not bind time, so it stays current after rows move;
        // with a null listener, taps do nothing.
        helper.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemChildClick(v, helper.getLayoutPosition());
                }
            }
        });
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex is compared as a character code: e.g. 66 ('B') returns the first row whose
        // uppercased letter is B, or -1 when there is none.
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getFirstPinYin();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String sortStr = getData().get(position).getFirstPinYin();
        // Not uppercased here: A to Z map to 0 to 25, and any other first character, including
        // lower case, maps to 26.
        char firstChar = sortStr.charAt(0);
        if (firstChar >= 'A' && firstChar <= 'Z') {
            return firstChar - 'A';
        } else {
            return 26;
        }
    }
}
