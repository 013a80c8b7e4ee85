/*
 * Fragment base class whose layout must contain a CenterToolbar with id toolbar. It wires the
 * toolbar's back action to onBackPressed and sets the centered title.
 */
package com.miviro.base;

import android.support.annotation.StringRes;
import android.view.InflateException;
import android.view.View;

import com.miviro.base.widget.CenterToolbar;

public abstract class ToolbarFragment extends BaseFragment {

    protected CenterToolbar toolbar;

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);

        // Looked up in initData, so setTitle needs onCreateView to have run first.
        toolbar = (CenterToolbar) rootView.findViewById(R.id.toolbar);

        if (toolbar == null) {
            throw new InflateException("CenterToolbar is not exist, please check your layout file");
        }

        toolbar.setBackNavigationListener(v -> onBackPressed());
    }

    protected void setTitle(String title) {
        toolbar.setCenterTitle(title);
    }

    protected void setTitle(@StringRes int strRes) {
        toolbar.setCenterTitle(getString(strRes));
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }
}
