/*
 * Wires an order-user holder to its views. The constructor finds the name text, rating bar and tag
 * layout in the given item view and stores them on the holder. unbind sets those same fields back
 * to null so the holder no longer holds the views. The binding keeps its target until unbind runs,
 * and unbind can run only once.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class OrderUserInfoViewBinder$Holder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means unbind has already run.
     */
    private OrderUserInfoViewBinder.Holder target;

    @UiThread
    public OrderUserInfoViewBinder$Holder_ViewBinding(OrderUserInfoViewBinder.Holder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all three views.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderUserInfoViewBinder.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.ratingBar = null;
        target.tagLayout = null;
    }
}
