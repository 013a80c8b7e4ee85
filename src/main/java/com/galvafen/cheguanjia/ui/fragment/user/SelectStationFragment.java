/*
 * Lists nearby check stations once the device location is known. One query map is shared: it
 * starts with a fixed type value, and each successful location fix adds the city code and
 * coordinates before the same map goes to the presenter. Results come back through onLoadResult,
 * which appends the page and, after the last page, a placeholder row.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.multitype.NoStationViewBinder;
import com.galvafen.cheguanjia.multitype.StationViewBinder;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.SelectStationPresenter;
import com.galvafen.cheguanjia.utils.LocationUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/select_check_station")
public class SelectStationFragment extends CommonTitlePageFragment implements SelectStationPresenter.View {
    @BindView(R.id.editText)
    EditText editText;
    SelectStationPresenter presenter;
    LocationUtils locationUtils;
    Map<String, String> map = new HashMap<>();

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("选择检查站");
        map.put("type", "B");
        presenter = new SelectStationPresenter(this);
        // Nothing loads until a fix succeeds. A failed fix leaves the list empty and shows no
        // message, and repeated fixes overwrite the same three keys before loading again.
        locationUtils = new LocationUtils(getActivity(), (success, msg, location) -> {
            if (success) {
                map.put("citycode", location.cityCode);
                map.put("longitude", String.valueOf(location.longitude));
                map.put("latitude", String.valueOf(location.latitude));
                presenter.load(map);
            }
        });
        locationUtils.startLocation();
    }


    @Override
    protected void registerAdapter() {
        adapter.register(Station.class, new StationViewBinder());
        // String items render through NoStationViewBinder, and onLoadResult adds an empty string
        // as the end-of-list row.
        adapter.register(String.class, new NoStationViewBinder());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_select_station;
    }

    @Override
    public void onLoadResult(boolean success, String msg, PageInfo pageInfo) {
        if (success) {
            adapter.addAll(pageInfo);
            if (pageInfo.isEnd()) {
                // This row is added only after the last page's items, so it always sits at the
                // bottom of the list.
                adapter.add("");
            }
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
