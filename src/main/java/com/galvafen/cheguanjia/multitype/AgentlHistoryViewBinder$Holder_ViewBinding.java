/*
 * Connects an agent-history row holder to its layout. Four display TextViews are looked up and
 * stored. The delete and contact texts are also stored, and each gets a debounced click handler
 * that calls the holder's onDeleteClick or onContactClick. Unbind may run only once: it nulls all
 * six holder fields, then removes the two handlers.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AgentlHistoryViewBinder$Holder_ViewBinding implements Unbinder {
  private AgentlHistoryViewBinder.Holder target;

  /**
   * These two fields keep the clickable views so that unbind can remove their handlers after the
   * holder fields have been cleared.
   */
  private View view2131296453;

  private View view2131296424;

  @UiThread
  public AgentlHistoryViewBinder$Holder_ViewBinding(final AgentlHistoryViewBinder.Holder target,
      View source) {
    this.target = target;

    // Holds each clickable view as it is looked up, cast into the holder field, and kept for
    // unbind.
    View view;
    target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.cardNumTv, "field 'cardNumTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.agentTv = Utils.findRequiredViewAsType(source, R.id.agentTv, "field 'agentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deleteTv, "field 'deleteTv' and method 'onDeleteClick'");
    target.deleteTv = Utils.castView(view, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactTv, "field 'contactTv' and method 'onContactClick'");
    target.contactTv = Utils.castView(view, R.id.contactTv, "field 'contactTv'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentlHistoryViewBinder.Holder target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumTv = null;
    target.statusTv = null;
    target.agentTv = null;
    target.dateTv = null;
    target.deleteTv = null;
    target.contactTv = null;

    // Clearing the handlers releases the holder that each anonymous listener captured.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
