/*
 * Connects a recharge-history holder to the six views of its row. The constructor finds the date,
 * card number, pay-type icon, pay-type text, price and status views in the source view and assigns
 * them to the holder. unbind drops the target and sets all six fields back to null; calling it
 * again throws.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class RechargeHistoryViewBinder$Holder_ViewBinding implements Unbinder {
    private RechargeHistoryViewBinder.Holder target;

    @UiThread
    public RechargeHistoryViewBinder$Holder_ViewBinding(RechargeHistoryViewBinder.Holder target, View source) {
        this.target = target;

        // Each lookup throws at construction time if its id is missing or the view has another
        // type.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
        target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.cardNumTv, "field 'cardNumTv'", TextView.class);
        target.typeIv = Utils.findRequiredViewAsType(source, R.id.typeIv, "field 'typeIv'", ImageView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeHistoryViewBinder.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later call finds null and
        // throws.
        this.target = null;

        target.dateTv = null;
        target.cardNumTv = null;
        target.typeIv = null;
        target.typeTv = null;
        target.priceTv = null;
        target.statusTv = null;
    }
}
