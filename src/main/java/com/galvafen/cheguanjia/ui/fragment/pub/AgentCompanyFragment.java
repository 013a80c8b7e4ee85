/*
 * Hosts the affiliated-company screen: one child list per config tab under key "H", a search box,
 * a city picker and a feedback presenter. initData builds the tab pages, reuses child fragments
 * the FragmentManager has already restored, and routes IME search actions to the child on screen.
 * A city chosen on the select-city route comes back in onActivityResult and is pushed to every
 * child as a citycode. Map events posted on the default EventBus between onStart and onStop go to
 * the presenter's invite call, and its outcome is shown as a toast.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.ui.fragment.presenter.AgentCompanyFeedbackPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挂靠公司页面
 */
@Route(path = "/pub/agentCompany")
public class AgentCompanyFragment extends ToolbarFragment implements AgentCompanyFeedbackPresenter.View {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.addressTv)
    TextView addressTv;
    List<CommonConfig> tabs;


    /**
     * Child pages keyed by tab position. The pager adapter, the search handler and the city update
     * all read from this array, so they act on the same instances.
     */
    SparseArray<AgentCompanyChildFragment> fragments = new SparseArray<>();

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("挂靠公司");
        addressTv.setText("杭州");

        // Drops entries from an earlier view so positions match the current tab list.
        fragments.clear();
        tabs = CommonConfig.getCommonConfig("H", getActivity());
        // With no tab config nothing below runs: no pages, no tab strip and no search handling.
        if (tabs == null || tabs.isEmpty()) {
            return;
        }

        for (int i = 0; i < tabs.size(); i++) {
            // The tag matches the one FragmentPagerAdapter gives its fragments,
            // android:switcher:<pager id>:<position>. After a restore the existing child is
            // reused, and no second copy of that page is created.
            Fragment existing = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            fragments.append(i, existing instanceof AgentCompanyChildFragment
                    ? (AgentCompanyChildFragment) existing : AgentCompanyChildFragment.newInstance(tabs.get(i)));
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the config at the same index, because the fragments array is
                // filled one entry per tab in tab order.
                return tabs.get(position).value;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        presenter = new AgentCompanyFeedbackPresenter(this);
        // Only the IME search action is handled. An empty box sends an empty name, which clears
        // the name filter in that child's query.
        RxTextView.editorActionEvents(editText).subscribe(event -> {
            if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                String company_name = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString();
                // Only the visible tab's query changes. The other tabs keep their previous name.
                fragments.get(viewPager.getCurrentItem()).search(company_name);
            }
        });
    }

    @OnClick(R.id.addressTv)
    void onAddressClick() {
        // Opens the city picker with request code 100. The result is handled in onActivityResult,
        // which switches on resultCode only.
        ARouter.getInstance().build(RouteUtils.createFragment("/pub/select_city").build())
                .navigation(ActivityManager.getInstance().currentActivity(), 100);
    }

    AgentCompanyFeedbackPresenter presenter;

    @Override
    public int layoutRes() {
        return R.layout.frag_agent_company;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        presenter.invite(map);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInviteResult(boolean success, String message) {
        if (success) {
            ToastUtils.showShort("反馈成功");
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and the returned intent is expected to carry a City under
        // data.
        switch (resultCode) {
            case Activity.RESULT_OK:
                City city = data.getParcelableExtra("data");
                addressTv.setText(city.getName());
                if (fragments != null) {
                    // A map holding only citycode is merged into each child's query, so their name
                    // and affiliate_type entries stay. A child whose presenter is not ready yet
                    // stores the value for its first load.
                    Map<String, String> map = new HashMap<>();
                    map.put("citycode", city.citycode);
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).setCity(map);
                    }
                }
                break;
        }
    }
}
