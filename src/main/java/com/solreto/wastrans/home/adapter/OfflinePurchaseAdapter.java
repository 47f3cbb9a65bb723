/*
 * Lists languages in the offline purchase view, each as a single label. The caller fills the
 * public items list, whose elements must be TranslateLanModel. No setter calls notify, so after
 * filling the list the caller must refresh the adapter itself.
 */
package com.solreto.wastrans.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.common.LanguageNameUtil;

import java.util.ArrayList;

/**
 * 主页顶部---》离线购买----》语言列表
 */
public class OfflinePurchaseAdapter extends RecyclerView.Adapter<OfflinePurchaseAdapter.OfflinePurchaseViewHolder> {
    /**
     * This is a raw list, and each element is cast on bind. A null list gives zero rows instead of
     * an error.
     */
    public ArrayList items;

    @Override
    public OfflinePurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427483, parent, false);
        return new OfflinePurchaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflinePurchaseViewHolder holder, int position) {
        TranslateLanModel translateLanModel = (TranslateLanModel)items.get(position);
        String laFlag = translateLanModel.getFlagCode();
        String languageName = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), laFlag);
        // The looked-up language name comes first and the model's own name goes in parentheses.
        // Items named "中文" use the name field and the others their show name.
        if (TextUtils.equals(translateLanModel.getName(), "中文")){
            holder.label.setText(languageName+"("+translateLanModel.getName()+")");
        }else {
            holder.label.setText(languageName +"("+translateLanModel.getShowName()+")");
        }
    }

    @Override
    public int getItemCount() {
        if (items != null){
            return items.size();
        }
        return 0;
    }

    /**
     * Looks up the tvLanName label once per inflated row, so binding only sets its text.
     */
    public class OfflinePurchaseViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public OfflinePurchaseViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tvLanName);
        }
    }
}
