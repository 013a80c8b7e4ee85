/*
 * Order form for exchanging one Product, which arrives in the fragment arguments under "data".
 * initData shows the product's first picture, name and price. The user picks a delivery address
 * through the address-manager route, and onActivityResult stores its id in addressId. On submit
 * the chosen options go into a parameter map for ProductExchangePresenter.exchange. onLoadResult
 * shows the returned message and leaves the screen when the exchange succeeded.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.IMessageView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.Product;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.ProductExchangePresenter;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/product_exchange")
public class ProductExchangeFragment extends ToolbarFragment implements IMessageView {
  @BindView(R.id.addressTv)
  TextView addressTv;
  @BindView(R.id.infoTv)
  TextView infoTv;
  @BindView(R.id.iv2)
  ImageView iv2;
  @BindView(R.id.productNameTv)
  TextView productNameTv;
  @BindView(R.id.countTv)
  TextView countTv;
  @BindView(R.id.priceTv)
  TextView priceTv;
  @BindView(R.id.remarkEt)
  EditText remarkEt;
  @BindView(R.id.payTypeTv)
  TextView payTypeTv;
  @BindView(R.id.wechatRb)
  RadioButton wechatRb;
  @BindView(R.id.alipayRb)
  RadioButton alipayRb;
  @BindView(R.id.radioGroup)
  RadioGroup radioGroup;
  @BindView(R.id.totalPriceTv)
  TextView totalPriceTv;

  Product product;

  ProductExchangePresenter presenter;

  String addressId;
  @BindView(R.id.pointCb)
  CheckBox pointCb;

  @Override
  public int layoutRes() {
    return R.layout.frag_product_exchange;
  }

  @Override protected void initData(View view) {
    super.initData(view);
    setTitle("商品详情");

    // init reads the product's fields directly, so the "data" argument must be present.
    product = getArguments().getParcelable("data");
    init(product);

    presenter = new ProductExchangePresenter(this);
  }

  @OnClick(R.id.addressLl)
  void onAddressClick() {
    // Opens the address list in selection mode from the current activity with request code 111.
    // The chosen address comes back through onActivityResult.
    ARouter.getInstance()
        .build(RouteUtils.createFragment("/user/addressManager").build())
        .withString("select_mode", "true")
        .navigation(ActivityManager.getInstance().currentActivity(), 111);
  }

  @OnClick(R.id.submitTv)
  void onSubmitCLick() {
    // An address is the only required input. Without one, submission stops at a toast.
    if (TextUtils.isEmpty(addressId)) {
      ToastUtils.showShort("请选择地址");
      return;
    }
    Map<String, String> param = new HashMap<>();
    // The flags are sent as strings. use_point is "1" when the checkbox is ticked, else "0".
    // pay_type is "A" only when alipayRb is checked; any other state, including neither button
    // checked, sends "W".
    param.put("use_point", pointCb.isChecked() ? "1" : "0");
    param.put("goods_id", product.id);
    param.put("address_id", addressId);
    param.put("pay_type", alipayRb.isChecked() ? "A" : "W");
    // note is added only when the remark has text. An empty remark leaves the key out of the map
    // entirely.
    if (!TextUtils.isEmpty(remarkEt.getText())) {
      param.put("note", remarkEt.getText().toString());
    }
    presenter.exchange(param);
  }

  private void init(Product product) {
    // Only the first picture is loaded. A null or empty list leaves iv2 as it is.
    if (product.pics != null && !product.pics.isEmpty()) {
      Glide.with(getActivity()).load(product.pics.get(0)).into(iv2);
    }
    priceTv.setText(getString(R.string.format_price, product.price));
    productNameTv.setText(product.name);
    // The total is set to the single product price. countTv is not read, so the total does not
    // change with the count.
    totalPriceTv.setText(getString(R.string.format_price, product.price));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick keeps any address chosen earlier. requestCode is not compared, so any OK
    // result is read as an Address in the "data" extra.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    Address address = data.getParcelableExtra("data");
    addressId = address.id;
    addressTv.setText(address.address);
    // Contact and phone are joined with two spaces.
    infoTv.setText(address.contact + "  " + address.phone);
  }

  @Override public void onLoadResult(boolean succeed, String message) {
    ToastUtils.showShort(message);
    // On success the screen closes through a back press. On failure it stays open so the form can
    // be sent again.
    if (succeed){
      getActivity().onBackPressed();
    }
  }
}
