/*
 * Company detail screen. initData sets up the toolbar's complaint menu and the image list, then
 * asks CompanyDetailPresenter to load the company whose id arrived in the "id" argument. The
 * presenter answers through onLoadResult, which stores the Company and fills the views via
 * setCompanyInfo. The coupon and order actions, and their result callbacks, depend on that stored
 * company and on companyId. Tapping the discount claims a coupon, while the order button opens a
 * reusable dialog that collects a name and phone before calling presenter.order. A logged-out user
 * is sent to the login route on both paths.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.CarImageBinder;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.ui.fragment.presenter.CompanyDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import java.util.Arrays;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/companyDetail")
public class CompanyDetailFragment extends ToolbarFragment implements CompanyDetailPresenter.View {
    @BindView(R.id.orderBt)
    Button orderBt;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.agentTypeTv)
    TextView agentTypeTv;
    @BindView(R.id.contactTv)
    TextView contactTv;
    @BindView(R.id.telTv)
    TextView telTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.discountTv)
    TextView discountTv;
    @BindView(R.id.discountDescTv)
    TextView discountDescTv;
    @BindView(R.id.serviceTv)
    TextView serviceTv;
    @BindView(R.id.briefTv)
    TextView briefTv;
    @BindView(R.id.imageRv)
    RecyclerView imageRv;

    MultiTypeAdapter imageAdapter;
    CompanyDetailPresenter presenter;

    /**
     * Id taken from the arguments and reused for the load, coupon and order requests.
     */
    String companyId;
    /**
     * Null until a load succeeds; onDiscountClick checks for that, and onCouponResult writes to
     * it.
     */
    Company company;
    /**
     * Created on the first order tap and reused afterwards, so the inputs keep whatever was typed
     * between openings.
     */
    QMUIDialog dialog;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("公司详情");

        // Opens the complaint route with the type extra set to the company label.
        toolbar.addImageMenu(R.drawable.ic_complaint, v -> {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/complain").build())
                    .withString("type", "公司").navigation(getActivity());
        });

        imageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        imageAdapter = new MultiTypeAdapter();
        imageAdapter.register(String.class, new CarImageBinder());
        imageRv.setAdapter(imageAdapter);
        presenter = new CompanyDetailPresenter(this);
        // getArguments() is used without a check, so the fragment must be opened with an arguments
        // bundle holding "id".
        companyId = getArguments().getString("id");
        presenter.load(companyId);
    }

    /**
     * Fills every view from the stored company, so it may run only after company is set, as
     * onLoadResult does.
     */
    private void setCompanyInfo() {
        if (!TextUtils.isEmpty(company.picture)) {
            Glide.with(getActivity()).load(company.picture)
                    .apply(new ImageRequestOption())
                    .into(avatarIv);
        }

        companyNameTv.setText(company.name);
        if (!TextUtils.isEmpty(company.affiliate_type)) {
            // affiliate_type is a comma-separated list of ids: for example, "1,3" becomes
            // ["1","3"], which CommonConfig.getCommonConfigByIds turns into the text shown.
            String[] companyTypeArray = company.affiliate_type.split(",");
            String result = CommonConfig.getCommonConfigByIds("H", getActivity(),
                    Arrays.asList(companyTypeArray));

            agentTypeTv.setText(result);
        }

        contactTv.setText(company.contact);
        telTv.setText(company.phone);
        addressTv.setText(company.address);
        // Prefixed with a yuan sign, so a discount of 50 shows as ¥50. The same value goes as a
        // string in the coupon request.
        discountTv.setText("¥" + company.discount);
        discountDescTv.setText(company.benefit);
        // Images are set only when the list exists; each String in it is drawn by the
        // CarImageBinder registered in initData.
        if (company.pics != null) {
            imageAdapter.setItems(company.pics);
            imageAdapter.notifyDataSetChanged();
        }

        serviceTv.setText(company.service);
        briefTv.setText(company.brief);

        setCouponStatus(company.is_discount);
    }

    /**
     * Uses one text colour and background for a coupon that has already been claimed, and another
     * pair while it can still be claimed.
     */
    private void setCouponStatus(boolean isDiscount) {
        if (isDiscount) {
            discountTv.setTextColor(Color.parseColor("#FFD0CFCF"));
            discountTv.setBackgroundResource(R.drawable.icon_couponed);
            return;
        }

        discountTv.setTextColor(Color.parseColor("#FFFFA720"));
        discountTv.setBackgroundResource(R.drawable.icon_receive_coupon);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_company_detail;
    }

    @OnClick(R.id.discountTv)
    void onDiscountClick() {
        // Login is checked first, so a logged-out user is sent to login even before the company
        // has loaded.
        User user = App.getInstance().getUser_2();
        if (user == null || !user.isLogined()) {
            ARouter.getInstance().build(RouteUtils.createFragment("/pub/login").build())
                    .navigation(getActivity());
            return;
        }

        // Nothing is sent before a load or once the coupon is claimed. After onCouponResult sets
        // is_discount, repeat taps stop here.
        if (company == null || company.is_discount) {
            return;
        }

        presenter.addCoupon(companyId, String.valueOf(company.discount));
    }

    @OnClick(R.id.orderBt)
    void onOrderClick() {
        initDialog();
    }

    /**
     * Builds the dialog only on first use; later calls just show the same views and listeners
     * again.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new QMUIDialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order,
                    null, false);
            view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
            EditText nameEt = view.findViewById(R.id.nameEt);
            EditText telEt = view.findViewById(R.id.telEt);
            // Checks login, then name, then phone, and shows the hint of the first empty field as
            // a toast. Only when all checks pass is the order sent and the dialog closed, so a
            // failed check leaves the dialog open for correction.
            view.findViewById(R.id.sureTv).setOnClickListener(v -> {

                User user = App.getInstance().getUser_2();
                if (user == null || !user.isLogined()) {
                    ARouter.getInstance().build(RouteUtils.createFragment("/pub/login").build())
                            .navigation(getActivity());
                    return;
                }

                if (TextUtils.isEmpty(nameEt.getText())) {
                    ToastUtils.showShort(nameEt.getHint());
                    return;
                }

                if (TextUtils.isEmpty(telEt.getText())) {
                    ToastUtils.showShort(telEt.getHint());
                    return;
                }

                presenter.order(companyId, telEt.getText().toString(),
                        nameEt.getText().toString());
                dialog.dismiss();
            });

            dialog.setContentView(view);
        }

        dialog.show();
    }

    /**
     * On failure, company keeps its previous value and the views are left as they were.
     */
    @Override
    public void onLoadResult(boolean result, String errmsg, Company company) {
        if (result) {
            this.company = company;
            setCompanyInfo();
        } else {
            ToastUtils.showShort(errmsg);
        }
    }

    @Override
    public void onOrderResult(boolean result, String errmsg) {
        // Only a toast either way; the dialog was already dismissed when the order was sent.
        if (result) {
            ToastUtils.showShort("预约成功");
        } else {
            ToastUtils.showShort(errmsg);
        }
    }

    /**
     * On success the styling switches and company.is_discount is set to true.
     */
    @Override
    public void onCouponResult(boolean result, String errmsg) {
        // company is non-null here, because onDiscountClick sends a coupon request only after a
        // load has succeeded.
        if (result) {
            company.is_discount = true;
            setCouponStatus(true);
        } else {
            ToastUtils.showShort(errmsg);
        }
    }
}
