/*
 * Shows a station's name, contact, address, service description and a vertical list of picture
 * strings. The views and the image adapter are prepared in onViewCreated. A caller then supplies
 * the Station through loadData. The call action dials the phone number of the station last
 * supplied.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miviro.base.BaseFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.CarImageBinder;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.StationDetailPresenter;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.MultiTypeAdapter;

public class StationInfoFragment extends BaseFragment {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter imageAdapter;
    @BindView(R.id.repairDepotNameTv)
    TextView repairDepotNameTv;

    StationDetailPresenter presenter;

    /**
     * Creates the fragment with the station id stored under the "id" argument.
     */
    public static StationInfoFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        StationInfoFragment fragment = new StationInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The image adapter is created here, so loadData may only be called after onViewCreated;
        // setStation uses both this adapter and the bound views.
        imageAdapter = new MultiTypeAdapter();
        imageAdapter.register(String.class, new CarImageBinder());
        recyclerView.setAdapter(imageAdapter);
    }

    @OnClick({R.id.callTv})
    void onCallClick() {
        // Does nothing if no station has been loaded yet or if the station has no phone number.
        if (station == null || TextUtils.isEmpty(station.phone)) {
            return;
        }
        startActivity(IntentUtils.getDialIntent(station.phone));
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_station_info;
    }

    /**
     * The station last passed to loadData, or null before that.
     */
    Station station;

    private void setStation(Station station) {
        this.station = station;
        // If the pictures are null or empty, the adapter is left as it was, so images from an
        // earlier station would still show.
        if (station.pics != null && !station.pics.isEmpty()) {
            imageAdapter.setItems(station.pics);
            imageAdapter.notifyDataSetChanged();
        }
        // The station's name goes into the depot-name view, while the contact is shown in nameTv.
        repairDepotNameTv.setText(station.name);
        nameTv.setText(station.contact);
        addressTv.setText(station.address);
        contentTv.setText(station.service);
    }


    public void loadData(Station station) {

        setStation(station);
    }
}
