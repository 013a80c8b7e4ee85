/*
 * Shows a read-only confirmation of an annual inspection application built from a flat string map,
 * then submits that map. load keeps the map in a field and turns it into sections: vehicle,
 * applicant, a vehicle condition table and two photo groups. Config ids for plate colour and
 * emission standard are resolved through CommonConfig. submit reads the stored map, so load must
 * run first.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.model.ApplyConfig;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.KeyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

public class AnnualCheckInfoConfirmPresenter extends BasePresenter<AnnualCheckInfoConfirmPresenter.View> {

    /**
     * Set by load and read by submit; null until load has run.
     */
    Map<String, String> map;

    public AnnualCheckInfoConfirmPresenter(View view) {
        super(view);
    }

    public void load(Map<String, String> map) {
        Context context = getView().context();
        Gson gson = new Gson();
        this.map = map;

        Items items = new Items();
        // Anonymous ArrayList subclasses with instance initialisers fill each section, capturing
        // context and map.
        items.add(new ApplyInfo("车辆信息", "", new ArrayList<KeyValue>() {
            {
                add(new KeyValue(context.getString(R.string.format_blank, "车牌号："), map.get("plate_number")));
                // color_id is looked up in config group "I" and its display value is shown.
                add(new KeyValue("车牌颜色：", CommonConfig.getCommonConfigById("I", getView().context(), map.get("color_id")).value));   //车牌颜色
                add(new KeyValue("上牌时间：", map.get("register_date")));
            }
        }));

        items.add(new ApplyInfo("申请人信息", "", new ArrayList<KeyValue>() {
            {
                add(new KeyValue(context.getString(R.string.format_blank, "申请人："), map.get("contact")));
                add(new KeyValue("联系电话：", map.get("phone")));
            }
        }));

        items.add(new Blank());

        ApplyConfig config = new ApplyConfig();
        config.title = "车辆状况";
        List<KeyValue> list = new ArrayList<>();
        // "effluent" holds a config id; its "D" group value is shown here, while submit sends the
        // id of the same lookup.
        list.add(new KeyValue("排放标准", CommonConfig.getCommonConfigById("D", context, map.get("effluent")).value));
        list.add(new KeyValue("运营证年审", map.get("check")));
        list.add(new KeyValue("灯光", map.get("lighting")));
        list.add(new KeyValue("刹车", map.get("brake")));
        list.add(new KeyValue("改装", map.get("refit")));
        // Units are added by string concatenation, so a missing key would display as "nullcm".
        list.add(new KeyValue("超长", map.get("length") + "cm"));
        list.add(new KeyValue("超宽", map.get("width") + "cm"));
        list.add(new KeyValue("超高", map.get("height") + "cm"));
        list.add(new KeyValue("超重", map.get("weight") + "kg"));
        list.add(new KeyValue("偏轻", map.get("light") + "kg"));
        list.add(new KeyValue("尾气烟度", map.get("smoke")));
        // An empty pair follows the eleven condition rows.
        list.add(new KeyValue("", ""));
        config.list = list;
        items.add(config);

        items.add(new Blank());
        // "pics" and "permit" hold JSON arrays of strings, parsed into List<String> for the image
        // rows; a missing key makes Gson.fromJson return null.
        items.add(new FormImage(true, "车辆照片", gson.fromJson(map.get("pics"), new TypeToken<List<String>>() {}.getType())));
        items.add(new FormImage(true, "行驶证正副本", gson.fromJson(map.get("permit"), new TypeToken<List<String>>() {}.getType())));
        getView().onLoadResult(true, items, "");
    }

    /**
     * Packs the eleven condition fields into one JSON string under "condition" and removes them
     * from a copy of the map, so each is sent only once and a second call finds them again.
     */
    public void submit() {
        Map<String, String> map = new HashMap<>(this.map);
        Activity context = getView().context();
        Map<String, String> condition = new HashMap<>();
        // Unlike load, which shows the value, submit sends the id field of the same "D" lookup.
        condition.put("effluent", CommonConfig.getCommonConfigById("D", context, map.get("effluent")).id);
        condition.put("check", map.get("check"));
        condition.put("lighting", map.get("lighting"));
        condition.put("brake", map.get("brake"));
        condition.put("refit", map.get("refit"));
        condition.put("length", map.get("length"));
        condition.put("width", map.get("width"));
        condition.put("height", map.get("height"));
        condition.put("weight", map.get("weight"));
        condition.put("light", map.get("light"));
        condition.put("smoke", map.get("smoke"));
        // The condition map becomes a JSON object string such as {"length":"10","check":"..."};
        // HashMap gives no fixed key order.
        map.put("condition", new Gson().toJson(condition));
        map.remove("effluent");
        map.remove("check");
        map.remove("lighting");
        map.remove("brake");
        map.remove("refit");
        map.remove("length");
        map.remove("width");
        map.remove("height");
        map.remove("weight");
        map.remove("light");
        map.remove("smoke");

        getView().showProgress(true);
        // The reduced map, with "condition" in place of the eleven keys, goes to annualInspect,
        // and the result is reported as it comes.
        ApiService.user().annualInspect(map).compose(new AppTransformer<>(getView())).subscribe(response -> {
            getView().onSubmitResult(response.isSuccess(), response.msg);
        });
    }

    public interface View extends IListView {

        void onSubmitResult(boolean success, String msg);
    }
}
