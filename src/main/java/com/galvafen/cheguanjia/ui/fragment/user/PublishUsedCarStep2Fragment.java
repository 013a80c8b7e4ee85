/*
 * Shows the second page of the used-car form, loaded by the presenter from the car being edited.
 * When the button, relabelled here, is pressed, the page's items go to the parent as step 2. Here,
 * unlike step one, only items marked require must be filled, and optional items left empty are
 * dropped from the submitted map. Binder setup and select-result handling follow step one, with
 * image and address items added. Back presses go to the parent through onBack so step one can be
 * shown again.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormAddressViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.FormSelectViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.FormSelect;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.user.interf.IPublishOperate;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.PublishUsedCarPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PublishUsedCarStep2Fragment extends BaseFragment implements PublishUsedCarPresenter.View{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.publishBt)
    Button publishBt;

    MultiTypeAdapter adapter;

    PublishUsedCarPresenter presenter;

    /**
     * Parent callback set through setOperate; both the back handler and the button handler call
     * it.
     */
    IPublishOperate operate;

    /**
     * Only the car travels in the arguments, because this page loads its form without a category.
     */
    public static PublishUsedCarStep2Fragment newInstance(CarInfo carInfo) {

        Bundle arguments = new Bundle();
        PublishUsedCarStep2Fragment fragment = new PublishUsedCarStep2Fragment();
        arguments.putParcelable("car_info",carInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean onBackPressed() {
        // Hands the back press to the parent, which puts step one back into the frame.
        operate.onBack();
        return false;
    }

    public void setOperate(IPublishOperate operate) {
        this.operate = operate;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new MultiTypeAdapter();
        adapter.register(FormNormal.class,new FormNormalViewBinder());
        adapter.register(FormInput.class,new FormInputViewBinder());
        adapter.register(FormChoose.class,new FormChooseViewBinder());
        adapter.register(FormRoute.class,new FormRouteViewBinder());
        adapter.register(FormDate.class,new FormDateViewBinder());
        adapter.register(Title.class,new TitleViewBinder());
        // This page also registers image and address binders, which step one does not.
        adapter.register(FormImage.class,new FormImageViewBinder());
        adapter.register(FormAddress.class,new FormAddressViewBinder());
        adapter.register(FormSelect.class,new FormSelectViewBinder());
        adapter.register(FormInputLarge.class,new FormInputLargeViewBinder());
        adapter.register(Blank.class,new BlankViewBinder());

        recyclerView.setAdapter(adapter);
        presenter = new PublishUsedCarPresenter(this);

        CarInfo carInfo = getArguments().getParcelable("car_info");
        // loadForm2 takes only the car, which is null for a new listing; the items arrive in
        // onLoadResult.
        presenter.loadForm2(carInfo);
        publishBt.setText("发布");

        // As in step one, only the first click in each 200 ms window is handled.
        RxView.clicks(publishBt).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    Items items = (Items) adapter.getItems();
                    Map<String,String> map = new HashMap<>();
                    Map<String,String> nameMap = new HashMap<>();
                    for(Object item:items){
                        if(item instanceof BaseForm){
                            BaseForm baseForm = (BaseForm) item;
                            // A required item with an empty value shows its hint and ends the
                            // handler without calling onStep.
                            if(baseForm.require&&TextUtils.isEmpty(baseForm.getValue())){
                                ToastUtils.showShort(baseForm.getHint());
                                return;
                            }
                            // The value is put first and removed below when the item is optional
                            // and empty. For example, a blank optional item with code "x" ends up
                            // absent from map, while a filled one stays.
                            map.put(baseForm.itemCode,baseForm.getValue());
                            // optional fields left empty are not submitted
                            if(!baseForm.require&&TextUtils.isEmpty(baseForm.getValue())){
                                map.remove(baseForm.itemCode);
                            }
                            // nameMap takes every item, filled or not, because the parent builds
                            // the listing name from it.
                            nameMap.put(baseForm.itemCode,baseForm.value);
                        }
                    }
                    // Step number 2 makes the parent build the listing name and then publish or
                    // edit.
                    operate.onStep(2,map,nameMap);
                });
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_publish_used_car;
    }

    @Override
    public void onLoadResult(boolean success, Items item, String msg) {
        // The whole list is replaced by the presenter's items, then fully redrawn.
        adapter.setItems(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishResult(boolean success, String msg) {
        ToastUtils.showShort(msg);
        if(success){
            // On success, the host activity handles it as a back press.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick changes the item.
        if(resultCode!=android.app.Activity.RESULT_OK){
            return;
        }
        // the request code is the position of the select item in the list
        CommonConfig commonConfig = data.getParcelableExtra("data");
        // requestCode serves as the list position, so it must point to a FormSelect or the cast
        // throws.
        FormSelect formSelect = (FormSelect) adapter.getItems().get(requestCode);
        formSelect.valueCode = commonConfig.id;
        formSelect.value = commonConfig.value;
        adapter.notifyItemChanged(requestCode);
    }
}
