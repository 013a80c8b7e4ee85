/*
 * Binds editText, typeTv and mapView of AnnualStationFragment on top of the bindings its parent
 * class makes, and routes typeTv clicks to onTypeClick. unbind clears these fields and the typeTv
 * listener first, then calls super.unbind so the parent clears its own.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;

public class AnnualStationFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {

    private AnnualStationFragment target;
    private View typeTvView;

    @UiThread
    public AnnualStationFragment_ViewBinding(final AnnualStationFragment target, View source) {
        // The parent binds its views into the same target before this class adds its own.
        super(target, source);

        this.target = target;
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.typeTv, "field 'typeTv' and method 'onTypeClick'");
        target.typeTv = Utils.castView(view, R.id.typeTv, "field 'typeTv'", TextView.class);
        typeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTypeClick();
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        AnnualStationFragment target = this.target;
        // A null target means this binding was already unbound, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.typeTv = null;
        target.mapView = null;

        typeTvView.setOnClickListener(null);
        typeTvView = null;

        // Called last so the parent's clearing runs after this class has released its own views.
        super.unbind();
    }
}
