/*
 * Links a repair-depot holder to its avatar image and four text views. The constructor finds each
 * one by id in the source view, stores it on the holder and keeps the holder as its target. unbind
 * clears the target first, then sets all five view fields to null; a second call throws because
 * the target is already gone.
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

public class RepairDepotViewBinder$Holder_ViewBinding implements Unbinder {
    private RepairDepotViewBinder.Holder target;

    @UiThread
    public RepairDepotViewBinder$Holder_ViewBinding(RepairDepotViewBinder.Holder target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view found is not an ImageView.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairDepotViewBinder.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarIv = null;
        target.distanceTv = null;
        target.nameTv = null;
        target.contentTv = null;
        target.addressTv = null;
    }
}
