/*
 * Shows one new car: name, price, banner image, a horizontal list of shops offering coupons, and
 * two tabbed child pages for details and parameters. initData sets up the shop list, the collect
 * star and the pager, then asks NewCarDetailPresenter to load the car whose id arrives in the
 * "data" argument. The presenter's callbacks fill the views, toggle the star, mark a coupon as
 * claimed or show an error toast. A lazily built dialog collects name and phone for an order, or
 * routes to login when no user is logged in. Pressing back returns the collect state to the
 * calling activity.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.ShopViewBinder;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.Shop;
import com.galvafen.cheguanjia.ui.fragment.presenter.NewCarDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/newCarDetail")
public class NewCarDetailFragment extends ToolbarFragment implements NewCarDetailPresenter.View {

  @BindView(R.id.bannerView) ImageView convenientBanner;
  @BindView(R.id.carNameTv) TextView carNameTv;
  @BindView(R.id.priceTv) TextView priceTv;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.viewPager) ViewPager viewPager;

  /**
   * Titles follow the same order as fragments: index 0 is the detail page and index 1 is the
   * parameter page.
   */
  String[] tabs = new String[]{"商品详情", "参数配置"};
  Fragment[] fragments;//商品详情  参数配置

  MultiTypeAdapter adapter;

  /**
   * The car id read from the "data" argument in initData. It is reused for collect, uncollect and
   * order requests.
   */
  String id;
  BannerModule banner;

  NewCarDetailPresenter presenter;

  @Override
  public int layoutRes() {
    return R.layout.frag_new_car_detail;
  }

  @Override
  protected void initData(View view) {
    super.initData(view);

    setTitle("新车详情");

    adapter = new MultiTypeAdapter();
    // The lambda reads presenter only when a coupon is tapped, so it is fine that presenter is
    // assigned later in initData.
    adapter.register(Shop.class, new ShopViewBinder((shop, position) -> {
      presenter.addCoupon(String.valueOf(shop.id), String.valueOf(shop.discount), position);
    }));
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);

    // The star's selected state means "collected": tapping a selected star asks to delete the
    // collect, otherwise to add it. The state itself changes only in onCollectResult.
    toolbar.addImageMenu(R.drawable.sel_star_white, v -> {
      if (toolbar.rightIv.isSelected()) {
        presenter.deleteCollect(id);
      } else {
        presenter.addCollect(id);
      }
    });

    // The pager adapter stores the instances it actually shows (new or restored) back into this
    // array, which is how setCarInfo reaches the tabs being shown.
    fragments = new Fragment[]{new ProductDetailFragment(), new ParamConfigFragment()};
    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return fragments[position];
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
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
    tabLayout.setupWithViewPager(viewPager);

    presenter = new NewCarDetailPresenter(this);
    // getArguments() must be non-null here. The id may still be null if "data" was not passed, and
    // it is then forwarded as is.
    id = getArguments().getString("data");
    presenter.load(id);
  }

  /**
   * Relies on fragments holding the ProductDetailFragment at 0 and the ParamConfigFragment at 1,
   * matching the order set in initData.
   */
  private void setCarInfo(CarInfo carInfo) {
    carNameTv.setText(carInfo.name);
    priceTv.setText("￥" + carInfo.price);

    ((ProductDetailFragment) fragments[0]).loadData(carInfo.content);
    ((ParamConfigFragment) fragments[1]).setCarInfo(carInfo);

    // The server's is_collect sets the initial star state, which later taps toggle.
    toolbar.rightIv.setSelected(carInfo.is_collect);

    // With an empty or null avatar the banner keeps whatever the layout shows.
    if (!TextUtils.isEmpty(carInfo.avatar)){
      Glide.with(getActivity())
          .load(carInfo.avatar)
          .apply(new ImageRequestOption())
          .into(convenientBanner);
    }
  }

  /**
   * Hands the current collect state back to the calling activity under "data" with RESULT_OK and
   * finishes that activity itself. It then returns false.
   */
  @Override
  protected boolean onBackPressed() {
    Intent intent = new Intent();
    intent.putExtra("data", toolbar.rightIv.isSelected());
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
    return false;
  }

  @OnClick(R.id.selectTv) void onSelectClick() {
    initDialog();
  }

  /**
   * Built on first use by initDialog and kept, so the name and phone typed earlier remain when the
   * dialog is opened again.
   */
  QMUIDialog dialog;

  @Override
  public void onCarDetailResult(boolean success, CarInfo carInfo, String msg) {
    if (success) {
      setCarInfo(carInfo);
    } else {
      ToastUtils.showShort(msg);
    }
  }

  private void initDialog(){
    if (dialog == null) {
      dialog = new QMUIDialog(getActivity());

      View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null, false);
      view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
      EditText nameEt = view.findViewById(R.id.nameEt);
      EditText telEt = view.findViewById(R.id.telEt);
      // The login check comes before field validation. A user who is not logged in is sent to
      // login without the fields being checked.
      view.findViewById(R.id.sureTv).setOnClickListener(v -> {
        User user = App.getInstance().getUser_2();
        if (user != null && user.isLogined()) {
          if (TextUtils.isEmpty(nameEt.getText())) {
            ToastUtils.showShort(nameEt.getHint());
            return;
          }
          if (TextUtils.isEmpty(telEt.getText())) {
            ToastUtils.showShort(telEt.getHint());
            return;
          }
          // The dialog closes as soon as the order is sent, before the result is known.
          presenter.order(id, telEt.getText().toString(), nameEt.getText().toString());
          dialog.dismiss();
        } else {
          ARouter.getInstance()
              .build(RouteUtils.createFragment("/pub/login").build())
              .navigation(getActivity());
        }
      });
      dialog.setContentView(view);
    }
    dialog.show();
  }

  @Override
  public void onShopResult(boolean success, List<Shop> shops, String msg) {
    if (success) {
      // A successful but empty or null shop list leaves the current items in place.
      if (shops != null && !shops.isEmpty()) {
        adapter.setItems(shops);
        adapter.notifyDataSetChanged();
      }
    } else {
      ToastUtils.showShort(msg);
    }
  }

  @Override
  public void onCollectResult(boolean success, String msg) {
    if (success) {
      // The star flips only after the server confirms, so a failed request leaves it showing the
      // old state.
      toolbar.rightIv.setSelected(!toolbar.rightIv.isSelected());
    } else {
      ToastUtils.showShort(msg);
    }
  }

  @Override
  public void onCouponResult(boolean success, String msg, int position) {
    if (success) {
      // position is the row index the coupon tap reported. If the claim at row 2 succeeds, item 2
      // gets is_discount = true and only that row is redrawn.
      Shop item = (Shop) adapter.getItems().get(position);
      item.is_discount = true;
      adapter.notifyItemChanged(position);
      ToastUtils.showShort("领取成功");
    } else {
      ToastUtils.showShort(msg);
    }
  }
}
