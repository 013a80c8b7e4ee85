/*
 * Shows the company centre screen: a header with the company logo and name, and two tabbed child
 * pages. initData wires the pager and tabs, then asks CompanyCenterPresenter for the company whose
 * id is the logged-in user's is_company value. The presenter answers through onLoadResult, which
 * fills the header or shows the error message. Tapping the logo opens the company detail page for
 * that same id, and tapping the manager text opens the company management page.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.CompanyCenterPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

@Route(path = "/company/companyCenter")
public class CompanyCenterFragment extends ToolbarFragment implements CompanyCenterPresenter.View {
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.managerTv)
    TextView managerTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Company company;

    /**
     * Tab titles by index. They must stay in the same order as the fragments array in initData,
     * because getPageTitle and getItem are called with the same position.
     */
    String[] tabs = {"通行证申请", "挂靠预约"};

    @Override
    protected void initData(View root) {
        super.initData(root);
        setTitle("公司中心");
        // Created on each initData and captured by the adapter below. The child fragment manager
        // is used because these pages live inside this fragment.
        Fragment[] fragments = {new PassportApplyFragment(), new AgentOrderFragment()};
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // Runs after setAdapter so the tabs are built from the adapter's page count and titles.
        tabLayout.setupWithViewPager(viewPager);

        User user = App.getInstance().getUser_2();
        new CompanyCenterPresenter(this).load(String.valueOf(user.getIs_company()));//公司id
    }

    @OnClick(R.id.avatarIv)
    void onCompanyClick() {
        // Takes the id from the user again rather than from the loaded company field, so it does
        // not depend on the load having returned.
        ARouter.getInstance().build(RouteUtils.createFragment("/pub/companyDetail").build())
                .withString("id", String.valueOf(App.getInstance().getUser_2().getIs_company())).navigation(getActivity());
    }

    @OnClick(R.id.managerTv)
    void onManagerClick() {
        ARouter.getInstance().build(RouteUtils.createFragment("/company/manager_company").build()).navigation(getActivity());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_company_center;
    }

    @Override
    public void onLoadResult(boolean success, String msg, Company company) {
        if (success) {
            this.company = company;
            Glide.with(getActivity()).load(company.picture).apply(new ImageRequestOption(R.drawable.ic_default_company)).into(avatarIv);
            companyNameTv.setText(company.name);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
