/*
 * Builds a fixed list of ParamConfig rows from constant label and value strings, with no network
 * call, and reports it to the list view as a success.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.multitype.model.ParamConfig;

import me.drakeet.multitype.Items;

public class ParamConfigPresenter extends BasePresenter<IListView> {

    public ParamConfigPresenter(IListView view) {
        super(view);
    }

    public void load() {
        Items items = new Items();
        items.add(new ParamConfig("车辆品牌", "品牌名称"));
        items.add(new ParamConfig("车型", "品牌名称"));
        items.add(new ParamConfig("货箱长度", "品牌名称"));
        items.add(new ParamConfig("发动机", "品牌名称"));
        items.add(new ParamConfig("最大马力", "品牌名称"));
        items.add(new ParamConfig("排放标准", "品牌名称"));
        items.add(new ParamConfig("排放标准", "品牌名称"));
        // The result is delivered before load returns, and showProgress is never touched.
        getView().onLoadResult(true, items, "");
    }
}
