/*
 * Connects a SimpleInfoViewBinder.Holder to the title view and three label and value pairs in its
 * layout. The constructor resolves all seven views by id and type, throwing if any is missing, and
 * unbind releases them. Each binding object can be unbound only once.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class SimpleInfoViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a repeat call.
   */
  private SimpleInfoViewBinder.Holder target;

  @UiThread
  public SimpleInfoViewBinder$Holder_ViewBinding(SimpleInfoViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleInfoViewBinder.Holder target = this.target;
    // Throws on the second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
  }
}
