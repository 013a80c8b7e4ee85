/*
 * Shows a Company as a home list card with an avatar, name, discount, address and a badge image
 * that is visible only when isPayed returns true. Tapping the card opens the company detail
 * fragment route with the company id passed as a string. setData loads the avatar from the picture
 * URL through Glide and falls back to a built-in drawable when the picture is empty.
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
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

public class HomeCompanyViewBinder extends ItemViewBinder<Company, HomeCompanyViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_company_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Company item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarIv)
        ImageView avatarIv;
        @BindView(R.id.companyNameTv)
        TextView companyNameTv;
        @BindView(R.id.couponTv)
        TextView couponTv;
        @BindView(R.id.addressTv)
        TextView addressTv;
        @BindView(R.id.goodIv)
        ImageView goodIv;

        /**
         * This is the model most recently bound, and the click listener reads its id at tap time.
         */
        Company company;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Navigates from the tapped view's context with no request code, so no result is
            // awaited. String.valueOf turns the id into text because it is sent through
            // withString.
            itemView.setOnClickListener(v -> ARouter.getInstance().build(RouteUtils.createFragment("/pub/companyDetail").build())
                    .withString("id", String.valueOf(company.id)).navigation(v.getContext()));
        }

        void setData(Company company) {
            this.company = company;
            if (TextUtils.isEmpty(company.picture)) {
                // Clearing first cancels any Glide load still pending on this recycled ImageView,
                // so an image requested for an earlier company cannot replace the fallback
                // drawable.
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageResource(R.drawable.ic_launcher_background);
            } else {
                Glide.with(itemView.getContext()).load(company.picture)
                        .apply(new ImageRequestOption()).into(avatarIv);
            }
            // Both branches set the visibility, so a recycled card never keeps the badge state of
            // the company it showed before.
            goodIv.setVisibility(company.isPayed() ? View.VISIBLE : View.GONE);
            companyNameTv.setText(company.name);
            // The escaped character is joined by string concatenation, so a discount of 20 shows
            // that sign followed by 20.
            couponTv.setText("\u00a5" + company.discount);
            addressTv.setText(company.address);
        }
    }
}
