/*
 * Used-car listing screen built on CommonTitlePageFragment's paged list, with CarInfo rows drawn
 * by UsedCardViewBinder. Filters picked in FilterView2 are kept in two matching structures:
 * params, the query map sent to FindUsedCarsPresenter, and conditions, the horizontal row of
 * removable tags. Adding or removing a filter updates both, resets "page" to 1 and reloads, while
 * loadMore hands paging to the presenter. The presenter also reports a banner; its first image is
 * shown, and its route opens as a web page when tapped.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.ConditionViewBinder;
import com.galvafen.cheguanjia.multitype.UsedCardViewBinder;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.KeyValue;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.FindUsedCarsPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.widget.FilterView2;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/findUsedCars")
public class FindUsedCarsFragment extends CommonTitlePageFragment implements FindUsedCarsPresenter.View {
    @BindView(R.id.tagRv)
    RecyclerView tagRv;
    @BindView(R.id.filterView)
    FilterView2 filterView;
    @BindView(R.id.myCollectedTv)
    TextView myCollectedTv;
    @BindView(R.id.saleTv)
    TextView saleTv;
    @BindView(R.id.bannerView)
    ImageView convenientBanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Route of the first banner, null until a banner arrives; onBannerClick ignores taps while it
     * is empty.
     */
    String route;
    BannerModule banner;

    MultiTypeAdapter tagAdapter;
    /**
     * Tags shown in tagRv, one KeyValue per filter key, holding the display label rather than the
     * value sent.
     */
    Items conditions = new Items();
    /**
     * Query sent to the presenter: filter keys mapped to their values, plus "page".
     */
    Map<String, String> params = new HashMap<>();
    FindUsedCarsPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("二手车");

        initFilter();
        tagAdapter = new MultiTypeAdapter();
        // The tag binder reports both the tapped item and its position, which removeCondition
        // needs to drop the tag.
        tagAdapter.register(KeyValue.class, new ConditionViewBinder((value, i) ->
                removeCondition(value, i)));
        tagRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tagAdapter.setItems(conditions);
        tagRv.setAdapter(tagAdapter);

        presenter = new FindUsedCarsPresenter(this);
        // First load, made while params is still empty, so no filter applies.
        presenter.load(params);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(CarInfo.class, new UsedCardViewBinder());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_find_used_car;
    }

    private void initFilter() {
        filterView.setOnFiltreResult((key, val, label) -> addCondition(key, val, label));
    }

    /**
     * Applies the filter, goes back to page 1 and reloads, then mirrors the change in the tags.
     * Choosing a new value for a key that is already filtered replaces that tag's label in place
     * instead of adding a second tag.
     */
    private void addCondition(String key, String val, String label) {
        params.put(key, val);
        params.put("page", "1");
        presenter.load(params);
        boolean isExist = false;
        // The double cast lets the Object-typed Items be read as KeyValue. It depends on
        // conditions holding only KeyValue entries, and in this class only addCondition adds to
        // it.
        for (KeyValue keyValue : (Iterable<KeyValue>) (Iterable) conditions) {
            if (keyValue.key.equals(key)) {
                isExist = true;
                keyValue.value = label;
            }
        }
        if (!isExist) {
            conditions.add(new KeyValue(key, label));
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Drops the key from the query and the tag at position i. i comes from the binder and must
     * still be that item's index in conditions.
     */
    private void removeCondition(KeyValue value, int i) {
        params.remove(value.key);
        params.put("page", "1");
        presenter.load(params);
        conditions.remove(i);
        // Only the removed row is updated, and the rows after it move up one position.
        tagAdapter.notifyItemRemoved(i);
    }

    @OnClick(R.id.saleTv)
    void onSaleClick() {
        ARouter.getInstance().build(RouteUtils.createFragment("/user/selectCarType")
                .build())
                .navigation(getActivity());
    }

    @OnClick(R.id.myCollectedTv)
    void onMyCollectedCar() {
        // Opens the collection screen with its tab extra set to 1.
        ARouter.getInstance().build(RouteUtils.createFragment("/user/myCollectionCar").build())
                .withInt("tab", 1)
                .navigation(getActivity());
    }

    @OnClick(R.id.bannerView)
    void onBannerClick() {
        if (!TextUtils.isEmpty(route)) {
            IntentUtils.toWeb(route);
        }
    }

    @Override
    public void onBannerResult(boolean isSuccess, BannerModule module, String errmsg) {
        // banner is stored even when null or empty. The image and route change only when at least
        // one banner exists, and only the first banner is used.
        this.banner = module;
        if (module == null || module.banners == null || module.banners.isEmpty()) {
            return;
        }

        Glide.with(getActivity()).load(module.banners.get(0).picture)
                .apply(new ImageRequestOption())
                .into(convenientBanner);
        route = module.banners.get(0).route;
    }
}
