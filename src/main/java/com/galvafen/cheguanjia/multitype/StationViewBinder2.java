/*
 * Renders Station items as item_check_station2 rows showing name, address, distance and a list of
 * check-type labels, and reports row taps to a listener supplied by the owner. The binder passes
 * that listener to every Holder it creates. Each holder loads the "D" config list once, when it is
 * created, and reuses it for every station bound to it. setData stores the station so the row
 * click reports the item currently bound, together with its adapter position.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.interf.OnItemClickListener;
import com.galvafen.cheguanjia.multitype.model.Station;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class StationViewBinder2 extends ItemViewBinder<Station, StationViewBinder2.Holder> {

    public OnItemClickListener<Station> listener;

    public StationViewBinder2(OnItemClickListener<Station> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_check_station2, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Station item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        Station station;
        List<CommonConfig> configs;

        @BindView(R.id.typeTv)
        TextView typeTv;

        @BindView(R.id.nameTv)
        TextView nameTv;

        @BindView(R.id.distanceTv)
        TextView distanceTv;

        @BindView(R.id.addressTv)
        TextView addressTv;

        public Holder(@NonNull View itemView, OnItemClickListener<Station> listener) {
            super(itemView);
            // Loaded once per holder rather than on each bind; if it returns null, every bind
            // leaves typeTv empty.
            configs = CommonConfig.getCommonConfig("D", itemView.getContext());
            ButterKnife.bind(this, itemView);
            // The lambda reads station at click time, so it reports whichever item setData bound
            // last; getAdapterPosition can be NO_POSITION while the list is changing.
            itemView.setOnClickListener(v -> {
                listener.onClick(station, getAdapterPosition());
            });
        }

        void setData(Station station) {
            this.station = station;
            nameTv.setText(station.name);
            addressTv.setText(station.address);
            distanceTv.setText(station.getDistance());
            // If configs or check_type is null, typeTv is cleared.
            if (configs != null && station.check_type != null) {
                StringBuilder sb = new StringBuilder();
                String checkTypes[] = station.check_type.split(",");
                // Labels follow the order of configs, not of check_type, and the break lets each
                // config add its label at most once. For example, check_type "2,1" with config ids
                // 1, 2, 3 and values A, B, C gives "A,B," with a trailing comma.
                for (CommonConfig config : configs) {
                    for (String checkType : checkTypes) {
                        if (checkType.equals(config.id)) {
                            sb.append(config.value + ",");
                            break;
                        }
                    }
                }
                typeTv.setText(sb);
            } else {
                typeTv.setText("");
            }
        }
    }
}
