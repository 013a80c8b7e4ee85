/*
 * Shows a repair depot form built by the presenter and publishes it from a toolbar menu. initData
 * adds the publish menu, creates the presenter, sets up the list and asks for the form, which
 * arrives in onFormResult; the shared map also gets type "A". A place picked for a route row comes
 * back in onActivityResult, which fills that row and adds the city code and coordinates to map.
 * presenter.save sends the map, and onAddResult either goes back or shows the error.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.PoiItem;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddRepairDepotPresenter;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/add/repairDepot")
public class AddRepairDepotFragment extends ToolbarFragment implements AddRepairDepotPresenter.View {

    MultiTypeAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    AddRepairDepotPresenter presenter;

    Map<String, String> map = new HashMap<>();


    @Override
    public int layoutRes() {
        return R.layout.frag_add_repair_depot;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("添加修理厂");
        // The listener reads presenter and adapter only when it is clicked, and by then initData
        // has set both.
        toolbar.addTextMenu(R.string.publish, view1 -> {

            for (Object object : adapter.getItems()) {
                if (object instanceof BaseForm) {
                    BaseForm baseForm = (BaseForm) object;
                    // Rows with no itemCode are skipped; the first required row with an empty
                    // value shows its hint and stops the publish.
                    if (TextUtils.isEmpty(baseForm.itemCode)) {
                        continue;
                    }
                    if (baseForm.require && TextUtils.isEmpty(baseForm.getValue())) {
                        ToastUtils.showShort(baseForm.hint);
                        return;
                    }
                    // Optional rows are put even when empty, so their codes reach save with an
                    // empty or null value; map also keeps type and the place keys set elsewhere.
                    map.put(baseForm.itemCode, baseForm.getValue());
                }
            }
            presenter.save(map);
        });
        presenter = new AddRepairDepotPresenter(this);

        adapter = new MultiTypeAdapter();
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(FormRoute.class, new FormRouteViewBinder());
        adapter.register(FormDate.class, new FormDateViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormInputLarge.class, new FormInputLargeViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        presenter.loadForm();
        // Added after loadForm asks for the form; the station form uses "B" for the same key.
        map.put("type", "A");
    }

    @Override
    public void onFormResult(Items items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddResult(boolean succeed, String error) {
        if (succeed) {
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; any RESULT_OK result is read as a place for the row at
        // requestCode.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // the request code is the position of the route item in the form
                PoiItem poiItem = data.getExtras().getParcelable("data");
                // For example, a route row at index 4 gives requestCode 4, so get(4) must be a
                // FormRoute or the cast fails, and notifyItemChanged(4) redraws that row.
                FormRoute route = (FormRoute) adapter.getItems().get(requestCode);
                // The snippet text is used both as the stored code and as the shown value.
                route.valueCode = poiItem.getSnippet();
                route.value = poiItem.getSnippet();
                map.put("citycode", poiItem.getCityCode());
                // Longitude and latitude are written as decimal text; the two ways of converting
                // give the same string for a double.
                map.put("longitude",poiItem.getLatLonPoint().getLongitude() + "");
                map.put("latitude", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                adapter.notifyItemChanged(requestCode);
                break;
        }
    }
}
