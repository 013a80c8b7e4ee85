/*
 * Builds a fixed list of service entries without any request and hands it to the view in one
 * callback. The rows form three sections, each a Title followed by a ListWrap of Service entries,
 * with a Blank spacer after the first two sections. Each Service carries a label, a route path and
 * an icon drawable, which ServiceListViewBinder receives through the wrap.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.ListWrap;
import com.galvafen.cheguanjia.multitype.model.Service;
import com.galvafen.cheguanjia.multitype.model.Title;

import java.util.ArrayList;

import me.drakeet.multitype.Items;

public class AllServicesPresenter extends BasePresenter<IListView> {
    public AllServicesPresenter(IListView view) {
        super(view);
    }

    public void load() {
        Items items= new Items();
        items.add(new Title("主要服务", -1));
        // One ListWrap per section, so each section's services are a single row in the adapter.
        ListWrap wrap = new ListWrap();
        wrap.list = new ArrayList<>();
        wrap.list.add(new Service("新车商城", "/pub/newCarsMall", R.drawable.car));
        wrap.list.add(new Service("办通行证", "/user/passport", R.drawable.passcheck));
        wrap.list.add(new Service("年检服务", "/user/annual_survey", R.drawable.check));
        wrap.list.add(new Service("二手车", "/pub/findUsedCars", R.drawable.icon_service_used_car));
        wrap.list.add(new Service("挂靠公司", "/pub/agentCompany", R.drawable.icon_service_company));
        items.add(wrap);
        // Spacer row built from a dimension and a background colour. The last section has no
        // spacer after it.
        items.add(new Blank(R.dimen.common_5, R.color.systemBg));

        items.add(new Title("线上申请", -1));
        ListWrap wrap2 = new ListWrap();
        wrap2.list = new ArrayList<>();
        wrap2.list.add(new Service("ETC办理", "/user/etc", R.drawable.etc));
        wrap2.list.add(new Service("加油卡办理", "/user/oil_card_list", R.drawable.icon_service_handle));
        wrap2.list.add(new Service("加油卡充值", "/user/oil_card_recharge", R.drawable.card));
        items.add(wrap2);
        items.add(new Blank(R.dimen.common_5, R.color.systemBg));

        items.add(new Title("第三方服务", -1));
        ListWrap wrap3 = new ListWrap();
        wrap3.list = new ArrayList<>();
        wrap3.list.add(new Service("车辆违章查询", "/user/peccancy_query", R.drawable.icon_service_illegal));
        items.add(wrap3);
        // Called synchronously from load, so the view's adapter must already be set up when load
        // runs.
        getView().onLoadResult(true, items, "");
    }


}
