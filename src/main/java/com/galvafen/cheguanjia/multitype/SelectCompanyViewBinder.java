/*
 * Shows each Company as a list row with an avatar, company name, contact and phone, and a tap on
 * the row returns that company as a result. onCreateViewHolder inflates item_select_company and
 * builds a Holder, which binds its views and installs its click listener once. On each reuse,
 * onBindViewHolder calls setData, which replaces the company field that the listener reads. A tap
 * puts that company into an Intent under the key "data", sets the Intent as a RESULT_OK result on
 * the activity that ActivityManager returns, and finishes that activity.
 */
package com.galvafen.cheguanjia.multitype;

import android.app.Activity;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.miviro.base.utils.ActivityManager;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

public class SelectCompanyViewBinder extends ItemViewBinder<Company, SelectCompanyViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_select_company, parent, false);
        return new Holder(root);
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
        @BindView(R.id.contactNameTv)
        TextView contactNameTv;
        @BindView(R.id.phoneTv)
        TextView phoneTv;

        /**
         * Holds the last item passed to setData. The click listener reads it at tap time, so a
         * recycled holder reports the item it currently shows.
         */
        Company company;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One listener is created per holder rather than per bind, so it depends on setData
            // having stored company before any tap.
            itemView.setOnClickListener(v -> {
                Intent data = new Intent();
                // This putExtra overload only compiles if Company is Parcelable or Serializable.
                data.putExtra("data", company);
                Activity activity = ActivityManager.getInstance().currentActivity();
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            });
        }

        void setData(Company company) {
            this.company = company;
            // With no picture, the Glide request is cleared first. This stops a load started for
            // an earlier item from finishing into this reused view after the placeholder is set.
            if (TextUtils.isEmpty(company.picture)) {
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageResource(R.drawable.ic_launcher_background);
            } else {
                Glide.with(itemView.getContext())
                        .load(company.picture)
                        .apply(new ImageRequestOption())
                        .into(avatarIv);
            }
            companyNameTv.setText(company.name);
            contactNameTv.setText(company.contact);
            phoneTv.setText(company.phone);
        }
    }
}
