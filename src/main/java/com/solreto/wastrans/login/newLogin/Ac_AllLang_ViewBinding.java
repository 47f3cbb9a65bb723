/*
 * Binds the sidebar view of Ac_AllLang from the inflated layout and clears it again on unbind,
 * while the base class handles the list view fields. findRequiredViewAsType throws if the layout
 * lacks R.id.sidebar.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivitySingleList_ViewBinding;
import com.solreto.wastrans.weight.SideBar;

public class Ac_AllLang_ViewBinding extends BaseActivitySingleList_ViewBinding {
  public Ac_AllLang target;

  @UiThread
  public Ac_AllLang_ViewBinding(Ac_AllLang target, View source) {
    super(target, source);

    this.target = target;

    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    Ac_AllLang target = this.target;
    // target is nulled on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidebar = null;

    super.unbind();
  }
}
