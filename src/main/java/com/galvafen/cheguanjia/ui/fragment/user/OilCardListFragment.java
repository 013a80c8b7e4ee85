/*
 * Lists the user's oil cards and reloads them each time the fragment resumes. The add button opens
 * the oil card apply screen. The "select_mode" argument decides whether the card rows are built
 * with selection turned on.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.NoDataViewBinder;
import com.galvafen.cheguanjia.multitype.OilCardTipViewBinder;
import com.galvafen.cheguanjia.multitype.OilCardViewBinder;
import com.galvafen.cheguanjia.multitype.model.OilCard;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.OilCardListPresenter;

@Route(path = "/user/oil_card_list")
public class OilCardListFragment extends CommonTitleListFragment {

    OilCardListPresenter presenter;

    //是否是选择模式
    boolean selectMode;

    @Override
    protected void initData(View view) {
        // Read before super.initData so the flag is already set if the parent setup calls
        // registerAdapter, which passes it to OilCardViewBinder. getArguments must not be null
        // here.
        selectMode = getArguments().getBoolean("select_mode", false);
        super.initData(view);
        setTitle("加油卡");
        presenter = new OilCardListPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume means a card added on the apply screen appears when the user comes
        // back.
        presenter.loadData();
    }

    @OnClick(R.id.addTv)
    void onAddClick() {
        ARouter.getInstance()
                .build(RouteUtils.createFragment("/user/oil_card_apply").build())
                .navigation(getActivity());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_oil_card_list;
    }

    @Override
    protected void registerAdapter() {
        // Three row types: a ViewStatus for the empty state, a plain String tip, and OilCard rows.
        adapter.register(ViewStatus.class, new NoDataViewBinder());
        adapter.register(String.class, new OilCardTipViewBinder());
        //是否是选择模式
        adapter.register(OilCard.class, new OilCardViewBinder(selectMode));
    }
}
