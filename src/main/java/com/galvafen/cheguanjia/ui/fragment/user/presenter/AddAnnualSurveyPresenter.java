/*
 * Builds the two pages of the annual inspection form as list rows and submits the collected
 * values. loadForm and loadForm2 each hand a complete Items list to the view through onLoadResult
 * with success true and an empty message, so neither page makes a request. Each row is created
 * with an item code such as plate_number or pics, which names the parameter that row's value
 * fills. publish then sends the finished map and reports back through onPublishResult. The view
 * must be attached before any method runs, because every step goes through getView().
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.InputType;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormImage3;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormTip;
import com.galvafen.cheguanjia.multitype.model.Title;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

public class AddAnnualSurveyPresenter extends BasePresenter<AddAnnualSurveyPresenter.View> {

    /**
     * Adds a publish callback to the list view contract; its success flag and message come
     * straight from the server response.
     */
    public interface View extends IListView {
        void onPublishResult(boolean success, String msg);
    }

    public AddAnnualSurveyPresenter(View view) {
        super(view);
    }

    /**
     * Page one: the plate number comes from the caller and is shown read-only in a FormNormal row,
     * while the other rows start empty with a hint text. The colour and emission rows read their
     * options from CommonConfig using the view's context, so that context must be available when
     * this runs.
     */
    public void loadForm(String plateNumber) {
        Items items = new Items();
        items.add(new Title("基本信息"));
        items.add(new FormNormal("plate_number", "车牌号", plateNumber));
        items.add(new FormInput("contact", "申请人", "", "请输入申请人姓名"));
        // TYPE_CLASS_NUMBER makes the keyboard offer digits only for the phone row.
        items.add(new FormInput("phone", "联系电话", "", "请输入联系电话", InputType.TYPE_CLASS_NUMBER));
        items.add(new FormChoose("color_id", "车辆颜色", "", CommonConfig.getCommonConfig("I", getView().context()), "请选择车辆颜色"));
        items.add(new FormChoose("effluent", "排放标准", "", CommonConfig.getCommonConfig("D", getView().context()), "请选择排放标准"));
        items.add(new FormDate("register_date", "上牌时间", "", "请选择"));
        // The yes/no and normal/abnormal rows use the fixed option lists from CommonConfig rather
        // than a lookup by key.
        items.add(new FormChoose("check", "运营证年审", "", CommonConfig.getCommonBoolean(), "是/否"));
        items.add(new FormChoose("lighting", "灯光", "", CommonConfig.getCommonNormal(), "正常/不正常"));
        items.add(new FormChoose("brake", "刹车", "", CommonConfig.getCommonNormal(), "正常/不正常"));
        items.add(new FormChoose("refit", "改装", "", CommonConfig.getCommonBoolean(), "是/否"));
        getView().onLoadResult(true, items, "");
    }

    /**
     * Page two: photos, licence images, oversize measurements and exhaust smoke.
     */
    public void loadForm2() {
        Items items = new Items();
        // The anonymous ArrayList subclass fills itself in its initializer, handing the three
        // drawable resources to the row in left, right, rear order.
        items.add(new FormImage3(true, "pics", "车辆照片", "", 3, "", new ArrayList<Integer>() {
            {
                add(R.drawable.annual_left);
                add(R.drawable.annual_right);
                add(R.drawable.annual_behind);
            }
        }, "", false, true));
        items.add(new FormImage2(true, "permit", "行驶证正副本", "", "license", true));
        items.add(new FormTip("", "", "注：请现场拍摄车辆前后左右45度照片、车尾照片以及行驶证照片"));
        // The five measurement rows take numeric input; the hint shows the unit, cm for the sizes
        // and kg for the two weight rows.
        items.add(new FormInput("length", "超长", "", "cm", InputType.TYPE_CLASS_NUMBER));
        items.add(new FormInput("width", "超宽", "", "cm", InputType.TYPE_CLASS_NUMBER));
        items.add(new FormInput("height", "超高", "", "cm", InputType.TYPE_CLASS_NUMBER));
        items.add(new FormInput("weight", "超重", "", "kg", InputType.TYPE_CLASS_NUMBER));
        items.add(new FormInput("light", "偏轻", "", "kg", InputType.TYPE_CLASS_NUMBER));
        // Each smoke option gets the same string for both CommonConfig fields, so the two fields
        // never differ.
        final List<CommonConfig> choices = new ArrayList<>();
        choices.add(new CommonConfig("看不出", "看不出"));
        choices.add(new CommonConfig("有点臭", "有点臭"));
        choices.add(new CommonConfig("冒黑烟", "冒黑烟"));
        items.add(new FormChoose("smoke", "尾气烟度", "", choices, "请选择"));
        getView().onLoadResult(true, items, "");
    }

    /**
     * Shows progress, posts the map through addUsedCar wrapped by AppTransformer with the view,
     * and forwards the response's success flag and msg; no error consumer is given here.
     */
    public void publish(Map<String, String> params) {
        getView().showProgress(true);
        ApiService.api()
                .addUsedCar(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onPublishResult(response.isSuccess(), response.msg));
    }
}
