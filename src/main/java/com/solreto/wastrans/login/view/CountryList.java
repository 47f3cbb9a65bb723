/*
 * A BaseViewList that adds no methods.
 */
package com.solreto.wastrans.login.view;

import com.solreto.wastrans.core.BaseViewList;

public interface CountryList extends BaseViewList {
}
