/*
 * Shows each Shop as a row with a logo, name, address and coupon amount. A phone button opens the
 * dialer, and the coupon labels hand the shop to a listener supplied by the caller. The listener
 * given to the constructor is passed to every Holder this binder creates. Each Holder binds its
 * views through ButterKnife, which sends the three clickable views to onPhoneClick and
 * onCouponClick. setData stores the shop those handlers read and recolors the coupon labels from
 * is_discount.
 */
package com.galvafen.cheguanjia.multitype;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnItemClickListener;
import com.galvafen.cheguanjia.multitype.model.Shop;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ShopViewBinder extends ItemViewBinder<Shop, ShopViewBinder.Holder> {

    /**
     * Shared by every holder this binder creates. It is called when a coupon label is tapped on a
     * shop whose is_discount is false.
     */
    OnItemClickListener<Shop> onItemClickListener;

    public ShopViewBinder(OnItemClickListener<Shop> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shop, parent, false);
        return new Holder(view, onItemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Shop item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        OnItemClickListener<Shop> onItemClickListener;
        Shop shop;
        @BindView(R.id.avatarIv)
        QMUIRadiusImageView avatarIv;
        @BindView(R.id.companyNameTv)
        TextView companyNameTv;
        @BindView(R.id.addressTv)
        TextView addressTv;
        @BindView(R.id.couponTv)
        TextView couponTv;
        @BindView(R.id.receiveTv)
        TextView receiveTv;

        public Holder(@NonNull View itemView, OnItemClickListener<Shop> onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onItemClickListener = onItemClickListener;
        }

        @OnClick(R.id.phoneTv)
        void onPhoneClick() {
            // Skips dialing when no shop is bound yet or the shop has no phone number.
            if (this.shop != null && !TextUtils.isEmpty(this.shop.phone)) {
                // Starts the intent from IntentUtils.getDialIntent using the item view's context.
                itemView.getContext().startActivity(IntentUtils.getDialIntent(shop.phone));
            }
        }

        @OnClick({R.id.couponTv, R.id.receiveTv})
        void onCouponClick() {
            // When is_discount is true, the listener is not notified; changeColors shows that
            // state with the other label color.
            if (shop.is_discount) {
                return;
            }
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
            // while a layout is pending.
            onItemClickListener.onClick(this.shop, getAdapterPosition());
        }

        void setData(Shop shop) {
            this.shop = shop;
            // Clearing Glide before setting the launcher icon stops an earlier load for a reused
            // holder from overwriting the icon.
            if (TextUtils.isEmpty(shop.logo)) {
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageResource(R.mipmap.ic_launcher);
            } else {
                Glide.with(itemView.getContext())
                        .load(shop.logo)
                        .into(avatarIv);
            }
            companyNameTv.setText(shop.name);
            addressTv.setText(shop.address);
            // Prefixes the yuan sign, so a discount of 20 is shown as ¥20.
            couponTv.setText("¥" + shop.discount);

            // Runs after shop is stored, so the colors match the item just bound; both labels get
            // the same color in either branch.
            changeColors();
        }

        private void changeColors() {
            if (shop.is_discount) {
                couponTv.setTextColor(Color.parseColor("#d0cfcf"));
                receiveTv.setTextColor(Color.parseColor("#d0cfcf"));
            } else {
                couponTv.setTextColor(Color.parseColor("#FFA720"));
                receiveTv.setTextColor(Color.parseColor("#FFA720"));
            }
        }
    }
}
