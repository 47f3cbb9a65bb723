/*
 * Routes three list lookups (all languages, all countries, and the child regions of a parent)
 * through ApiClient's getCountryList helpers, sending results to the ListView passed in as the
 * callback. The constructor casts the ListCallback to ListView, so the callback must implement
 * both.
 */
package app.api;

import app.config.ApiUrls;

import app.request.ApiClient;
import app.request.ListCallback;

import contract.ListContract;

import ui.ListView;

import java.util.HashMap;
import java.util.Map;

public class ParentRequest extends ApiClient implements ListContract {
    public ListView view;

    public ParentRequest(ListCallback callback) {
        super(callback);
        view = (ListView)callback;
    }

    @Override
    public void getLanguageList(int requestCode) {
        // Languages use the country-list helper and differ only by URL.
        getCountryList(ApiUrls.allLanguageUrl, view, requestCode);
    }

    @Override
    public void getCountryList(int requestCode) {
        getCountryList(ApiUrls.allCountryUrl, view, requestCode);
    }

    @Override
    public void getChildList(String parentId, int requestCode) {
        // A raw map whose only entry is parentId.
        Map params = new HashMap();
        params.put("parentId",parentId);
        getCountryListWithParams(ApiUrls.regionsByParentIdUrl, params,
                view, requestCode);
    }

}
