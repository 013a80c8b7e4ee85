/*
 * Shows a paged list of cars with one banner image above it and a horizontal row of removable
 * filter tags. The shared params map drives every load: initData sends it as it is, and
 * addCondition and removeCondition change it, reset "page" to "1" and reload. The tag list in
 * conditions is kept in step with those edits. The presenter answers through the View callbacks:
 * onBannerResult shows the first banner and keeps its route, and onCollectResult flips one car's
 * collected flag. Results from other screens come back through onActivityResult.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.CarInfoViewBinder;
import com.galvafen.cheguanjia.multitype.ConditionViewBinder;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.KeyValue;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.NewCarsMallPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.widget.FilterView;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/newCarsMall")
public class NewCarsMallFragment extends CommonTitlePageFragment implements NewCarsMallPresenter.View {
    @BindView(R.id.bannerView)
    ImageView convenientBanner;

    @BindView(R.id.filerView)
    FilterView filerView;

    @BindView(R.id.tagRv)
    RecyclerView tagRv;

    BannerModule banner;

    NewCarsMallPresenter presenter;

    MultiTypeAdapter tagAdapter;

    /**
     * Query parameters for every load; the presenter gets this same map instance each time, and
     * filter edits write into it before reloading.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * One KeyValue per filter key, shown as a tag; a tag sits where its key was first chosen.
     */
    Items conditions = new Items();

    /**
     * Route of the first banner; it stays null until a banner with at least one entry arrives, so
     * banner clicks do nothing before that.
     */
    String route;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("新车商城");
        initFilter();

        tagAdapter = new MultiTypeAdapter();
        // A tapped tag comes back with its adapter position, which removeCondition uses as an
        // index into conditions.
        tagAdapter.register(KeyValue.class, new ConditionViewBinder((condition, position) -> removeCondition(condition, position)));
        tagRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the conditions list itself, so the add and remove methods change it in
        // place and then only notify the adapter.
        tagAdapter.setItems(conditions);
        tagRv.setAdapter(tagAdapter);

        presenter = new NewCarsMallPresenter(this);
        // The first load runs with an empty params map, so no filter is applied.
        presenter.load(params);
    }

    @Override
    protected void registerAdapter() {
        // The callback's flag is the car's current state: true asks to delete the collect, false
        // asks to add it, and the position is passed on for the result.
        adapter.register(CarInfo.class, new CarInfoViewBinder((collected, id, position) -> {
            if (collected) {
                presenter.deleteCollect(id, position);
            } else {
                presenter.addCollect(id, position);
            }
        }));
    }

    private void initFilter() {
        filerView.setOnFiltreResult((key, paramValue, displayValue) -> {
            addCondition(key, paramValue, displayValue);
        });
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    @OnClick(R.id.bannerView)
    void onBannerClick() {
        // An empty or null route means no banner has been loaded, so nothing opens.
        if (!TextUtils.isEmpty(route)) {
            IntentUtils.toWeb(route);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_new_cars_mall;
    }

    /**
     * Choosing the same key twice replaces both the parameter and the tag text instead of adding a
     * second tag. For example, picking "brand" as A and then as B leaves one tag that reads B.
     */
    private void addCondition(String key, String paramValue, String displayValue) {
        params.put(key, paramValue);
        // The page goes back to 1 so the new filter's results start from the first page.
        params.put("page", "1");
        presenter.load(params);

        boolean isExist = false;
        // The cast through raw Iterable lets the Items list be read as KeyValue; this holds
        // because only KeyValue objects are ever added here.
        for (KeyValue condition : (Iterable<KeyValue>) (Iterable) conditions) {
            if (condition.key.equals(key)) {
                isExist = true;
                condition.value = displayValue;
            }
        }

        if (!isExist) {
            conditions.add(new KeyValue(key, displayValue));
        }

        tagAdapter.notifyDataSetChanged();
    }

    /**
     * The position must still point at this condition in conditions, because the element is
     * removed by index.
     */
    private void removeCondition(KeyValue condition, int position) {
        params.remove(condition.key);
        params.put("page", "1");
        presenter.load(params);

        conditions.remove(position);
        tagAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onBannerResult(boolean success, BannerModule data, String msg) {
        banner = data;

        // With a null banner or an empty list, the earlier image and route are kept.
        if (banner != null && banner.banners != null && !banner.banners.isEmpty()) {
            Glide.with(getActivity())
                    .load(banner.banners.get(0).picture)
                    .apply(new ImageRequestOption())
                    .into(convenientBanner);
            route = banner.banners.get(0).route;
        }
    }

    @Override
    public void onCollectResult(boolean success, String message, int position) {
        // XOR with true flips the flag, so this works for both add and delete results.
        if (success) {
            ((CarInfo) adapter.getItems(position)).is_collect ^= true;
            adapter.notifyItemChanged(position);
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // SELECT_BRAND is the brand picker. Any other request code is treated as the adapter
        // position of a car whose collected state comes back in "data".
        if (requestCode == FilterView.SELECT_BRAND) {
            CommonConfig config = data.getParcelableExtra("data");
            filerView.setBrand(config);
        } else {
            // A missing extra counts as not collected; requestCode must be a valid position in the
            // list.
            boolean isCollect = data.getBooleanExtra("data", false);
            ((CarInfo) adapter.getItems(requestCode)).is_collect = isCollect;
            adapter.notifyItemChanged(requestCode);
        }
    }
}
