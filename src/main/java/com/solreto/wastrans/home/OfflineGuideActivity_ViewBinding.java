/*
 * Wires OfflineGuideActivity to its layout. It assigns the gift image, tip text, remember icon and
 * remember row fields, and it routes taps on the close icon to target.onClick. Every id is looked
 * up as required, so whichever layout getLayoutResId picks must contain all of them. unbind nulls
 * the four fields, detaches the close listener and throws on a second call.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class OfflineGuideActivity_ViewBinding implements Unbinder {
  public OfflineGuideActivity target;

  public View viewClose;

  @UiThread
  public OfflineGuideActivity_ViewBinding(final OfflineGuideActivity target, View source) {
    this.target = target;

    View view;
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift_box, "field 'ivGift'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvContent'", TextView.class);
    target.ivRemember = Utils.findRequiredViewAsType(source, R.id.iv_remember, "field 'ivRemember'", ImageView.class);
    // llRemember is a plain View field, so no cast check is made for it.
    target.llRemember = Utils.findRequiredView(source, R.id.ll_remember, "field 'llRemember'");
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.tvContent = null;
    target.ivRemember = null;
    target.llRemember = null;

    // The close listener is removed so a late tap cannot reach the released activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
