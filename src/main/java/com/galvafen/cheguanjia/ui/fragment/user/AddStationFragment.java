/*
 * Shows a check station form and publishes it from a toolbar menu. initData adds the publish menu,
 * registers the row types this form uses, asks the presenter for the form and sets type "B" in the
 * shared map; the form arrives in onFormResult. The publish click fills map from the rows and
 * calls presenter.save, whose result comes back in onAddResult, which goes back on success or
 * shows the error.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormAddressViewBinder;
import com.galvafen.cheguanjia.multitype.FormCheckBoxViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormCheckBox;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddStationPresenter;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/add_station")
public class AddStationFragment extends ToolbarFragment implements AddStationPresenter.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter;

    AddStationPresenter presenter;

    Map<String, String> map = new HashMap<>();

    @Override
    public int layoutRes() {
        return R.layout.frag_add_station;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("添加检查站");
        // As on the repair depot form: the first empty required row shows its hint and stops the
        // publish; map is a field, so "type" stays in it for every publish.
        toolbar.addTextMenu(R.string.publish, view1 -> {
            for (Object object : adapter.getItems()) {
                if (object instanceof BaseForm) {
                    BaseForm baseForm = (BaseForm) object;
                    // Rows without an itemCode send nothing, even when they are marked required.
                    if (TextUtils.isEmpty(baseForm.itemCode)) {
                        continue;
                    }
                    if (baseForm.require && TextUtils.isEmpty(baseForm.getValue())) {
                        ToastUtils.showShort(baseForm.hint);
                        return;
                    }
                    // Optional rows are put even when empty, so their codes are sent with an empty
                    // or null value.
                    map.put(baseForm.itemCode, baseForm.getValue());
                }
            }
            presenter.save(map);
        });
        // Only these six row types are registered, including check box and address rows, so the
        // form from the presenter must use no other model class.
        adapter = new MultiTypeAdapter();
        adapter.register(Blank.class, new BlankViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormInputLarge.class, new FormInputLargeViewBinder());
        adapter.register(FormCheckBox.class, new FormCheckBoxViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormAddress.class, new FormAddressViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The presenter is created after the adapter exists, so the form it returns has a list to
        // go into.
        presenter = new AddStationPresenter(this);
        presenter.loadForm();
        // type B: a check station, not a repair depot.
        map.put("type", "B");
    }

    @Override
    public void onFormResult(Items items) {
        // Each result replaces the whole list.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddResult(boolean succeed, String error) {
        if (succeed) {
            // On success the previous screen is shown again; on failure the form and map stay, so
            // the user can correct the form and publish again.
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(error);
        }
    }
}
