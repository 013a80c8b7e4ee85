/*
 * Shows the first page of the used-car form as a list of typed form items and reports the gathered
 * values to the parent. initData registers a view binder for each item class and asks the
 * presenter for the form that fits the category and car. onLoadResult then fills the adapter.
 * Select items get their value from another screen's result in onActivityResult, which finds the
 * item by request code. On a button press, every coded item is checked and collected into two
 * maps, which are passed on as step 1.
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
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.FormSelectViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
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

public class PublishUsedCarStep1Fragment extends BaseFragment implements PublishUsedCarPresenter.View{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.publishBt)
    Button publishBt;

    /**
     * Holds the form items; the click handler and onActivityResult both read and change those
     * items in place.
     */
    MultiTypeAdapter adapter;

    PublishUsedCarPresenter presenter;

    CommonConfig type;

    public void setOperate(IPublishOperate operate) {
        this.operate = operate;
    }

    /**
     * Set by the parent through setOperate; it receives the gathered maps when a press passes
     * validation.
     */
    IPublishOperate operate;

    /**
     * Both values are stored in the Bundle, so they survive fragment recreation; initData reads
     * them back.
     */
    public static PublishUsedCarStep1Fragment newInstance(CarInfo carInfo, CommonConfig type) {

        Bundle arguments = new Bundle();
        PublishUsedCarStep1Fragment fragment = new PublishUsedCarStep1Fragment();
        arguments.putParcelable("car_info",carInfo);
        arguments.putParcelable("data",type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new MultiTypeAdapter();
        // The adapter can only show item classes registered here, one binder per class.
        adapter.register(FormNormal.class,new FormNormalViewBinder());
        adapter.register(FormInput.class,new FormInputViewBinder());
        adapter.register(FormChoose.class,new FormChooseViewBinder());
        adapter.register(FormRoute.class,new FormRouteViewBinder());
        adapter.register(FormDate.class,new FormDateViewBinder());
        adapter.register(Title.class,new TitleViewBinder());
        adapter.register(FormSelect.class,new FormSelectViewBinder());
        adapter.register(FormInputLarge.class,new FormInputLargeViewBinder());
        adapter.register(Blank.class,new BlankViewBinder());

        recyclerView.setAdapter(adapter);
        presenter = new PublishUsedCarPresenter(this);

        type = getArguments().getParcelable("data");

        CarInfo carInfo = getArguments().getParcelable("car_info");
        // Passes the category name and the car being edited, which is null for a new listing; the
        // items arrive in onLoadResult.
        presenter.loadForm(type.getName(),carInfo);

        // throttleFirst lets only the first click in each 200 ms window through, so a quick double
        // tap reports once.
        RxView.clicks(publishBt).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    Items items = (Items) adapter.getItems();
                    Map<String,String> map = new HashMap<>();
                    Map<String,String> nameMap = new HashMap<>();
                    for(Object item:items){
                        if(item instanceof BaseForm){
                            BaseForm baseForm = (BaseForm) item;
                            // Items with no itemCode carry no parameter and are skipped, so they
                            // never block the step.
                            if(TextUtils.isEmpty(baseForm.itemCode)){
                                continue;
                            }
                            // On this page every coded item must be filled: the first empty one
                            // shows its hint and ends the handler, so onStep is never reached.
                            if(TextUtils.isEmpty(baseForm.getValue())){
                                ToastUtils.showShort(baseForm.getHint());
                                return;
                            }
                            // nameMap takes the value field, which for select items holds the
                            // chosen option's value set in onActivityResult; map takes getValue().
                            nameMap.put(baseForm.itemCode,baseForm.value);
                            map.put(baseForm.itemCode,baseForm.getValue());
                        }
                    }
                    // Step number 1 makes the parent merge these maps and move to step two.
                    operate.onStep(1,map,nameMap);
                });
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_publish_used_car;
    }

    @Override
    public void onLoadResult(boolean success, Items item, String msg) {
        // The list is replaced with whatever the presenter returned and redrawn in full.
        adapter.setItems(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishResult(boolean success, String msg) {
        ToastUtils.showShort(msg);
        if(success){
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the item unchanged.
        if(resultCode!=android.app.Activity.RESULT_OK){
            return;
        }
        // the request code is the position of the select item in the list
        CommonConfig commonConfig = data.getParcelableExtra("data");
        // The item at position requestCode must be a FormSelect, or the cast throws
        // ClassCastException.
        FormSelect formSelect = (FormSelect) adapter.getItems().get(requestCode);
        formSelect.valueCode = commonConfig.id;
        formSelect.value = commonConfig.value;
        adapter.notifyItemChanged(requestCode);
    }
}
