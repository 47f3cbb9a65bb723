/*
 * Declares one paged fetch that takes a page number and a page size.
 */
package com.solreto.wastrans.login.user.presenter;

public interface IAttentionPresenter {
    void getAttentionNoUserData(int page,int size);
}
