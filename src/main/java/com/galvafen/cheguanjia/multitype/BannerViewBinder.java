/*
 * Shows a BannerModule as a row with an auto-turning image carousel and a location label. The
 * ViewHolder constructor sizes the row and carousel, starts turning and installs both click
 * listeners once. setData then stores the module, shows its city and gives the carousel its pages.
 * The stored module is what the carousel click listener reads, so taps always use the list passed
 * to setPages on the latest bind.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.holder.BannerViewHolderCreator;
import com.galvafen.cheguanjia.multitype.model.BannerModule;

import me.drakeet.multitype.ItemViewBinder;

public class BannerViewBinder extends ItemViewBinder<BannerModule, BannerViewBinder.ViewHolder> {

    /**
     * Given to each new ViewHolder as its first location text; setData overwrites that text with
     * the bound item's cityName.
     */
    private String cityName;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_banner, parent, false);
        return new ViewHolder(view, cityName);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BannerModule item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ConvenientBanner convenientBanner;
        TextView locationTv;
        BannerModule bannerModule;

        public ViewHolder(View view, String cityName) {
            super(view);
            convenientBanner = view.findViewById(R.id.bannerView);
            locationTv = view.findViewById(R.id.locationTv);
            locationTv.setText(cityName);
            // The 195dp height is converted for screen density, so 195dp at density 3 gives 585px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(
                view.getContext(), 195));
            view.setLayoutParams(params);
            // Pages advance automatically every 3000 ms.
            convenientBanner.startTurning(3000L);
            // The carousel gets the same 195dp height in FrameLayout params, so it fills the full
            // height of the row.
            FrameLayout.LayoutParams convenientParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dp2px(
                    view.getContext(), 195));
            convenientBanner.setLayoutParams(convenientParams);
            convenientBanner.startTurning(3000L);
            // position indexes bannerModule.banners, so it must be the same list given to setPages.
            // Before the first bind, bannerModule is null and taps are ignored.
            convenientBanner.setOnItemClickListener(position -> {
                // A banner with an empty or null route ignores taps; otherwise its route is passed
                // as the data string to the web page.
                if (bannerModule != null && !TextUtils.isEmpty(bannerModule.banners.get(position).route)) {
                    ARouter.getInstance().build(RouteUtils.create("/app/web").build()).withString("data",
                        bannerModule.banners.get(position).route).navigation(view.getContext());
                }
            });
            // Opens the city picker from the current activity with request code 100, so that
            // activity gets the picker's result under code 100.
            locationTv.setOnClickListener(v -> {
                ARouter.getInstance().build(RouteUtils.createFragment("/pub/select_city").build())
                    .navigation(ActivityManager.getInstance().currentActivity(), 100);
            });
        }

        /**
         * The module is stored before the pages are set, so the click listener already reads the
         * new banners list.
         */
        void setData(BannerModule item) {
            this.bannerModule = item;
            locationTv.setText(item.cityName);
            convenientBanner.setPages(new BannerViewHolderCreator(), item.banners)
                .setPageIndicator(new int[]{
                    R.drawable.shape_dot_gray
                    , R.drawable.shape_dot_white
                });
        }
    }
}
