/*
 * Drives a two-level language picker in which each group is a WrapLangMode whose header shows a
 * main language and whose children are TranslateLanModel entries. The
 * ExpandableRecyclerViewAdapter base maps flat positions to a group and child index before calling
 * the bind methods here, and group and child rows are inflated from separate layouts. Clicks on
 * either level go to a single SelectListener installed through setListener, and taps do nothing
 * while it is null.
 */
package com.solreto.wastrans.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.bean.WrapLangMode;
import com.solreto.wastrans.home.viewholder.LangChildViewHolder;
import com.solreto.wastrans.home.viewholder.LangParentViewHolder;
import com.solreto.wastrans.weight.expandrecyclerview.ExpandableRecyclerViewAdapter;
import com.solreto.wastrans.weight.expandrecyclerview.models.ExpandableGroup;

import app.common.LanguageNameUtil;

import com.solreto.wastrans.home.listener.SelectListener;

import java.util.List;

import expand.OnGroupItemClickListener;

public class SelectLangAdapter extends ExpandableRecyclerViewAdapter<LangParentViewHolder, LangChildViewHolder> {

    /**
     * Read at click time rather than bind time, so a listener set after the rows are bound still
     * receives clicks.
     */
    public SelectListener listener;

    public SelectLangAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public LangParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lang_parent, parent, false);
        return new LangParentViewHolder(view);
    }

    @Override
    public LangChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lang_child, parent, false);
        return new LangChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(LangChildViewHolder holder, int flatPosition, final ExpandableGroup group, final int childIndex) {
        // Only children that are TranslateLanModel get their label set here.
        final WrapLangMode langMode = (WrapLangMode) group;
        if (group instanceof WrapLangMode) {
            Object obj = langMode.getItems().get(childIndex);
            if (obj instanceof TranslateLanModel) {
                TranslateLanModel name = (TranslateLanModel) obj;
                String languageCode = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), name.getFlagCode());
                String languageName = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), name.getFlagCode());
                // The label is the localized name followed by the second LanguageNameUtil name in
                // parentheses, in the same form as the search rows.
                holder.nameText.setText(languageName + "(" + languageCode + ")");
            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The child is fetched again from the group at click time, using the
                    // childIndex captured at bind.
                    final TranslateLanModel model = (TranslateLanModel) langMode.getItems().get(childIndex);
                    listener.onChildClickListener(model);
                }
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(LangParentViewHolder holder, int flatPosition, final ExpandableGroup group) {
        final WrapLangMode name = (WrapLangMode) group;
        // The header describes the group's own language from getBaiduLanModel, not its first
        // child.
        final TranslateLanModel model = (TranslateLanModel) name.getBaiduLanModel();
        String languageName = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), model.getFlagCode());
        // For the language whose name equals this fixed literal the raw name is shown; every other
        // language shows its show name, each followed by the localized name in parentheses.
        if (TextUtils.equals(model.getName(), "中文")) {
            holder.groupNameText.setText(model.getName() + "(" + languageName + ")");
        } else {
            holder.groupNameText.setText(model.getShowName() + "(" + languageName + ")");
        }

        // The arrow appears only when the group has children, so a childless group looks like a
        // plain row.
        if (name.getItems().size() > 0) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }

        // Group clicks go through the holder's own listener hook; the position argument is ignored
        // and the whole group is passed on.
        holder.setOnGroupItemClickListener(new OnGroupItemClickListener() {
            @Override
            public void onGroupItemClick(int position) {
                if (listener != null) {
                    listener.onGroupClickListener(name);
                }
            }
        });
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
