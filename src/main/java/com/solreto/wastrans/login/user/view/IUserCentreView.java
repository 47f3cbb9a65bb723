/*
 * A BaseView that adds no methods.
 */
package com.solreto.wastrans.login.user.view;

import com.solreto.wastrans.core.BaseView;

public interface IUserCentreView extends BaseView {
}
