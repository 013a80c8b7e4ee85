/*
 * Shows Product records as cards in the points mall list. Each Holder binds its views in the
 * constructor and installs one row click that routes to the mall detail page with the current
 * product's id. setData records the product and fills in the picture, name, cash price and points
 * deduction. Because the click reads the product field at click time, it follows whatever setData
 * last bound to the recycled holder.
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
import com.bumptech.glide.request.RequestOptions;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Product;
import com.galvafen.cheguanjia.utils.CornerTransform;

import me.drakeet.multitype.ItemViewBinder;

public class IntegralMallViewBinder extends ItemViewBinder<Product, IntegralMallViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_integral_mall, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Product item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.topIv)
        ImageView topIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.discountTv)
        TextView discountTv;

        /**
         * Holds the item from the latest setData so the click handler can read it.
         */
        Product product;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Depends on setData having run, since product is assigned only there.
            itemView.setOnClickListener((clickView) -> {
                ARouter.getInstance()
                        .build(RouteUtils.createFragment("/pub/mallDetail").build())
                        .withString("id", product.id)
                        .navigation(itemView.getContext());
            });
        }

        void setData(Product product) {
            this.product = product;
            // Only the first picture is shown. With null or empty pics, topIv is cleared.
            if (product.pics != null && !product.pics.isEmpty())
                Glide.with(itemView.getContext())
                        .load(product.pics.get(0))
                        .apply(new RequestOptions().transform(new CornerTransform(QMUIDisplayHelper.dp2px(itemView.getContext(), 5))
                                .setExceptCorner(false, false, true, true)))
                        .into(topIv);
            else {
                // Clearing cancels any load pending from an earlier bind, so it cannot overwrite
                // the blank image.
                Glide.with(itemView.getContext()).clear(topIv);
                topIv.setImageDrawable(null);
            }
            nameTv.setText(product.name);
            priceTv.setText("¥" + product.price);
            // With point 200 this reads (可抵扣200积分), meaning the product can be offset by 200
            // points.
            discountTv.setText("(可抵扣" + product.point + "积分)");
        }

    }
}
