/*
 * Declares one blacklist fetch that takes a page number and a page size.
 */
package com.solreto.wastrans.login.user.presenter;

public interface IBlackListPresenter {
    void getBlackList(int page,int size);
}
