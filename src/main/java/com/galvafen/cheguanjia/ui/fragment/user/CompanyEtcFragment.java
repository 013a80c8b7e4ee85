/*
 * Builds a dynamic form from items loaded by CompanyEtcPresenter and submits it. initData
 * registers a binder for each form model class and starts presenter.load, and the presenter
 * answers through onLoadResult, which puts the items in the adapter. A throttled click on
 * publishBt walks those items, stops at the first required field left empty, collects values by
 * itemCode and passes them to presenter.publish, whose answer comes back in onPublishResult.
 * onActivityResult writes a picked Address into the FormReceiveInfo row whose adapter position was
 * used as the request code.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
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
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormEtcTipViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder3;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormReceiveInfoViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage3;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.FormTip;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.CompanyEtcPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CompanyEtcFragment extends BaseFragment implements CompanyEtcPresenter.View{
    String type;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.publishBt)
    Button publishBt;

    MultiTypeAdapter adapter;

    CompanyEtcPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        // Every model class the presenter may put in the list needs a binder here, because
        // MultiTypeAdapter fails on an item whose class has none.
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(FormRoute.class, new FormRouteViewBinder());
        adapter.register(FormDate.class, new FormDateViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(FormTip.class, new FormEtcTipViewBinder());
        adapter.register(FormImage3.class, new FormImageViewBinder3());
        adapter.register(FormReceiveInfo.class, new FormReceiveInfoViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        recyclerView.setAdapter(adapter);
        presenter = new CompanyEtcPresenter(this);
        presenter.load();


        // throttleFirst passes the first click and drops any others within the next 200 ms, so a
        // double tap submits once.
        RxView.clicks(publishBt)
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ignored -> {
                // The cast assumes the list set in onLoadResult is an Items instance.
                Items items = (Items) adapter.getItems();
                Map<String, String> map = new HashMap<>();
                Map<String, String> valueMap = new HashMap<>();
                for (Object o : items) {
                    if (o instanceof BaseForm) {
                        BaseForm form = (BaseForm)o;
                        // Forms without an itemCode are neither checked nor sent.
                        if (TextUtils.isEmpty(form.itemCode)) {
                            continue;
                        }
                        // Only the first empty required field is reported, by toasting its hint,
                        // and nothing is published.
                        if (form.require && TextUtils.isEmpty(form.getValue())) {
                            ToastUtils.showShort(form.hint);
                            return;
                        }
                        valueMap.put(form.itemCode, form.value);
                        // Keys are itemCodes, so a later form with the same code overwrites an
                        // earlier one.
                        map.put(form.itemCode, form.getValue());
                    }
                }
                // These four codes are dropped after collection: their required checks above still
                // apply, but their values never reach publish.
                map.remove("license");
                map.remove("IDCard");
                map.remove("business");
                map.remove("form");
                presenter.publish(map);
            });
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_publish_used_car;
    }

    @Override
    public void onLoadResult(boolean success, Items items, String msg) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort("办理成功");
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the row unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Address address = data.getParcelableExtra("data");
        // requestCode doubles as the adapter position of the FormReceiveInfo row that opened the
        // picker, so the item at that position must be a FormReceiveInfo or the cast throws.
        FormReceiveInfo formReceiveInfo = (FormReceiveInfo) adapter.getItems().get(requestCode);
        formReceiveInfo.valueCode = address.id;
        // Contact and phone are joined by two spaces, so contact A and phone 1 give "A  1".
        formReceiveInfo.value = address.contact + "  " + address.phone;
        formReceiveInfo.address = address.address;
        adapter.notifyItemChanged(requestCode);
    }
}
