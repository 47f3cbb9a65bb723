/*
 * A BaseView that also supplies a remark string.
 */
package com.solreto.wastrans.login.view;

import com.solreto.wastrans.core.BaseView;

public interface IMineInformationView extends BaseView {
    String getRemarkStr();
}
