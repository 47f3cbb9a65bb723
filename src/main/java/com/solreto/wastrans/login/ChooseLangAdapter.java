/*
 * Lists LanguageModel entries as selectable rows and labels each one from its code. The row whose
 * code equals selectedCode gets the selected background and white text, and every other row gets
 * the unselected background and dark text. A tap on a row's text passes the clicked view and the
 * row position to the OnItemChildClickListener. Moving the highlight takes a call to
 * setSelectedCode, which rebinds every row.
 */
package com.solreto.wastrans.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.login.user.model.LanguageModel;

import java.util.List;

import listener.OnItemChildClickListener;

public class ChooseLangAdapter extends BaseQuickAdapter<LanguageModel, BaseViewHolder> {
    public OnItemChildClickListener onItemClickListener;
    /**
     * Code of the highlighted language. It is compared with TextUtils.equals, so a null value
     * matches only an item whose code is also null.
     */
    public String selectedCode;

    public ChooseLangAdapter(List data, OnItemChildClickListener listener) {
        super(R.layout.item_choose_lang, data);
        onItemClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, LanguageModel item) {
        TextView tv = holder.getView(R.id.tv);
        if (TextUtils.equals(selectedCode, item.getCode())) {
            tv.setBackgroundResource(R.drawable.shape_choose_lang_selected);
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.shape_choose_lang_unselect);
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.black_text));
        }
        tv.setText(getLangDisplayName(item.getCode()));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler gets the view and position but not the item, so it has to index into
                // the same data list the adapter shows.
                onItemClickListener.onItemChildClick(v, holder.getLayoutPosition());
            }
        });

    }

    public final String getResString(int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * Underscores are stripped before matching, so "en_US" and "enUS" both give the English label.
     * Any other non-empty code falls back to the zh label, and a null or empty code returns an
     * empty string. Each label is the localized resource string followed by the language's own
     * name in parentheses.
     */
    public final String getLangDisplayName(String code) {
        String displayName = "";
        if (!TextUtils.isEmpty(code)) {
            code = code.replaceAll("_", "");
            switch (code) {
                case "zh":
                    displayName = getResString(R.string.zh) + " (中文)";
                    break;
                case "enUS":
                    displayName = getResString(R.string.enUS) + " (English)";
                    break;
                case "frFR":
                    displayName = getResString(R.string.frFR) + " (Français)";
                    break;
                case "deDE":
                    displayName = getResString(R.string.deDE) + " (Deutsch)";
                    break;
                case "ruRU":
                    displayName = getResString(R.string.ruRU) + " (русский)";
                    break;
                case "esES":
                    displayName = getResString(R.string.esES) + " (Español)";
                    break;
                case "zhTW":
                    displayName = getResString(R.string.zhTW) + " (中文-繁體)";
                    break;
                case "arSA":

                    displayName = getResString(R.string.arSA) + "(العربية) ";
                    break;
                case "koKR":

                    displayName = getResString(R.string.koKR) + " (한국어)";
                    break;
                case "jaJP":

                    displayName = getResString(R.string.jaJP) + " (日本語)";
                    break;
                case "viVN":

                    displayName = getResString(R.string.viVN) + " (Tiếng Việt)";
                    break;
                case "thTH":

                    displayName = getResString(R.string.thTH) + " (тайский)";
                    break;
                default:
                    displayName = getResString(R.string.zh) + " (中文)";
                    break;
            }
        }
        return displayName;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so both the previously highlighted row and the new
     * one are redrawn.
     */
    public void setSelectedCode(String code) {
        this.selectedCode = code;
        notifyDataSetChanged();
    }
}
