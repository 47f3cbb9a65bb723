/*
 * Looks up the country list and the search box of Ac_CountryList in the given view and assigns
 * them to the activity's fields. unbind sets both fields back to null. A layout missing either id
 * makes the constructor throw.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;
import com.solreto.wastrans.login.smsGui.CountryListView;

public class Ac_CountryList_ViewBinding implements Unbinder {
  public Ac_CountryList target;

  @UiThread
  public Ac_CountryList_ViewBinding(Ac_CountryList target, View source) {
    this.target = target;

    target.lvCountry = Utils.findRequiredViewAsType(source, R.id.lv_country, "field 'lvCountry'", CountryListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    Ac_CountryList target = this.target;
    // Because target is cleared first, a repeated unbind fails here instead of touching the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCountry = null;
    target.etSearch = null;
  }
}
