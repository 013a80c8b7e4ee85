/*
 * Renders Station items as item_check_station rows in a MultiType list; each row can either pick
 * the station and close the current screen or open the station's detail page. onCreateViewHolder
 * inflates the row, and the Holder binds its views through ButterKnife. onBindViewHolder hands
 * each Station to setData, which keeps it in the holder so the click handlers act on the item
 * currently shown after the holder is recycled.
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
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Station;

import me.drakeet.multitype.ItemViewBinder;

public class StationViewBinder extends ItemViewBinder<Station, StationViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new Holder(inflater.inflate(R.layout.item_check_station, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Station item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        Station station;

        @BindView(R.id.selectTv)
        TextView selectTv;

        @BindView(R.id.seeTv)
        TextView seeTv;

        @BindView(R.id.nameTv)
        TextView nameTv;

        @BindView(R.id.addressTv)
        TextView addressTv;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.selectTv)
        void onSelectClick() {
            // Returns the station's name and its id, converted to a String, as the extras "name"
            // and "id". They go to whichever activity ActivityManager reports as current, which is
            // then given RESULT_OK and finished.
            Intent intent = new Intent();
            intent.putExtra("name", this.station.name);
            intent.putExtra("id", String.valueOf(this.station.id));
            Activity activity = ActivityManager.getInstance().currentActivity();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

        @OnClick(R.id.seeTv)
        void onSeeClick() {
            // Opens the fragment route /user/station_detail with the station id as a string extra
            // "id", navigating from the row's context.
            ARouter.getInstance().build(RouteUtils.createFragment("/user/station_detail").build())
                    .withString("id", String.valueOf(this.station.id))
                    .navigation(itemView.getContext());
        }

        /**
         * Both click handlers read station, so this must have run before the row can be tapped.
         */
        void setData(Station station) {
            this.station = station;
            nameTv.setText(station.name);
            addressTv.setText(station.address);
        }
    }
}
