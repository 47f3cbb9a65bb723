package com.solreto.wastrans.home.listener;

/**
 * One flag per menu item: MenuPopupWindow sends 1 to 8, LanguagePopup 1 to 9 (HomeActivity).
 */
public interface OnMenuClickListener {
    //菜单项的点击事件监听
    void OnMenuClickListener(int flag);
}
