/*
 * Detail screen for one station, identified by the "id" argument. initData asks
 * StationDetailPresenter to load it, and onLoadResult fills the images and text views. The loaded
 * station is kept so the map link can pass its longitude and latitude to the "/user/station_map"
 * route. Until a result arrives, the map click does nothing.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.StationDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

@Route(path = "/user/station_detail")
public class StationDetailFragment extends ToolbarFragment implements StationDetailPresenter.View {
    @BindView(R.id.topIv)
    ImageView topIv;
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
     * Stays null until the presenter reports back; onMapClick reads it.
     */
    Station station = null;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("检查站详情");
        presenter = new StationDetailPresenter(this);
        presenter.load(getArguments().getString("id"));
    }

    @OnClick(R.id.mapTv)
    void onMapClick() {
        // Ignores taps made before any station has been delivered.
        if (station == null)
            return;
        ARouter.getInstance().build(RouteUtils.createFragment("/user/station_map").build())
                .withDouble("lng", station.longitude)
                .withDouble("lat", station.latitude)
                .navigation(getActivity());
    }

    private void setStation(Station station) {
        // Only the first picture is used, and it goes into both topIv and contentIv. With no
        // pictures, both image views keep their layout content.
        if (station.pics != null && !station.pics.isEmpty()) {
            Glide.with(getActivity()).load(station.pics.get(0))
                    .apply(new ImageRequestOption())
                    .into(topIv);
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
        // Stored before the success check, so whatever the presenter passes on failure becomes
        // what the map click reads; a null keeps the click a no-op.
        this.station = station;
        if (success)
            setStation(station);
        else
            ToastUtils.showShort(error);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_station_detail;
    }
}
