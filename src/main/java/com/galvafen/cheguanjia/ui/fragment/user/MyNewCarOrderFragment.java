/*
 * Shows the user's new-car reservations as a paged list. initData creates the presenter, sets the
 * title, adds dividers between rows and then loads the first page. loadMore forwards each paging
 * request to the presenter after the base handling, and CarOrder items are drawn by
 * NewCarOrderViewBinder.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.NewCarOrderViewBinder;
import com.galvafen.cheguanjia.multitype.model.CarOrder;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MyNewCarOrderPresenter;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;

@Route(path = "/user/myNewCarOrder")
public class MyNewCarOrderFragment extends CommonTitlePageFragment {

    MyNewCarOrderPresenter presenter;
    @Override
    protected void initData(View v) {
        super.initData(v);
        presenter = new MyNewCarOrderPresenter(this);
        setTitle("新车预约");
        // Divider thickness is 5dp converted to pixels at the device density, for example 10px at
        // density 2.0, painted in the systemBg color.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(QMUIDisplayHelper.dpToPx(5))
                .color(getResources().getColor(R.color.systemBg))
                .build());
        presenter.load();
    }

    @Override
    public void loadMore() {
        // Base paging logic runs first, then the presenter fetches the next page.
        super.loadMore();
        presenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(CarOrder.class,new NewCarOrderViewBinder());
    }
}
