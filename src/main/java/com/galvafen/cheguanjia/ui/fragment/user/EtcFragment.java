/*
 * Hosts the truck ETC screen: a ViewPager with a tab strip whose single page is
 * PersonalEtcFragment, plus a banner image loaded through EtcPresenter. tabs and fragments are
 * parallel arrays indexed by page position, so they must stay the same length. onBannerResult
 * shows the first banner's picture with Glide and remembers its route. A banner click passes that
 * route to IntentUtils.toWeb only once it is set. Activity results are forwarded to the page
 * currently shown.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.EtcPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;

@Route(path = "/user/etc")
public class EtcFragment extends ToolbarFragment implements EtcPresenter.View {

    /**
     * Tab titles, one for each entry in fragments at the same index.
     */
    String tabs[] = new String[]{"个人"};
    Fragment fragments[];

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bannerView)
    ImageView convenientBanner;

    BannerModule banner;
    /**
     * Stays null until a non-empty banner list arrives, so earlier clicks do nothing.
     */
    String route = null;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("货车ETC办理");

        fragments = new Fragment[]{
                new PersonalEtcFragment()
        };

        // The child fragment manager keeps the pages nested under this fragment.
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

        // Tab labels come from getPageTitle, that is tabs[position].
        tabLayout.setupWithViewPager(viewPager);

        new EtcPresenter(this).loadBanner();
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_etc;
    }

    @OnClick(R.id.bannerView)
    void onBannerClick() {
        if(!TextUtils.isEmpty(route)){
            IntentUtils.toWeb(route);
        }
    }

    @Override
    public void onBannerResult(boolean success, BannerModule banner, String message) {
        // The module is stored even when null or empty; the image and route change only when at
        // least one banner exists.
        this.banner = banner;
        if (banner != null && banner.banners != null && !banner.banners.isEmpty()) {
            // Only the first banner is used; with three banners, the second and third are ignored.
            Glide.with(getActivity()).load(banner.banners.get(0).picture).apply(new ImageRequestOption()).into(convenientBanner);
            route = banner.banners.get(0).route;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments is null until initData has run; after that, only the visible page gets the
        // result, e.g. position 0 goes to PersonalEtcFragment.
        if (fragments != null) {
            int current = viewPager.getCurrentItem();
            fragments[current].onActivityResult(requestCode,resultCode,data);
        }
    }
}
