/*
 * Form screen built from a presenter-supplied item list. initData registers a binder for each form
 * item type, then asks the presenter to load the list, which arrives in onLoadResult and replaces
 * the adapter contents. The publish tap validates the items and turns them into a code-to-value
 * map for presenter.publish, whose answer comes back to onPublishResult. onActivityResult writes a
 * picked address into the receive-info item at the position given by the request code.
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
import com.galvafen.cheguanjia.multitype.FormImageViewBinder2;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormReceiveInfoViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.FormTipViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.FormTip;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.PersonalEetcPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PersonalEtcFragment extends BaseFragment implements PersonalEetcPresenter.View {

    String type;
    PersonalEetcPresenter presenter;
    MultiTypeAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.publishBt)
    Button publishBt;

    @Override
    protected void initData(View root) {
        super.initData(root);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every item class the loaded list may contain needs a binder here; a class without one
        // has nothing to render its row.
        adapter = new MultiTypeAdapter();
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(FormRoute.class, new FormRouteViewBinder());
        adapter.register(FormDate.class, new FormDateViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(FormTip.class, new FormTipViewBinder());
        adapter.register(FormImage2.class, new FormImageViewBinder2());
        adapter.register(FormReceiveInfo.class, new FormReceiveInfoViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());

        recyclerView.setAdapter(adapter);

        presenter = new PersonalEetcPresenter(this);
        // The form is requested after setAdapter, so onLoadResult has a ready adapter to fill.
        presenter.loadForm();

        // Taps are throttled to one per 200 ms and handled on the main thread, where the toast and
        // the adapter read must run.
        RxView.clicks(publishBt)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    // The cast relies on the adapter holding the Items list that onLoadResult set.
                    Items items = (Items) adapter.getItems();
                    Map<String, String> map = new HashMap<>();
                    Map<String, String> valueMap = new HashMap<>();
                    for (Object obj : items) {
                        if (obj instanceof BaseForm) {
                            BaseForm form = (BaseForm) obj;
                            // Items with no itemCode, and any item that is not a BaseForm, are
                            // neither checked nor sent.
                            if (TextUtils.isEmpty(form.itemCode)) {
                                continue;
                            }

                            // The first coded field whose getValue is empty stops the publish and
                            // toasts that field's hint. For fields A filled, B empty and C empty,
                            // only B's hint shows and nothing is sent.
                            if (TextUtils.isEmpty(form.getValue())) {
                                ToastUtils.showShort(form.hint);
                                return;
                            }
                            valueMap.put(form.itemCode, form.value);
                            // The map keys on itemCode with getValue as the value, so a duplicate
                            // code keeps the later item's value.
                            map.put(form.itemCode, form.getValue());
                        }
                    }

                    // Reached only when every coded field passed the empty check above.
                    presenter.publish(map);
                });
    }

    @Override
    public void onLoadResult(boolean success, Items items, String msg) {
        // Replaces the whole list and redraws every row; the success flag and message are not read
        // here.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort("办理成功");
            // After a successful publish, the screen closes through the activity's back handling.
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick leaves the item untouched.
        if (resultCode == Activity.RESULT_OK) {
            Address address = data.getParcelableExtra("data");
            // the request code is the position of the receive-info item in the list
            FormReceiveInfo formReceiveInfo = (FormReceiveInfo) adapter.getItems().get(requestCode);
            // The address id becomes valueCode, and the shown value is the contact and phone
            // joined by two spaces: contact "A" and phone "1" give "A  1".
            formReceiveInfo.valueCode = address.id;
            formReceiveInfo.value = address.contact + "  " + address.phone;
            formReceiveInfo.address = address.address;

            // Only the edited row is redrawn.
            adapter.notifyItemChanged(requestCode);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_publish_used_car;
    }
}
