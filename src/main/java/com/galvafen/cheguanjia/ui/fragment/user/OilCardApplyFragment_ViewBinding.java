/*
 * Binds OilCardApplyFragment's banner ImageView and sends taps on the banner and the publish
 * button to the fragment's handlers, on top of the parent list binding. unbind undoes this before
 * it clears the parent.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment_ViewBinding;

public class OilCardApplyFragment_ViewBinding extends CommonTitleListFragment_ViewBinding {

    private OilCardApplyFragment target;

    private View bannerView;
    private View publishView;


    @UiThread
    public OilCardApplyFragment_ViewBinding(final OilCardApplyFragment target, View source) {
        super(target, source);
        this.target = target;

        // One view is both the bound field and a click target. castView throws if the view is not
        // an ImageView.
        View view = Utils.findRequiredView(source, R.id.bannerView, "field 'convenientBanner' and method 'onBannerClick'");
        target.convenientBanner = Utils.castView(view, R.id.bannerView, "field 'convenientBanner'", ImageView.class);
        bannerView = view;
        // The debouncing listener ignores taps that come too soon after the last one, so a quick
        // double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBannerClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.publishBt, "method 'onPublishClick'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishClick();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind can run only once: the target is nulled here, so a second call throws.
        OilCardApplyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.convenientBanner = null;

        bannerView.setOnClickListener(null);
        bannerView = null;
        publishView.setOnClickListener(null);
        publishView = null;
        super.unbind();
    }
}
