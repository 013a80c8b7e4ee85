/*
 * Lets a company edit its details as a form and submit them. initData registers a view binder for
 * each form item type before attaching the adapter, then has ManagerCompanyPresenter load the
 * form. The presenter returns the rows and the Company through the four-argument onLoadResult,
 * which fills the list and the logo and name header. The Save menu item collects row values into
 * map and passes it to presenter.publish. onPublishResult closes the activity on success or shows
 * the error.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormAddressViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.FormTipViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.FormTip;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.ManagerCompanyPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/company/manager_company")
public class ManagerCompanyFragment extends ToolbarFragment implements ManagerCompanyPresenter.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    MultiTypeAdapter adapter;
    ManagerCompanyPresenter presenter;
    /**
     * Kept as a field, so values put by one Save tap are still present on the next tap. Each tap
     * overwrites only the keys it puts again.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    protected void initData(View root) {
        super.initData(root);
        setTitle("公司信息");
        toolbar.addTextMenu("保存", v -> {
            // Walks every row in list order. Rows that are not BaseForm, or have an empty
            // itemCode, are skipped.
            for (Object object : (Items) adapter.getItems()) {
                if (object instanceof BaseForm) {
                    BaseForm form = (BaseForm) object;
                    if (!TextUtils.isEmpty(form.itemCode)) {
                        // The first coded row with an empty value stops the whole save: its hint
                        // is shown and publish is not called. For example, with three coded rows
                        // where the second is empty, the first row's value is already in map, the
                        // second row's hint appears, and the third row is never read.
                        if (TextUtils.isEmpty(form.getValue())) {
                            ToastUtils.showShort(form.hint);
                            return;
                        }
                        // A row that supplies a non-empty submit map contributes all of its
                        // entries instead of a single itemCode pair, and cityId is then dropped
                        // from the merged map.
                        if (form.getSubmitMap() != null && !form.getSubmitMap().isEmpty()) {//地址
                            map.putAll(form.getSubmitMap());
                            map.remove("cityId");
                        } else {
                            map.put(form.itemCode, form.getValue());//kv 形式
                        }
                    }

                }
            }
            presenter.publish(map);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        // Every item class the presenter may put in the list needs a binder registered here before
        // setAdapter and loadForm, because MultiTypeAdapter cannot bind an unregistered class.
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(FormRoute.class, new FormRouteViewBinder());
        adapter.register(FormDate.class, new FormDateViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(FormTip.class, new FormTipViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormInputLarge.class, new FormInputLargeViewBinder());
        adapter.register(FormAddress.class, new FormAddressViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        recyclerView.setAdapter(adapter);

        presenter = new ManagerCompanyPresenter(this);
        presenter.loadForm();
    }

    @OnClick(R.id.managerTv)
    void onManagerClick() {
        ARouter.getInstance().build(RouteUtils.createFragment("/company/couponManager").build()).navigation(getActivity());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_manager_company;
    }

    @Override
    public void onPublishResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort("更新成功");
            // Finishes the hosting activity, so a successful save also leaves this screen.
            getActivity().finish();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onLoadResult(boolean success, Items items, String msg) {

    }

    @Override
    public void onLoadResult(boolean success, Items items, String msg, Company company) {
        // company is only read on the success path, so a failed load never touches it.
        if (success) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            Glide.with(getActivity()).load(company.picture).apply(new ImageRequestOption(R.drawable.ic_default_company)).into(avatarIv);
            companyNameTv.setText(company.name);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
