/*
 * Used-car detail screen. The car id comes from the "data" argument, and initData prepares the
 * image list before asking UsedCarDetailPresenter to load. The result fills the header image, a
 * four-column property grid, the description and the image list. The collect icon adds or removes
 * a favourite through the presenter, and its selected state changes only after a successful
 * onCollectResult. The contact button dials the loaded phone number, and the complain icon opens
 * the complaint route with a fixed type string.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.CarImageBinder;
import com.galvafen.cheguanjia.multitype.PropertyInfoViewBinder;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.KeyValue;
import com.galvafen.cheguanjia.ui.fragment.presenter.UsedCarDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/usedCar")
public class UsedCarDetailFragment extends ToolbarFragment implements UsedCarDetailPresenter.View {
    @BindView(R.id.topIv)
    ImageView topIv;
    @BindView(R.id.carNameTv)
    TextView carNameTv;
    @BindView(R.id.collectIv)
    ImageView collectIv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.contactBt)
    Button contactBt;
    @BindView(R.id.imageRv)
    RecyclerView imageRv;
    @BindView(R.id.complainIv)
    ImageView complainIv;
    /**
     * Created once in initData; each setCarInfo replaces its items instead of building a new image
     * adapter.
     */
    MultiTypeAdapter imageAdapter;

    UsedCarDetailPresenter presenter;
    /**
     * Null until a successful load; the contact button needs it for the phone number.
     */
    CarInfo carInfo;
    /**
     * Read once from the arguments and reused for both loading and the collect calls.
     */
    String id;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("二手车详情");
        id = getArguments().getString("data");
        imageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        imageAdapter = new MultiTypeAdapter();
        imageAdapter.register(String.class, new CarImageBinder());
        imageRv.setAdapter(imageAdapter);
        presenter = new UsedCarDetailPresenter(this);
        presenter.load(id);
    }

    private void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        if (carInfo.pics != null && !carInfo.pics.isEmpty()) {
            Glide.with(getActivity())
                    .load(carInfo.pics.get(0))
                    .apply(new ImageRequestOption())
                    .into(topIv);
        }
        carNameTv.setText(carInfo.name);
        // Numeric fields are shown by string concatenation with a unit suffix, with no formatting
        // or rounding.
        priceTv.setText(carInfo.price + "万元");
        collectIv.setSelected(carInfo.is_collect);
        addressTv.setText(City.getCityName(getActivity(), carInfo.area_id));
        // A fresh property adapter is built on every call, so repeated results replace the grid
        // instead of appending to it.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(KeyValue.class, new PropertyInfoViewBinder());

        // With 4 columns, the ten property entries plus two blank ones make 12 cells, exactly
        // three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        Items items = new Items();
        // Codes are turned into display text by getValueByType, where the letter picks the config
        // table; an unknown code shows as "".
        items.add(new KeyValue("车辆类型", getValueByType(carInfo.class_id, "A")));
        items.add(new KeyValue("品牌", getValueByType(carInfo.brand_id, "E")));
        items.add(new KeyValue("行驶路程", carInfo.mileage + "万里"));
        items.add(new KeyValue("发动机型号", getValueByType(carInfo.engine_id, "B")));
        items.add(new KeyValue("最大马力", carInfo.power + "匹"));
        items.add(new KeyValue("载重", carInfo.capacity + "吨"));
        items.add(new KeyValue("车长", getValueByType(carInfo.length_id, "C")));
        items.add(new KeyValue("排放标准", getValueByType(carInfo.effluent_id, "D")));
        items.add(new KeyValue("上牌时间", carInfo.register_date));
        items.add(new KeyValue("拖挂轮轴", getValueByType(carInfo.axle_id, "F")));
        // Blank pairs pad the last row so it is filled.
        items.add(new KeyValue("", ""));
        items.add(new KeyValue("", ""));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        descTv.setText(carInfo.description);
        // A null picture list leaves the image list as it was; otherwise the items are replaced
        // and a full refresh is requested.
        if (carInfo.pics != null) {
            imageAdapter.setItems(carInfo.pics);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search of the config list for the type; returns "" when the list is null or empty or
     * nothing matches. For example, id "3" against an entry whose id is "3" returns that entry's
     * value.
     */
    private String getValueByType(String id, @CommonConfig.TYPE String type) {
        List<CommonConfig> list = CommonConfig.getCommonConfig(type, getActivity());
        if (list == null || list.isEmpty())
            return "";
        for (CommonConfig commonConfig : list) {
            if (commonConfig.id.equals(id)) {
                return commonConfig.value;
            }
        }
        return "";
    }

    @OnClick(R.id.complainIv)
    void onComplainClick() {
        ARouter.getInstance().build(RouteUtils.createFragment("/user/complain").build())
                .withString("type", "二手车")
                .navigation(getActivity());
    }

    @OnClick(R.id.contactBt)
    void onContactBt() {
        // Does nothing before a successful load or when the phone number is empty.
        if (carInfo == null || TextUtils.isEmpty(carInfo.phone))
            return;
        startActivity(IntentUtils.getDialIntent(carInfo.phone));
    }

    @OnClick(R.id.collectIv)
    void onCollectClick() {
        // The current selected state decides the request: selected means delete the favourite,
        // unselected means add it.
        if (collectIv.isSelected()) {
            presenter.deleteCollect(id);
        } else {
            presenter.addCollect(id);
        }
    }

    @Override
    public void onCarDetailResult(boolean success, CarInfo carInfo, String errorMsg) {
        if (success) {
            setCarInfo(carInfo);
        } else {
            ToastUtils.showShort(errorMsg);
        }
    }

    @Override
    public void onCollectResult(boolean success, String msg) {
        if (success) {
            // The icon flips locally on success rather than re-reading the server state, so it
            // assumes the request matched the state shown when it was tapped.
            collectIv.setSelected(!collectIv.isSelected());
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_used_car_detail;
    }
}
