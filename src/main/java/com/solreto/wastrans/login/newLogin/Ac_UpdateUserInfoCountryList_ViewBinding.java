/*
 * Assigns the sidebar view of Ac_UpdateUserInfoCountryList from the layout after the base class
 * binds its own views. On unbind it nulls the sidebar before letting the base class clear the
 * rest. The constructor throws if R.id.sidebar is absent.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivitySingleList_ViewBinding;
import com.solreto.wastrans.weight.SideBar;

public class Ac_UpdateUserInfoCountryList_ViewBinding extends BaseActivitySingleList_ViewBinding {
  public Ac_UpdateUserInfoCountryList target;

  @UiThread
  public Ac_UpdateUserInfoCountryList_ViewBinding(Ac_UpdateUserInfoCountryList target,
      View source) {
    super(target, source);

    this.target = target;

    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    Ac_UpdateUserInfoCountryList target = this.target;
    // target doubles as a bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidebar = null;

    super.unbind();
  }
}
