/*
 * Binds the language screen's refresh layout and confirm button on top of the base list binding.
 * The constructor binds the base views first, through super, and then its own. unbind clears its
 * own two fields before handing over to the base unbind, and it throws if called a second time.
 */
package com.solreto.wastrans.login;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivitySingleList_ViewBinding;

public class Ac_ChooseLang_ViewBinding extends BaseActivitySingleList_ViewBinding {
  public Ac_ChooseLang target;

  @UiThread
  public Ac_ChooseLang_ViewBinding(Ac_ChooseLang target, View source) {
    super(target, source);

    this.target = target;

    target.layRefresh = Utils.findRequiredViewAsType(source, R.id.layRefresh, "field 'layRefresh'", SwipeRefreshLayout.class);
    target.sure = Utils.findRequiredView(source, R.id.sure, "field 'sure'");
  }

  @Override
  public void unbind() {
    Ac_ChooseLang target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.layRefresh = null;
    target.sure = null;

    super.unbind();
  }
}
