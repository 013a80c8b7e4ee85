/*
 * Shows the annual history list: initData creates an AnnualHistoryPresenter for this fragment and
 * starts loading, while registerAdapter maps AnnualHistory items to AnnualHistoryViewBinder so
 * loaded rows can render.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import com.galvafen.cheguanjia.multitype.AnnualHistoryViewBinder;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AnnualHistoryPresenter;

public class AnnualHistoryFragment extends CommonPageFragment {
    AnnualHistoryPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        presenter = new AnnualHistoryPresenter(this);
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(AnnualHistory.class, new AnnualHistoryViewBinder());
    }
}
