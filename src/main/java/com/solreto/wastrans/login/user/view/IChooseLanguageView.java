/*
 * A BaseViewList that adds no methods.
 */
package com.solreto.wastrans.login.user.view;

import com.solreto.wastrans.core.BaseViewList;

public interface IChooseLanguageView extends BaseViewList {
}
