/*
 * Posts country and language list requests through BasePresenter helpers and hands the results to
 * the CountryList view. Each call tags its result with the caller's requestCode, so one view can
 * tell the replies apart.
 */
package com.solreto.wastrans.login.presenter.impl;

import com.solreto.wastrans.constant.UrlCentre;
import com.solreto.wastrans.core.BasePresenter;
import com.solreto.wastrans.core.BaseViewList;
import com.solreto.wastrans.login.presenter.ICountryPresenter;
import com.solreto.wastrans.login.view.CountryList;

import java.util.HashMap;

public class CountryListImp extends BasePresenter implements ICountryPresenter {
    private CountryList countryList;

    public CountryListImp(BaseViewList baseViewList) {
        super(baseViewList);
        // The constructor casts, so the view passed in must be a CountryList or construction
        // throws ClassCastException.
        countryList = (CountryList) baseViewList;
    }

    @Override
    public void getCountryList(int requestCode) {
       doPostListNoModel(UrlCentre.USER_INFO_COUNTRY_LIST,countryList,requestCode);
    }

    @Override
    public void getCountryListChild(String parentId, int requestCode) {
        HashMap<String,Object> hashMap=new HashMap<>();
        // parentId is the only parameter sent; a null id is put into the map as it is.
        hashMap.put("parentId",parentId);
        doPostListNoModelParams(UrlCentre.USER_INFO_COUNTRY_LIST_CHILD,hashMap,countryList,requestCode);
    }

    @Override
    public void getAllLang(int requestCode) {
        doPostListNoModel(UrlCentre.GET_ALL_LANG,countryList,requestCode);
    }
}
