/*
 * Lists AMap PoiItem search results, showing each place's title and snippet. Tapping a row ends
 * the current activity with RESULT_OK and puts the tapped PoiItem in the result intent. The screen
 * that started this search then receives the choice in its result callback.
 */
package com.galvafen.cheguanjia.multitype;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.miviro.base.utils.ActivityManager;
import com.galvafen.cheguanjia.R;

import me.drakeet.multitype.ItemViewBinder;

public class MapSearchViewBinder extends ItemViewBinder<PoiItem, MapSearchViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_map_address, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull PoiItem item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.stationNameTv)
        TextView stationNameTv;
        @BindView(R.id.addressTv)
        TextView addressTv;

        /**
         * Assigned in setData and read by the click handler, so the returned item is the one
         * currently shown in the row.
         */
        PoiItem poiItem;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickView -> {
                // The activity comes from ActivityManager, not from the row's context. It is
                // whatever that manager reports as current at click time.
                Activity activity = ActivityManager.getInstance().currentActivity();
                Intent intent = new Intent();
                intent.putExtra("data", poiItem);
                // setResult must be called before finish for the result to reach the caller.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            });
        }

        /**
         * Only the two text views are filled; iv keeps whatever the layout gives it.
         */
        void setData(PoiItem item) {
            poiItem = item;
            stationNameTv.setText(item.getTitle());
            addressTv.setText(item.getSnippet());
        }
    }
}
