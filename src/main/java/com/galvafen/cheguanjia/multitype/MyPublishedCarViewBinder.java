/*
 * Renders the user's published CarInfo items from item_my_published with edit and delete actions.
 * The binder passes its delete listener into each Holder, and setData stores the car and fills the
 * picture, name, price, year and contact. Delete reports the bound car and adapter position to
 * that listener, and edit opens the used-car publish route for a result.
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
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.interf.OnItemDeleteClickListener;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

public class MyPublishedCarViewBinder extends ItemViewBinder<CarInfo, MyPublishedCarViewBinder.Holder> {


    /**
     * Shared by all holders; when null, deleteTv gets no click handler.
     */
    OnItemDeleteClickListener<CarInfo> listener;

    public MyPublishedCarViewBinder(OnItemDeleteClickListener<CarInfo> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new Holder(inflater.inflate(R.layout.item_my_published, viewGroup, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CarInfo carInfo) {
        holder.setData(carInfo);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarIv)
        ImageView avatarIv;
        @BindView(R.id.carNameTv)
        TextView carNameTv;
        @BindView(R.id.yearTv)
        TextView yearTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.editTv)
        TextView editTv;
        @BindView(R.id.deleteTv)
        TextView deleteTv;

        CarInfo carInfo;

        public Holder(@NonNull View itemView, OnItemDeleteClickListener<CarInfo> listener) {
            super(itemView);
            // bind must run first: deleteTv stays null until ButterKnife assigns it, and the
            // listener below is set on it.
            ButterKnife.bind(this, itemView);
            if (listener != null) {
                deleteTv.setOnClickListener(v -> {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or its layout is pending.
                    listener.click(carInfo, getAdapterPosition());
                });
            }
        }

        @OnClick(R.id.editTv)
        void onEditClick() {
            // The car and the CommonConfig looked up from its class_id are both passed as
            // parcelable extras.
            CommonConfig classConfig = CommonConfig.getCommonConfigById("A", itemView.getContext(), carInfo.class_id);
            // A request code makes ARouter start the route for a result from the current activity;
            // the adapter position is that code, so the result can be matched to this row.
            ARouter.getInstance()
                    .build(RouteUtils.createFragment("/user/publishUsedCar").build())
                    .withParcelable("car_info", carInfo)
                    .withParcelable("data", classConfig)
                    .navigation(ActivityManager.getInstance().currentActivity(), getAdapterPosition());
        }

        void setData(CarInfo data) {
            this.carInfo = data;
            if (data.pics != null && !data.pics.isEmpty()) {
                // Only the first picture is loaded, with 4 dp rounded corners; with no pictures,
                // any pending load is cancelled and the launcher icon shows instead.
                Glide.with(itemView.getContext())
                        .load(data.pics.get(0))
                        .apply(new ImageRequestOption(R.mipmap.ic_launcher).transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(4))))
                        .into(avatarIv);
            } else {
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageResource(R.mipmap.ic_launcher);
            }
            carNameTv.setText(data.name);
            // e.g. a price of 8.8 shows as 8.8万元.
            priceTv.setText(data.price + "万元");
            // Keeps only the first four characters, so register_date needs at least four or
            // substring throws StringIndexOutOfBoundsException.
            yearTv.setText(data.register_date.substring(0, 4));
            nameTv.setText(data.contact);
        }

    }
}
