/*
 * Binds Address items into list rows that show the address, contact and phone, and handles taps on
 * each row. The binder passes its listener and select-mode string to every holder it creates. Each
 * holder keeps the Address from its last bind, so the handlers set once in the constructor act on
 * whatever item the recycled row now shows. A tap either hands that address back as the current
 * activity's result or opens the edit-address page. A long press reports the address to the
 * listener.
 */
package com.galvafen.cheguanjia.multitype;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnItemClickListener;
import com.galvafen.cheguanjia.multitype.model.Address;

import me.drakeet.multitype.ItemViewBinder;

public class AddressManagerViewBinder extends ItemViewBinder<Address,AddressManagerViewBinder.Holder> {

    OnItemClickListener<Address> listener;
    /**
     * Compared against the exact string "true"; any other value, including null, makes a tap open
     * the editor instead.
     */
    String selectMode;
    public AddressManagerViewBinder(OnItemClickListener<Address> listener,String selectMode) {
        this.listener = listener;
        this.selectMode = selectMode;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_address_manager, parent, false),listener,selectMode);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Address item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.addressTv)
        TextView addressTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.phoneTv)
        TextView phoneTv;
        @BindView(R.id.editTv)
        TextView editTv;
        /**
         * Written by setData on each bind and read by the click handlers; it stays null until the
         * first bind.
         */
        Address address;
        public Holder(@NonNull View itemView, OnItemClickListener<Address> listener,String selectMode) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Long press passes the bound address and its current adapter position to the
            // listener. Returning true consumes it, so the click handler below does not also fire
            // on release.
            itemView.setOnLongClickListener(v -> {
                listener.onClick(address,getAdapterPosition());
                return true;
            });
            itemView.setOnClickListener(v -> {
                // in select mode the chosen address is returned to the caller
                if("true".equals(selectMode))
                {
                    // The result goes to whichever activity ActivityManager reports as current,
                    // with the address under the "data" extra, and that activity then closes.
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    Intent intent = new Intent();
                    intent.putExtra("data",address);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }else {
                    // Edit mode opens the edit-address route with edit set to true and the address
                    // passed as a Parcelable under "data".
                    ARouter.getInstance().build(RouteUtils.createFragment("/user/edit_address").build())
                            .withBoolean("edit",true).withParcelable("data",address).navigation(v.getContext());

                }
            });
        }


        /**
         * Only three texts are written; editTv is bound but not set here, so it keeps the text
         * from its layout.
         */
        void setData(Address item) {
            this.address = item;
            addressTv.setText(item.address);
            nameTv.setText(item.contact);
            phoneTv.setText(item.phone);
        }
    }
}
