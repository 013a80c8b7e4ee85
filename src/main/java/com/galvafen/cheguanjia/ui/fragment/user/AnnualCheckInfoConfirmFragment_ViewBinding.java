/*
 * Binds AnnualCheckInfoConfirmFragment's own view field and publish click on top of the bindings
 * made by the parent list fragment's binding class. The parent constructor runs first; this
 * constructor then adds the subtitle field and the debounced publish listener. unbind clears this
 * class's fields and listener before handing over to the parent, and may run only once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment_ViewBinding;

public class AnnualCheckInfoConfirmFragment_ViewBinding extends CommonTitleListFragment_ViewBinding {
    private AnnualCheckInfoConfirmFragment target;

    private View publishBtView;

    @UiThread
    public AnnualCheckInfoConfirmFragment_ViewBinding(final AnnualCheckInfoConfirmFragment target, View source) {
        // The parent binds the inherited list views first, so they exist before this subclass adds
        // its own.
        super(target, source);

        // This field is separate from the parent's target field, so each class guards and clears
        // only its own bindings.
        this.target = target;

        View view;
        target.topTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'topTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.publishBt, "method 'onPublishClick'");
        publishBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishClick();
            }
        });
    }

    @Override
    public void unbind() {
        AnnualCheckInfoConfirmFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTv = null;


        publishBtView.setOnClickListener(null);
        publishBtView = null;

        // The parent is unbound last, after this class's own field and listener have been
        // released.
        super.unbind();
    }
}
