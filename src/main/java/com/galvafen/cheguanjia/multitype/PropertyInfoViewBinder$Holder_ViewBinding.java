/*
 * Binds a property-info holder's key and value text views from the given item view. On unbind it
 * clears both fields and its own target, so a second unbind throws.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class PropertyInfoViewBinder$Holder_ViewBinding implements Unbinder {
    private PropertyInfoViewBinder.Holder target;

    @UiThread
    public PropertyInfoViewBinder$Holder_ViewBinding(PropertyInfoViewBinder.Holder target, View source) {
        this.target = target;

        // Throws at construction time if the layout lacks either id or the view is not a TextView.
        target.keyTv = Utils.findRequiredViewAsType(source, R.id.keyTv, "field 'keyTv'", TextView.class);
        target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropertyInfoViewBinder.Holder target = this.target;
        // A second call finds target already null and throws here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyTv = null;
        target.valueTv = null;
    }
}
