/*
 * Renders a CompanyWrapper as a vertical RecyclerView inside the outer list, with each Company
 * drawn by HomeCompanyViewBinder. The inner adapter and layout manager are set up once per holder.
 * Each bind replaces the adapter's items and redraws all of them.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.CompanyWrapper;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.Collections;

/**
 * The home list of companies, one card each, in a nested list.
 */
public class CompanyListWrapperViewBinder extends ItemViewBinder<CompanyWrapper, CompanyListWrapperViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_company_wrapper, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CompanyWrapper item) {
        // A null list becomes an empty list, so a wrapper without companies shows nothing instead
        // of failing. It also means a recycled holder drops the previous wrapper's companies.
        holder.adapter.setItems(item.list != null ? item.list : Collections.emptyList());
        holder.adapter.notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        MultiTypeAdapter adapter = new MultiTypeAdapter();

        Holder(@NonNull View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Switched off so the inner list does not join nested scrolling with the outer one.
            recyclerView.setNestedScrollingEnabled(false);
            adapter.register(Company.class, new HomeCompanyViewBinder());
            recyclerView.setAdapter(adapter);
        }
    }
}
