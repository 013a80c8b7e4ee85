/*
 * Shows one application record fetched by id. initData reads the title and id from the fragment
 * arguments, sets up the progress list with a Progress binder, and asks EtcApplyDetailPresenter to
 * load the record. The presenter reports back through onLoadResult. That either fills the contact,
 * type, document-image and status views from the Card or toasts the error.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.ProgressViewBinder;
import com.galvafen.cheguanjia.multitype.model.Card;
import com.galvafen.cheguanjia.multitype.model.Progress;
import com.galvafen.cheguanjia.ui.fragment.presenter.EtcApplyDetailPresenter;
import com.galvafen.cheguanjia.widget.UploadImageView;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/etc_apply_detail")
public class EtcApplyDetailFragment extends ToolbarFragment
        implements EtcApplyDetailPresenter.View {
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.licenseUI)
    UploadImageView licenseUI;
    @BindView(R.id.idCardUI)
    UploadImageView idCardUI;
    @BindView(R.id.progressRv)
    RecyclerView recyclerView;
    MultiTypeAdapter adapter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        // getArguments() must be non-null here. The presenter is created only after the adapter
        // exists, because its result writes into that adapter.
        setTitle(getArguments().getString("title"));
        adapter = new MultiTypeAdapter();
        adapter.register(Progress.class, new ProgressViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        new EtcApplyDetailPresenter(this).load(getArguments().getString("id"));
    }

    /**
     * Overload that takes the loaded Card. The address views are left untouched when address is
     * null. Both image views always receive a list, with an empty one for a missing license or
     * IDCard, so each view is reset rather than skipped.
     */
    private void initData(Card data) {
        if (data.address != null) {
            nameTv.setText(data.address.contact);
            phoneTv.setText(data.address.phone);
            addressTv.setText(data.address.address);
        }
        typeTv.setText(data.getTypeStr());
        if (data.license != null) {
            licenseUI.setPictures(data.license, true, "行驶证正副本：");
        } else {
            licenseUI.setPictures(new ArrayList<>(), true, "行驶证正副本：");
        }
        if (data.IDCard != null) {
            idCardUI.setPictures(data.IDCard, true, "身份证正反面：");
        } else {
            idCardUI.setPictures(new ArrayList<>(), true, "身份证正反面：");
        }
        statusTv.setText(data.getStatusStr());
        statusTv.setBackgroundColor(data.getStatusColor());
        // A null progress list keeps whatever items the adapter already shows.
        if (data.progress != null) {
            adapter.setItems(data.progress);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadResult(boolean success, String errorMsg, Card data) {
        if (success) {
            initData(data);
        } else {
            ToastUtils.showShort(errorMsg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_etc_apply_detail;
    }
}
