/*
 * Shows the details of one points-exchange order. initData asks ExchangeDetailPresenter to load
 * the record for the "id" argument. onLoadResult keeps the IntegralHistory and fills in the
 * status, product, price, points deduction, cash paid, times, payment method, optional cancel
 * reason, product image and address. The progress row, its icon, date and arrow open the order
 * progress page, which needs the loaded history, so clicks before a successful load do nothing. A
 * failed load only shows a toast with the message.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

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
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.ExchangeDetailPresenter;
import com.galvafen.cheguanjia.widget.PureRowTextView;

@Route(path = "/user/exchange_detail")
public class ExchangeDetailFragment extends ToolbarFragment implements ExchangeDetailPresenter.View {

    @BindView(R.id.statusTv)
    PureRowTextView statusTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.productIv)
    ImageView productIv;
    @BindView(R.id.productNameTv)
    TextView productNameTv;
    @BindView(R.id.standardTv)
    PureRowTextView standardTv;
    @BindView(R.id.pointTv)
    TextView pointTv;
    @BindView(R.id.pointPriceTv)
    TextView pointPriceTv;
    @BindView(R.id.actualPriceTv)
    TextView actualPriceTv;
    @BindView(R.id.orderTimeTv)
    TextView orderTimeTv;
    @BindView(R.id.dealTime)
    TextView dealTime;
    @BindView(R.id.payTimeTv)
    TextView payTimeTv;
    @BindView(R.id.payTypeTv)
    TextView payTypeTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.infoTv)
    TextView infoTv;

    @BindView(R.id.cancelReasonTxt)
    TextView cancelReasonTxt;
    @BindView(R.id.cancelReasonTv)
    TextView cancelReasonTv;

    /**
     * Set only by a successful load; onProgressClick depends on it.
     */
    IntegralHistory history;

    ExchangeDetailPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("兑换详情");

        presenter = new ExchangeDetailPresenter(this);
        presenter.load(getArguments().getString("id"));
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_exchange_detail;
    }

    /**
     * The order progress row, its icon, date and arrow all open the same order progress page.
     */
    @OnClick({R.id.dateTv, R.id.view1, R.id.iv1, R.id.arrowIv})
    void onProgressClick() {
        if (history == null) {
            return;
        }
        // Sends the order number as "id" and the numeric record id as a string under "data", e.g.
        // id 42 becomes "42".
        ARouter.getInstance().build(RouteUtils.createFragment("/user/order_progress").build()).withString("id", history.order_no).withString("data", String.valueOf(history.id)).navigation(getActivity());
    }

    @Override
    public void onLoadResult(boolean success, String message, IntegralHistory history) {
        if (success) {
            this.history = history;
            // The order number goes into the row's main text and the status label into its pure
            // text, with the background from getStatusColor2.
            statusTv.setText("订单编号：" + history.order_no);
            statusTv.setPureText(history.getStatusStr());
            statusTv.setBackgroundColor(history.getStatusColor2());
            dateTv.setText(history.create_time);
            // Price, name and standard are looked up by key through getByName, not read from
            // fields.
            priceTv.setText(history.getByName("price"));
            productNameTv.setText(history.getByName("name"));
            pointTv.setText("积分抵扣(" + history.point + "）");
            standardTv.setPureText(history.getByName("standard"));
            // The offset amount is shown with a minus sign, and cash is shown as the actual price.
            pointPriceTv.setText("-¥" + history.offset);
            actualPriceTv.setText("¥" + history.cash);
            // A missing time shows the label with an empty value instead of the text "null".
            orderTimeTv.setText("下单时间：" + (TextUtils.isEmpty(history.create_time) ? "" : history.create_time));
            payTimeTv.setText("支付时间：" + (TextUtils.isEmpty(history.pay_time) ? "" : history.pay_time));
            // Pay type "A" shows Alipay; any other code shows WeChat.
            payTypeTv.setText("支付方式：" + (history.pay_type.equals("A") ? "支付宝" : "微信"));
            dealTime.setText("成交时间：" + (TextUtils.isEmpty(history.done_time) ? "" : history.done_time));
            // Status "C" reveals the cancel reason label and text; otherwise the layout's
            // visibility is left as it is.
            if (history.status.equals("C")) {
                cancelReasonTxt.setVisibility(View.VISIBLE);
                cancelReasonTv.setVisibility(View.VISIBLE);
                cancelReasonTv.setText(history.cancel_reason);
            }
            String pic = history.getGoodPic();
            // With no picture, no image is loaded and the view keeps its layout default.
            if (!TextUtils.isEmpty(pic))
                Glide.with(getActivity()).load(pic).into(productIv);

            // The address rows stay unset when the order has no address.
            if (history.address != null) {
                addressTv.setText(history.address.address);
                infoTv.setText(history.address.getInfo());
            }

        } else {
            ToastUtils.showShort(message);
        }
    }
}
