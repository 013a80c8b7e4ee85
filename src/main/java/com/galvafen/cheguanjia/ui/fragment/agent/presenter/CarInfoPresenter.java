/*
 * Turns one AnnualHistory record into the rows a list view shows, without any network call.
 * loadForm builds vehicle and applicant summary blocks and a titled block of vehicle condition
 * rows read from the record's condition map. It then adds image sections for vehicle photos and
 * the driving permit, and delivers the rows through onLoadResult with success true and an empty
 * message.
 */
package com.galvafen.cheguanjia.ui.fragment.agent.presenter;

import android.graphics.Color;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.KeyValue;
import com.galvafen.cheguanjia.multitype.model.SimpleInfo;
import com.galvafen.cheguanjia.multitype.model.Title;

import me.drakeet.multitype.Items;

public class CarInfoPresenter extends BasePresenter<IListView> {
    public CarInfoPresenter(IListView view) {
        super(view);
    }

    /**
     * annualHistory and its condition map are dereferenced directly. Each condition row does a get
     * on that map, so a missing key gives null. Rows with a unit appended then show the text null
     * before the unit; for example, an absent length shows nullcm.
     */
    public void loadForm(AnnualHistory annualHistory) {
        Items items = new Items();
        SimpleInfo info = new SimpleInfo();
        info.title = "车辆信息";
        info.bottomLine = true;
        // The first key of each block goes through the format_blank string resource, while the
        // other keys are used as literal text.
        info.keyValue1 = new KeyValue(getView().context().getString(R.string.format_blank, "车牌号："), annualHistory.plate_number);
        info.keyValue2 = new KeyValue("车牌颜色：", "");
        info.keyValue3 = new KeyValue("上牌时间：", annualHistory.register_date);
        items.add(info);
        SimpleInfo info1 = new SimpleInfo();
        info1.title = "申请人信息";
        info1.bottomLine = false;
        info1.keyValue1 = new KeyValue(getView().context().getString(R.string.format_blank, "申请人："), annualHistory.contact);
        info1.keyValue2 = new KeyValue("联系电话：", annualHistory.phone);
        items.add(info1);
        items.add(new Blank());
        items.add(new Title("车辆状况", Color.WHITE));
        // The emission standard is stored as a code and shown as the value of the CommonConfig
        // entry that getCommonConfigById finds under key D for that code.
        items.add(new KeyValue("排放标准", CommonConfig.getCommonConfigById("D", getView().context(), annualHistory.condition.get("effluent")).value));
        items.add(new KeyValue("运营证年审", annualHistory.condition.get("check")));
        items.add(new KeyValue("灯光", annualHistory.condition.get("lighting")));
        items.add(new KeyValue("刹车", annualHistory.condition.get("brake")));
        items.add(new KeyValue("改装", annualHistory.condition.get("refit")));
        items.add(new KeyValue("超长", annualHistory.condition.get("length") + "cm"));
        items.add(new KeyValue("超宽", annualHistory.condition.get("width") + "cm"));
        items.add(new KeyValue("超高", annualHistory.condition.get("height") + "cm"));
        items.add(new KeyValue("超重", annualHistory.condition.get("weight") + "kg"));
        items.add(new KeyValue("尾气烟度", annualHistory.condition.get("smoke")));
        items.add(new KeyValue("偏轻", annualHistory.condition.get("light") + "kg"));
        items.add(new KeyValue("", ""));
        items.add(new Blank());
        items.add(new FormImage(true, "车辆照片", annualHistory.pics, true));
        items.add(new Blank());
        items.add(new FormImage(true, "行驶证正副本", annualHistory.permit, true));

        getView().onLoadResult(true, items, "");
    }
}
