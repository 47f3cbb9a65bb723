/*
 * Feeds an expandable list. Each group is a WrapLangMode that wraps one headline language, and
 * each child is a TranslateLanModel. Group and child rows are inflated from separate layouts.
 * Binding builds a "name(looked-up name)" label and hides the group arrow when the group has no
 * children. Taps on either kind of row go to one SelectListener: a group tap passes the whole
 * WrapLangMode and a child tap passes the chosen TranslateLanModel. The listener can be assigned
 * directly or through setListener, and taps are ignored while it is null.
 */
package com.solreto.wastrans.home.adapter;

import com.solreto.wastrans.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.bean.WrapLangMode;
import com.solreto.wastrans.home.viewholder.LangChildViewHolder;
import com.solreto.wastrans.home.listener.SelectListener;
import com.solreto.wastrans.home.viewholder.LangParentViewHolder;
import com.solreto.wastrans.weight.expandrecyclerview.ExpandableRecyclerViewAdapter;
import com.solreto.wastrans.weight.expandrecyclerview.models.ExpandableGroup;

import app.common.LanguageNameUtil;

import java.util.List;

import expand.OnGroupItemClickListener;

/**
 * 外文语言显示适配器
 */
public class CommonMultiLangAdapter extends ExpandableRecyclerViewAdapter<LangParentViewHolder, LangChildViewHolder> {

  
  /**
   * Receives both group and child taps. It stays null until assigned, and while it is null both
   * kinds of tap are ignored.
   */
  public SelectListener listener;
  
  public CommonMultiLangAdapter(List<? extends ExpandableGroup> groups) {
    super(groups);
  }

  /**
   * 创建分组
   */
  @Override
  public LangParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_lang_parent, parent, false);
    return new LangParentViewHolder(view);
  }

  /**
   * 创建子项
   */
  @Override
  public LangChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_lang_child, parent, false);
    return new LangChildViewHolder(view);
  }

  /**
   * 绑定父项的值
   */
  @Override
  public void onBindGroupViewHolder(LangParentViewHolder holder, int flatPosition, ExpandableGroup group) {
    // Every group given to this adapter must be a WrapLangMode; any other ExpandableGroup throws
    // ClassCastException at this cast.
    final WrapLangMode wrapGroup = (WrapLangMode) group;

    TranslateLanModel translateLanModel = (TranslateLanModel) wrapGroup.getBaiduLanModel();
    //百度语言
    String baiduFlag = translateLanModel.getFlagCode();
    String baiduLan = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), baiduFlag);
    //赋值给分组标题显示
    if (TextUtils.equals(translateLanModel.getName(), "中文")) {
      holder.groupNameText.setText(translateLanModel.getName() + "(" + baiduLan + ")");
    } else {
      holder.groupNameText.setText(translateLanModel.getShowName() + "(" + baiduLan + ")");
    }


    // The arrow only appears when there are children to expand. A group with an empty item list
    // therefore looks like a plain row, though a tap on it still reaches the listener.
    if (wrapGroup.getItems().size() > 0) {
      holder.arrowIcon.setVisibility(View.VISIBLE);
    } else {
      holder.arrowIcon.setVisibility(View.GONE);
    }

    //点击处理
    holder.setOnGroupItemClickListener(new OnGroupItemClickListener() {
      @Override
      public void onGroupItemClick(int groupPosition) {
        if (listener != null) {
          listener.onGroupClickListener(wrapGroup);
        }
      }
    });
  }

  /**
   * 绑定子项内容
   */
  @Override
  public void onBindChildViewHolder(LangChildViewHolder holder, int flatPosition, ExpandableGroup group, final int childIndex) {
    final WrapLangMode wrapGroup = (WrapLangMode) group;
    if (group instanceof WrapLangMode) {
      WrapLangMode viewModel = wrapGroup;
      Object object = viewModel.getItems().get(childIndex);
      // Only TranslateLanModel children get a label: getLanguageName goes before the parentheses
      // and getRLanguageName inside them.
      if (object instanceof TranslateLanModel) {
        TranslateLanModel translateLanModel = (TranslateLanModel) object;
        String languageName = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), translateLanModel.getFlagCode());
        String languageName1 = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), translateLanModel.getFlagCode());
        holder.nameText.setText(languageName1 + "(" + languageName + ")");

      }
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // The child is fetched again at tap time, using the group and the childIndex captured at
          // bind. The cast requires the child to be a TranslateLanModel.
          TranslateLanModel translateLanModel = (TranslateLanModel) wrapGroup.getItems().get(childIndex);
          listener.onChildClickListener(translateLanModel);
        }
      }
    });
  }
  
  
  /**
   * Has the same effect as assigning the public field and replaces any earlier listener.
   */
  public void setListener(SelectListener listener){
    this.listener = listener;  
  }
}
