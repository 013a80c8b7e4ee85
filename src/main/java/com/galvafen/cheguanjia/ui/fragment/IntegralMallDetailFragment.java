/*
 * Product detail screen. initData configures the WebView and asks MallDetailPresenter to load the
 * product whose id arrives in the arguments. onLoadResult keeps the product and, on success, fills
 * the banner, text fields and HTML description. The exchange button forwards the stored product to
 * the exchange route as a parcelable.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.holder.BannerViewHolderCreator;
import com.galvafen.cheguanjia.multitype.model.Banner;
import com.galvafen.cheguanjia.multitype.model.Product;
import com.galvafen.cheguanjia.ui.fragment.presenter.MallDetailPresenter;
import com.galvafen.cheguanjia.utils.XmlUtils;

import java.util.List;

@Route(path = "/pub/mallDetail")
public class IntegralMallDetailFragment extends ToolbarFragment
        implements MallDetailPresenter.View {
    @BindView(R.id.bannerView)
    ConvenientBanner convenientBanner;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.discountTv)
    TextView discountTv;
    @BindView(R.id.standardTv)
    TextView standardTv;
    @BindView(R.id.brandTv)
    TextView brandTv;
    @BindView(R.id.webView)
    WebView webView;
    MallDetailPresenter presenter;
    String id;
    /**
     * Assigned on every load result, success or not. The exchange click passes whatever is held at
     * that moment.
     */
    Product product;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("商品详情");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Overview mode zooms out so the page fits the screen width, and SINGLE_COLUMN reflows
        // text to that width. Both act on the product HTML loaded in setData.
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        presenter = new MallDetailPresenter(this);
        id = getArguments().getString("id");
        presenter.load(id);
    }

    private void setData(Product data) {
        // The banner is set up only when pics is non-empty. With no pictures the banner keeps its
        // previous state, while the text fields are still filled.
        if (data.pics != null && !data.pics.isEmpty()) {
            List<Banner> banner = data.getBanner();
            convenientBanner.setPages(new BannerViewHolderCreator(), banner)
                    .setPageIndicator(new int[]{R.drawable.shape_dot_gray, R.drawable.shape_dot_white});
            // Pages auto-advance every 3000 ms.
            convenientBanner.startTurning(3000);
            convenientBanner.setOnItemClickListener(position -> {
                // A page click navigates only when its Banner has a non-empty route. The route is
                // turned into a fragment path, and the banner id travels as the data string
                // argument.
                if (banner != null && !TextUtils.isEmpty(banner.get(position).route)) {
                    Postcard postcard = ARouter.getInstance().build(RouteUtils.createFragment(banner.get(position).route).build())
                            .withString("data", banner.get(position).id);
                    postcard.navigation(getActivity());
                }
            });
        }
        nameTv.setText(data.name);
        // Price and points go through string resource formats, so their wording and layout live in
        // the resources.
        priceTv.setText(getString(R.string.format_price, data.price));
        discountTv.setText(getString(R.string.format_product_discount, data.point));
        standardTv.setText("规格：" + data.standard);
        brandTv.setText("品牌：" + data.brand);
        // Content passes through XmlUtils.formatHtml and is loaded as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, XmlUtils.formatHtml(data.content), "text/html", "UTF-8", null);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_integral_product_detail;
    }

    @Override
    public void onLoadResult(boolean success, Product data, String errorMsg) {
        product = data;
        if (success) {
            setData(data);
        } else {
            ToastUtils.showShort(errorMsg);
        }
    }

    /**
     * Opens the exchange screen with the held product as the data parcelable, navigating from the
     * fragment's context.
     */
    @OnClick(R.id.changeTv)
    void onChangeClick() {
        Postcard postcard = ARouter.getInstance()
                .build(RouteUtils.createFragment("/user/product_exchange").build());
        postcard.withParcelable("data", product)
                .navigation(getContext());
    }
}
