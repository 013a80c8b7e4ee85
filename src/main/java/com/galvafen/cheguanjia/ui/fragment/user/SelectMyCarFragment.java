/*
 * Shows the user's saved plates as a titled list and lets them add one. The toolbar's add icon
 * routes to the add-plate screen, and onResume asks the presenter to load again every time, so the
 * list is requested again when the user comes back from that screen.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.SelectCarViewBinder;
import com.galvafen.cheguanjia.multitype.model.Plate;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.SelectMyCarPresenter;

@Route(path = "/user/selectMyCar")
public class SelectMyCarFragment extends CommonTitleListFragment {
    SelectMyCarPresenter presenter;

    @Override
    protected void initData(View view) {
        presenter = new SelectMyCarPresenter(this);
        super.initData(view);
        setTitle("选择我的车辆");
        toolbar.addImageMenu(R.drawable.ic_add, v -> {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/add_car_plate").build()).navigation(getActivity());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        // Plate items are drawn by SelectCarViewBinder, and no other item type gets a binder here.
        adapter.register(Plate.class, new SelectCarViewBinder());
    }
}
