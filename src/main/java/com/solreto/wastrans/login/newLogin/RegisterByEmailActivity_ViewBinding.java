/*
 * Binds RegisterByEmailActivity's views and routes six clickable views to its onClick. The
 * constructor fills ten fields with type-checked lookups, then builds clickViews to match the id
 * list and gives each view a debouncing listener. unbind clears the fields, detaches the listeners
 * and drops the array, and a second call throws.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

/**
 * Binds RegisterByEmailActivity's views and sends the clickable ones to target.onClick.
 */
public class RegisterByEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null marks that the bindings were cleared.
   */
  public RegisterByEmailActivity target;

  /**
   * Created in the constructor with one slot per click id and set to null by unbind.
   */
  public View[] clickViews;

  @UiThread
  public RegisterByEmailActivity_ViewBinding(RegisterByEmailActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivAccountClose = Utils.findRequiredViewAsType(source, R.id.ivAccountClose, "field 'ivAccountClose'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvTreaty = Utils.findRequiredViewAsType(source, R.id.tvTreaty, "field 'tvTreaty'", TextView.class);
    target.llTreaty = Utils.findRequiredViewAsType(source, R.id.llTreaty, "field 'llTreaty'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.rlCreate = Utils.findRequiredViewAsType(source, R.id.rlCreate, "field 'rlCreate'", RelativeLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    target.rlCreateByMobile = Utils.findRequiredViewAsType(source, R.id.rlCreateByMobile, "field 'rlCreateByMobile'", RelativeLayout.class);
    target.passwordLine = Utils.findRequiredView(source, R.id.passwordLine, "field 'passwordLine'");
    // Some of these ids are also bound as fields, such as ivAccountClose, rlCreate and
    // rlCreateByMobile, so both lookups return the same view.
    int[] ids = {R.id.rlAgreement, R.id.ivAccountClose, R.id.rlCreate, R.id.rlCreateByMobile, R.id.tvEnglishSkills, R.id.ivBack};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Uses the captured constructor parameter, not this.target, so the listener keeps
          // calling the activity until unbind removes it.
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    RegisterByEmailActivity target = this.target;
    // This check runs before clickViews is used, so a second unbind throws here and never iterates
    // the null array.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.ivAccountClose = null;
    target.checkbox = null;
    target.tvTreaty = null;
    target.llTreaty = null;
    target.etAccount = null;
    target.rlCreate = null;
    target.tvCreate = null;
    target.rlCreateByMobile = null;
    target.passwordLine = null;
    // The listeners must be detached before the array is dropped, since the array is the only path
    // to those views here.
    for (View v : clickViews) v.setOnClickListener(null);
    clickViews = null;
  }
}
