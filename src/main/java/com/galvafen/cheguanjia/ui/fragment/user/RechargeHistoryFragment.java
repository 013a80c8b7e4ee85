/*
 * Shows a titled, paged list of recharge records, whose rows are drawn by
 * RechargeHistoryViewBinder and whose loading is done by the presenter.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvafen.cheguanjia.multitype.RechargeHistoryViewBinder;
import com.galvafen.cheguanjia.multitype.model.Recharge;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.RechargeHistoryPresenter;

@Route(path = "/user/rechargeHistory")
public class RechargeHistoryFragment extends CommonTitlePageFragment {

    RechargeHistoryPresenter presenter;

    @Override
    protected void initData(View view) {
        // The presenter is created before super.initData(view), so it already exists if the base
        // setup calls loadData.
        presenter = new RechargeHistoryPresenter(this);
        super.initData(view);

        setTitle("加油卡充值记录");
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Recharge.class,new RechargeHistoryViewBinder());
    }

    @Override
    protected void loadData() {
        presenter.load();
    }
}
