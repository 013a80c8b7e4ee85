/*
 * Renders Message items in a MultiType RecyclerView list from the item_message layout.
 * onCreateViewHolder builds a Holder that owns all click handling, and onBindViewHolder hands each
 * Message to Holder.setData, which fills the texts and the unread marker. A tap marks the row read
 * on screen and opens the message detail route with the message id. A long press, when a listener
 * was supplied, reports the adapter position and the message.
 */
package com.galvafen.cheguanjia.multitype;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnItemLongClickListener;
import com.galvafen.cheguanjia.multitype.model.Message;

import me.drakeet.multitype.ItemViewBinder;

public class MessageViewBinder extends ItemViewBinder<Message, MessageViewBinder.Holder> {


    /**
     * May be null; then holders get no long-press handler at all.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public MessageViewBinder(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size params are resolved against it.
        View view = inflater.inflate(R.layout.item_message, viewGroup, false);
        return new Holder(view, onItemLongClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Message message) {
        holder.setData(message);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.imageView)
        ImageView imageView;

        Message message;

        public Holder(View itemView, OnItemLongClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (listener != null) {
                // The message field is read at click time, so the callback gets whatever setData
                // last bound to this recycled holder. Returning true consumes the long press, so
                // the row's click does not also open the detail on release.
                itemView.setOnLongClickListener(v -> {
                    listener.onLongClick(getAdapterPosition(), message);
                    return true;
                });
            }

            // Changes the marker on screen only; the Message keeps its own read flag, so a later
            // setData shows isRead() again.
            itemView.setOnClickListener(v -> {
                setReadStatus(true);
                ARouter.getInstance()
                        .build(RouteUtils.createFragment("/user/messageDetail").build())
                        .withString("id", message.id)
                        .navigation(itemView.getContext());
            });
        }


        void setData(Message data) {
            this.message = data;
            titleTv.setText(data.title);
            dateTv.setText(data.getTime());
            contentTv.setText(data.getPureContent());
            // Runs on every bind because holders are recycled, so the marker is set or cleared for
            // each message rather than drawn once.
            setReadStatus(data.isRead());
        }

        private void setReadStatus(boolean read) {
            if (!read) {
                BitmapDrawable bitmapDrawable = QMUIDrawableHelper.createDrawableWithSize(itemView.getResources(), getSize(7), getSize(7), getSize(3), Color.parseColor("#FFA720"));
                imageView.setImageDrawable(bitmapDrawable);
            } else {
                // Resource id 0 leaves the ImageView with no drawable, which removes a marker left
                // from an earlier unread message.
                imageView.setImageResource(0);
            }
        }

        /**
         * Converts dp to pixels for the current screen, e.g. 7 dp at a density of 3 gives 21 px.
         */
        private int getSize(int size) {
            return QMUIDisplayHelper.dp2px(itemView.getContext(), size);
        }

    }
}
