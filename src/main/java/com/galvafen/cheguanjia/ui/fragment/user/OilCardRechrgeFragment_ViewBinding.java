package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

/**
 * Binds the recharge screen's list, payment radio buttons and card number field directly as an
 * Unbinder, with no parent binding. It sends taps on the card number field and the submit button
 * to the fragment's handlers. unbind nulls every field it set and removes both listeners.
 */
public class OilCardRechrgeFragment_ViewBinding implements Unbinder {

    private OilCardRechrgeFragment target;

    private View cardNoView;
    private View submitView;

    @UiThread
    public OilCardRechrgeFragment_ViewBinding(final OilCardRechrgeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing from the layout or is not of the given type,
        // so a layout change fails here instead of later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.wechatRb = Utils.findRequiredViewAsType(source, R.id.wechatRb, "field 'wechatRb'", RadioButton.class);
        target.alipayRb = Utils.findRequiredViewAsType(source, R.id.alipayRb, "field 'alipayRb'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);

        // cardNoTv is both a bound field and a click target. That is why the view is found once,
        // then cast and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.cardNoTv, "field 'cardNoTv' and method 'onCardNoClick'");
        target.cardNoTv = Utils.castView(view, R.id.cardNoTv, "field 'cardNoTv'", TextView.class);
        cardNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardNoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.submitBt, "method 'onSubmitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled. A second call
        // throws.
        OilCardRechrgeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fragment's view fields stops it from holding views after the view is
        // destroyed.
        target.recyclerView = null;
        target.wechatRb = null;
        target.alipayRb = null;
        target.radioGroup = null;
        target.cardNoTv = null;

        cardNoView.setOnClickListener(null);
        cardNoView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
