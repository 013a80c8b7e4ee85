/*
 * Shows a car plate verification form, prefilled from a JSON map passed in, and saves the
 * completed values. initData builds params from the "data" argument and hands it to
 * AddCarPlateVerifyPresenter.loadForm, and onFormResult shows the rows that come back.
 * onPublishClick validates each coded row and writes its value into the same params map before
 * calling presenter.save, so form values merge with the incoming entries and override them. On
 * success two screens are popped and a "load_illegal" event is posted.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormSwitchViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormSwitch;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddCarPlateVerifyPresenter;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/add_plate_verify")
public class CarPlateVerifyFragment extends ToolbarFragment implements AddCarPlateVerifyPresenter.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.publishBt)
    Button publishBt;

    MultiTypeAdapter adapter;
    AddCarPlateVerifyPresenter presenter;

    /**
     * Starts as the incoming map and then collects form values; keys from the argument that match
     * no row are still sent on save.
     */
    Map<String, String> params;

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        setTitle("身份验证");

        adapter = new MultiTypeAdapter();
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormSwitch.class, new FormSwitchViewBinder());
        adapter.register(FormDate.class, new FormDateViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        presenter = new AddCarPlateVerifyPresenter(this);

        String data = getArguments().getString("data");
        // Missing or empty data gives an empty map. Otherwise the text must be a JSON object of
        // string values such as {"a":"1"}, and malformed JSON makes fromJson throw here in
        // initData.
        if (TextUtils.isEmpty(data)) {
            params = new HashMap<>();
        } else {
            params = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        presenter.loadForm(params);
    }

    @OnClick(R.id.publishBt)
    void onPublishClick() {
        for (Object item : adapter.getItems()) {
            if (item instanceof BaseForm) {
                BaseForm form = (BaseForm) item;

                if (TextUtils.isEmpty(form.itemCode))
                    continue;

                // An empty coded value aborts with that row's hint; values already copied remain
                // in params.
                if (TextUtils.isEmpty(form.getValue())) {
                    ToastUtils.showShort(form.hint);
                    return;
                }

                params.put(form.itemCode, form.getValue());
            }
        }

        presenter.save(params);
    }

    @Override
    public void onFormResult(Items items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveResult(boolean ok, String msg) {
        // The message is shown on both success and failure.
        ToastUtils.showShort(msg);
        if (ok) {
            // Two pops close this screen and the one before it, then the "load_illegal" string is
            // posted to the default EventBus for its String subscribers.
            ActivityManager.getInstance().pop();
            ActivityManager.getInstance().pop();
            EventBus.getDefault().post("load_illegal");
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_car_plate_verify;
    }
}
