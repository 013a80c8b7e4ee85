/*
 * Renders CarInfo items from item_my_collection in one of two forms, chosen by the type string
 * given at construction and shared by every holder it creates. For type "A" the row shows
 * data.avatar with a plain ¥ price and opens the new-car detail route. Any other type shows the
 * first of data.pics with rounded corners and a price suffixed with 万元, and opens the used-car
 * route. Both routes receive the car id under the key "data".
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class MyCollectionCarViewBinder extends ItemViewBinder<CarInfo, MyCollectionCarViewBinder.Holder> {


    /**
     * Fixed per binder and not read from CarInfo, so one binder shows every row in the same form.
     */
    private String type;

    public MyCollectionCarViewBinder(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new Holder(inflater.inflate(R.layout.item_my_collection, viewGroup, false), type);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CarInfo carInfo) {
        holder.setData(carInfo);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatarIv)
        ImageView avatarIv;
        @BindView(R.id.companyNameTv)
        TextView companyNameTv;
        @BindView(R.id.priceTv)
        TextView priceTv;

        CarInfo carInfo;

        @BindView(R.id.tv)
        TextView tv;

        String type;

        public Holder(@NonNull View itemView, String type) {
            super(itemView);
            this.type = type;
            ButterKnife.bind(this, itemView);

            // carInfo is read when the tap happens, not when the listener is set, so a recycled
            // holder needs no new listener.
            itemView.setOnClickListener(v -> {
                if ("A".equals(type)) {
                    ARouter.getInstance()
                            .build(RouteUtils.createFragment("/pub/newCarDetail").build())
                            .withString("data", carInfo.id)
                            .navigation(itemView.getContext());
                } else {
                    ARouter.getInstance().build(RouteUtils.createFragment("/pub/usedCar").build())
                            .withString("data", carInfo.id)
                            .navigation(itemView.getContext());
                }
            });
        }


        void setData(CarInfo data) {
            carInfo = data;
            if ("A".equals(type)) {
                if (!TextUtils.isEmpty(data.avatar)) {
                    Glide.with(itemView.getContext())
                            .load(data.avatar)
                            .apply(new ImageRequestOption())
                            .into(avatarIv);
                } else {
                    // clear cancels any load still pending for this recycled view, so an image for
                    // an earlier item cannot land after the launcher icon is set.
                    Glide.with(itemView.getContext()).clear(avatarIv);
                    avatarIv.setImageResource(R.mipmap.ic_launcher);
                }
                // e.g. a price of 12.5 shows "¥12.5" here and "¥12.5万元" in the other branch.
                priceTv.setText("¥" + data.price);
                tv. setText("参考价格：");
            } else {

                tv. setText("报价：");
                priceTv.setText("¥" + data.price + "万元");
                if (data.pics != null && !data.pics.isEmpty()) {
                    // Only the first picture is used, cropped to 4 dp rounded corners, with
                    // ic_default_car given to ImageRequestOption.
                    Glide.with(itemView.getContext())
                            .load(data.pics.get(0))
                            .apply(new ImageRequestOption(R.drawable.ic_default_car).transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(4))))
                            .into(avatarIv);
                } else {
                    Glide.with(itemView.getContext()).clear(avatarIv);
                    avatarIv.setImageResource(R.mipmap.ic_launcher);
                }
            }
            // Set after both branches, so the name is refreshed on every rebind.
            companyNameTv.setText(data.name);
        }

    }
}
