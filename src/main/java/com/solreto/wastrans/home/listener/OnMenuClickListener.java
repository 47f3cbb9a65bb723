package com.solreto.wastrans.home.listener;

/**
 * Flags sent by MenuPopupWindow run 1 to 8, one per menu item.
 */
public interface OnMenuClickListener {
    //菜单项的点击事件监听
    void OnMenuClickListener(int flag);
}
