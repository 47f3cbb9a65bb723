/*
 * Binds NormalTranslateFragment's views on top of the base list binding. The base constructor
 * binds the shared list views first. This class then binds twelve fragment fields and attaches
 * debouncing listeners to eight views, all forwarding to target.onClick. unbind clears its own
 * fields and listeners, then hands over to the base unbind.
 */
package com.solreto.wastrans.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseFragmentList_ViewBinding;
import com.solreto.wastrans.weight.OnOfflineSwitchView;

/**
 * Binds the list views through the base binding, then the fragment's own views, and routes eight
 * views' clicks to target.onClick.
 */
public class NormalTranslateFragment_ViewBinding extends BaseFragmentList_ViewBinding {
  /**
   * Kept with the subclass type so unbind can clear NormalTranslateFragment's own fields; it is
   * null after unbind.
   */
  private NormalTranslateFragment target;

  /**
   * Fixed at eight slots, matching the eight ids below. A longer id list would throw
   * ArrayIndexOutOfBoundsException in the loop, and a shorter one would leave null slots that
   * unbind dereferences.
   */
  private final View[] clickViews = new View[8];

  @UiThread
  public NormalTranslateFragment_ViewBinding(final NormalTranslateFragment target, View source) {
    // The base views are bound before this class's fields, because the super call must come first
    // in a Java constructor.
    super(target, source);
    this.target = target;

    target.layTranFrom = Utils.findRequiredViewAsType(source, R.id.lay_tran_from, "field 'layTranFrom'", ImageView.class);
    target.layTranTo = Utils.findRequiredViewAsType(source, R.id.lay_tran_to, "field 'layTranTo'", ImageView.class);
    target.ivMainGif = Utils.findRequiredViewAsType(source, R.id.main_gif_pic, "field 'ivMainGif'", ImageView.class);
    target.mainGifView = Utils.findRequiredView(source, R.id.main_gif_view, "field 'mainGifView'");
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    target.layBottom = Utils.findRequiredView(source, R.id.lay_bottom, "field 'layBottom'");
    target.layInput = Utils.findRequiredViewAsType(source, R.id.lay_input, "field 'layInput'", RelativeLayout.class);
    target.etTrans = Utils.findRequiredViewAsType(source, R.id.et_trans, "field 'etTrans'", EditText.class);
    target.btTrans = Utils.findRequiredViewAsType(source, R.id.bt_trans, "field 'btTrans'", Button.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.layoutNeterror = Utils.findRequiredView(source, R.id.lay_neterror, "field 'layoutNeterror'");
    target.onOfflineSwitchView = Utils.findRequiredViewAsType(source, R.id.OnOfflineSwitchView, "field 'onOfflineSwitchView'", OnOfflineSwitchView.class);
    // lay_speak_to and lay_speak_from only receive clicks and get no field. The other six ids are
    // also bound as fields, so both lookups return the same view.
    int[] ids = {R.id.lay_tran_to, R.id.lay_tran_from, R.id.bt_trans, R.id.bt_cancel, R.id.lay_speak_to,
        R.id.lay_speak_from, R.id.lay_neterror, R.id.OnOfflineSwitchView};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    NormalTranslateFragment target = this.target;
    // A repeated unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layTranFrom = null;
    target.layTranTo = null;
    target.ivMainGif = null;
    target.mainGifView = null;
    target.tvMain = null;
    target.layBottom = null;
    target.layInput = null;
    target.etTrans = null;
    target.btTrans = null;
    target.btCancel = null;
    target.layoutNeterror = null;
    target.onOfflineSwitchView = null;
    // Detaching each listener drops the views' references to the anonymous listeners that capture
    // target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    // The base cleanup runs last, after this class has cleared everything it bound.
    super.unbind();
  }
}
