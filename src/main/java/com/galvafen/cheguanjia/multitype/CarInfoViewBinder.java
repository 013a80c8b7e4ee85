/*
 * Shows each CarInfo as a car row with an image, name, price, coupon and a collect icon. The
 * ICollectOperate given to the binder is passed to every Holder and is told about collect-icon
 * taps. Each Holder keeps the item it last bound, so the listeners set once at creation act on the
 * car the reused row currently shows.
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
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.ICollectOperate;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

public class CarInfoViewBinder extends ItemViewBinder<CarInfo, CarInfoViewBinder.Holder> {
    /**
     * Shared by every holder this binder creates; it receives the collect-icon taps.
     */
    ICollectOperate operate;

    public CarInfoViewBinder(ICollectOperate operate) {
        this.operate = operate;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_car_info, parent, false);
        return new Holder(view, operate);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CarInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarIv)
        ImageView avatarIv;

        @BindView(R.id.carNameTv)
        TextView carNameTv;

        @BindView(R.id.priceTv)
        TextView priceTv;

        @BindView(R.id.couponTv)
        TextView couponTv;

        @BindView(R.id.collectIv)
        ImageView collectIv;

        CarInfo carInfo;

        public Holder(@NonNull View itemView, ICollectOperate operate) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Reports the icon's selected state before the tap, the car id and the row's adapter
            // position. The icon itself is not toggled here; its state changes only when setData
            // runs again with a new is_collect.
            collectIv.setOnClickListener(v -> {
                operate.onOperate(collectIv.isSelected(), carInfo.id, getAdapterPosition());
            });
            // A row tap opens the car detail page with the car id, started from the current
            // activity. The adapter position is used as the request code, so the result comes back
            // tagged with this row's position.
            itemView.setOnClickListener(v -> {
                ARouter.getInstance().build(RouteUtils.createFragment("/pub/newCarDetail").build()).withString("data",
                    carInfo.id).navigation(ActivityManager.getInstance().currentActivity(), getAdapterPosition());
            });
        }

        /**
         * Price text is a fixed prefix, the price and a fixed suffix, so a price of 12.98 shows as
         * …¥12.98 followed by the suffix. The coupon shows as ¥ plus the coupon, and the icon's
         * selected state mirrors is_collect.
         */
        void setData(CarInfo item) {
            this.carInfo = item;
            Glide.with(itemView.getContext()).load(item.avatar).apply(new ImageRequestOption()).into(avatarIv);
            carNameTv.setText(item.name);
            priceTv.setText("厂商指导价：¥" + item.price + "起");
            couponTv.setText("¥" + item.coupon);
            collectIv.setSelected(item.is_collect);


        }
    }
}
