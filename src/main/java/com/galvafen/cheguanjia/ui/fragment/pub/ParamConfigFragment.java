/*
 * Shows a car's specifications as a list of label/value rows. setCarInfo builds the rows in a
 * fixed order and turns id fields into display text through getValueByType. It then drops rows
 * whose value is empty and gives the rest to the adapter created in initData, so initData must run
 * before setCarInfo.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.miviro.base.BaseFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.ParamConfigViewBinder;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.ParamConfig;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 参数配置
 */
public class ParamConfigFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter;

    @Override
    protected void initData(View v) {
        super.initData(v);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        adapter.register(ParamConfig.class, new ParamConfigViewBinder());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_param_config;
    }

    /**
     * The car must be non-null; each call replaces all rows.
     */
    public void setCarInfo(CarInfo car) {
        List<ParamConfig> items = new ArrayList<>();

        items.add(new ParamConfig("车辆品牌", getValueByType(car.brand_id, "E")));
        items.add(new ParamConfig("车型", getValueByType(car.class_id, "A")));
        items.add(new ParamConfig("货箱长度", getValueByType(car.length_id, "C")));
        items.add(new ParamConfig("发动机", car.engine));
        items.add(new ParamConfig("最大马力", car.power));
        items.add(new ParamConfig("变速箱", car.gearbox));
        items.add(new ParamConfig("排放标准", getValueByType(car.effluent_id, "D")));
        items.add(new ParamConfig("轴距", car.wheelbase, "mm"));
        items.add(new ParamConfig("前桥", car.front_axle, "吨"));
        items.add(new ParamConfig("后桥", car.rear_axle, "吨"));
        items.add(new ParamConfig("轮胎", car.tire));
        items.add(new ParamConfig("钢板弹簧", car.leaf_spring));
        items.add(new ParamConfig("车架", car.frame, "mm"));

        //去掉空的配置项
        for (int i = items.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(items.get(i).value)) {
                items.remove(i);
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * id is a comma-separated list of config ids. Example: "3,5" against entries 3→A and 5→B gives
     * "A,B". Values follow the config list's order, not the order of the ids. Unknown ids are
     * skipped, and a repeated id repeats its value.
     */
    private String getValueByType(String id, @CommonConfig.TYPE String type) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }

        List<CommonConfig> config = CommonConfig.getCommonConfig(type, getActivity());
        String s = "";

        String[] ids = id.split(",");
        // With no config of this type the value is empty, so the row is dropped later.
        if (config == null || config.isEmpty()) {
            return "";
        }
        
        for (CommonConfig item : config) {
            for (String i : ids) {
                if (item.id.equals(i)) {
                    s += "," + item.value;
                }
            }
        }

        // Each match was added with a leading comma, so only the first one is stripped.
        if (s.startsWith(",")) {
            s = s.substring(1);
        }

        return s;
    }
}
