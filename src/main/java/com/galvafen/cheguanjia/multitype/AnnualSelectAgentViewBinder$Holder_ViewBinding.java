/*
 * Connects an AnnualSelectAgentViewBinder.Holder to its row views and later disconnects it. The
 * constructor fills avatarIv, nameTv, infoTv and ratingBar from source by id. It then attaches
 * debounced click listeners on seeTv and selectTv that call onSeeClick and onSelectClick. unbind
 * clears those four fields and both listeners, and it throws if called a second time.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;

public class AnnualSelectAgentViewBinder$Holder_ViewBinding implements Unbinder {
  private AnnualSelectAgentViewBinder.Holder target;

  /**
   * Holds selectTv so unbind can detach its listener.
   */
  private View view2131296748;

  /**
   * Holds seeTv so unbind can detach its listener.
   */
  private View view2131296745;

  @UiThread
  public AnnualSelectAgentViewBinder$Holder_ViewBinding(AnnualSelectAgentViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // The local view is reused for each clickable view, so each one is copied into its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.seeTv, "method 'onSeeClick'");
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectTv, "method 'onSelectClick'");
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualSelectAgentViewBinder.Holder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.infoTv = null;
    target.ratingBar = null;

    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
  }
}
