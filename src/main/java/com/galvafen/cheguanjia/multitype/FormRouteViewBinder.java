/*
 * Shows a FormRoute model in the shared item_form_normal row with a right-arrow drawable, and
 * opens the fragment route named by the model when the row is tapped. The click handler reads the
 * form field that setData stores, so a tap relies on a model having been bound first. Navigation
 * starts from the current activity and uses the adapter position as the request code. A null or
 * empty route makes the tap do nothing.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.galvafen.cheguanjia.multitype.model.FormRoute;

import me.drakeet.multitype.ItemViewBinder;

public class FormRouteViewBinder extends ItemViewBinder<FormRoute, FormRouteViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates the same layout as FormNormalViewBinder, so the two binders share the
        // itemNameTv and valueTv ids.
        return new Holder(inflater.inflate(R.layout.item_form_normal, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormRoute item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.valueTv)
        TextView valueTv;
        FormRoute form;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The arguments are left, top, right and bottom drawable ids, and 0 means none. This
            // is set once in the constructor because every route row shows the same arrow and it
            // stays through rebinding.
            valueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            itemView.setOnClickListener(v -> {
                // TextUtils.isEmpty is true for both null and zero-length routes, so either one
                // leaves the tap without effect.
                if (!TextUtils.isEmpty(form.route)) {
                    ARouter.getInstance().build(RouteUtils.createFragment(form.route).build())
                            .navigation(ActivityManager.getInstance().currentActivity(), getAdapterPosition());
                }
            });
        }

        void setData(FormRoute form) {
            // Stored so the click listener, which is created once per holder, navigates to the
            // route of whichever model is bound now and not the first one.
            this.form = form;
            itemNameTv.setText(form.itemName);
            valueTv.setHint(form.hint);
            valueTv.setText(form.value);
        }
    }
}
