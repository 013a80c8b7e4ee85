/*
 * Embedded station view with no toolbar and no route of its own. It needs an "id" argument and
 * uses the same presenter and callback flow as the detail screen. Only contentIv shows the first
 * picture, and the loaded station supplies the map link's coordinates.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.StationDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

public class StationInfoFragment extends BaseFragment implements StationDetailPresenter.View {
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.contactTv)
    TextView contactTv;
    @BindView(R.id.telTv)
    TextView telTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.contentIv)
    ImageView contentIv;
    StationDetailPresenter presenter;
    /**
     * Null until the first onLoadResult; read by onMapClick.
     */
    Station station = null;

    @Override
    protected void initData(View view) {
        super.initData(view);
        presenter = new StationDetailPresenter(this);
        presenter.load(getArguments().getString("id"));
    }

    @OnClick(R.id.mapTv)
    void onMapClick() {
        // Taps made before any result arrives are ignored.
        if (station == null)
            return;
        ARouter.getInstance().build(RouteUtils.createFragment("/user/station_map").build())
                .withDouble("lng", station.longitude)
                .withDouble("lat", station.latitude)
                .navigation(getActivity());
    }

    private void setStation(Station station) {
        // Only the first picture is shown; an empty or null list leaves contentIv unchanged.
        if (station.pics != null && !station.pics.isEmpty()) {
            Glide.with(getActivity()).load(station.pics.get(0))
                    .apply(new ImageRequestOption())
                    .into(contentIv);
        }

        nameTv.setText(station.name);
        contactTv.setText(station.contact);
        telTv.setText(station.phone);
        addressTv.setText(station.address);
        contentTv.setText(station.service);
    }

    @Override
    public void onLoadResult(boolean success, String error, Station station) {
        // Assigned even when success is false, so the map click uses whatever station object the
        // presenter passed with the failure.
        this.station = station;
        if (success)
            setStation(station);
        else
            ToastUtils.showShort(error);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_station_info;
    }
}
