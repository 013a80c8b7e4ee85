/*
 * Renders CarInfo items as item_used_car rows showing a thumbnail, name, registration date,
 * address and price, and opens a used-car detail fragment when a row is tapped. The Holder binds
 * its views through ButterKnife and sets the row click once, when it is created. setData stores
 * the CarInfo, so the click passes the id of the item bound at the moment of the tap, even after
 * the holder is recycled.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

public class UsedCardViewBinder extends ItemViewBinder<CarInfo, UsedCardViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_used_car, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CarInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        CarInfo carInfo;

        @BindView(R.id.avatarIv)
        ImageView avatarIv;

        @BindView(R.id.nameTv)
        TextView nameTv;

        @BindView(R.id.yearTv)
        TextView yearTv;

        @BindView(R.id.addressTv)
        TextView addressTv;

        @BindView(R.id.priceTv)
        TextView priceTv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Navigates to the fragment route /pub/usedCar, passing the car's id as the string
            // extra "data".
            itemView.setOnClickListener(v -> {
                // 启动详情
                ARouter.getInstance().build(RouteUtils.createFragment("/pub/usedCar").build())
                        .withString("data", this.carInfo.id)
                        .navigation(itemView.getContext());
            });
        }

        void setData(CarInfo carInfo) {
            this.carInfo = carInfo;
            // Only the first picture is shown. When the list is null or empty, avatarIv shows the
            // default car image.
            if (carInfo.pics != null && !carInfo.pics.isEmpty()) {
                // The request uses ImageRequestOption built with the default car drawable, plus
                // 4dp rounded corners converted to pixels for the current screen.
                Glide.with(itemView.getContext())
                        .load(carInfo.pics.get(0))
                        .apply(new ImageRequestOption(R.drawable.ic_default_car).transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(4))))
                        .into(avatarIv);
            } else {
                // Clearing cancels any load still pending for a previous item on this recycled
                // holder, so that load cannot later overwrite the default image set on the next
                // line.
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageResource(R.drawable.ic_default_car);
            }
            nameTv.setText(carInfo.name);
            yearTv.setText(carInfo.register_date);
            addressTv.setText(carInfo.address);
            // The price is shown followed by the unit 万元 (ten thousand yuan).
            priceTv.setText(carInfo.price + "万元");
        }
    }
}
