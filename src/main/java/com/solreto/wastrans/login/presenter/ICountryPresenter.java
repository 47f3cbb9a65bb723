/*
 * Presenter contract for loading country lists, child entries by parent id, and languages.
 */
package com.solreto.wastrans.login.presenter;

public interface ICountryPresenter {
    void getCountryList(int requestCode);
    void getCountryListChild(String parentId,int requestCode);
    void getAllLang(int requestCode);
}
