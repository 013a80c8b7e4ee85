/*
 * Payment screen for a deposit. initData reads the price ("data"), "type" and "id" arguments,
 * shows the price and type, and ties the pay button to the presenter. Each accepted tap calls
 * presenter.load with the id and a one-letter payment code. onLoadResult then either routes to the
 * success page and finishes the host activity, or toasts the message.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.miviro.base.IMessageView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.PayDepositPresenter;

import java.util.concurrent.TimeUnit;

@Route(path = "/user/pay_deposit")
public class PayDepositFragment extends ToolbarFragment implements IMessageView {
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.wechatRb)
    RadioButton wechatRb;
    @BindView(R.id.payBt)
    Button payBt;

    String price;
    String type, id;
    PayDepositPresenter presenter;

    @Override
    protected void initData(View root) {
        super.initData(root);
        price = getArguments().getString("data");
        type = getArguments().getString("type");
        id = getArguments().getString("id");
        priceTv.setText(price);
        typeTv.setText(type);

        presenter = new PayDepositPresenter(this);
        // throttleFirst drops taps within 200 ms after an accepted one; taps at 0, 150 and 250 ms
        // send requests at 0 and 250 only.
        RxView.clicks(payBt)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    // The payment code is "W" when wechatRb is checked and "A" otherwise, and it
                    // is read at tap time.
                    presenter.load(id, wechatRb.isChecked() ? "W" : "A");
                });
    }

    @Override
    public void onLoadResult(boolean success, String msg) {
        if (success) {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/pay_deposit_success").build()).navigation(getActivity());
            // Finishing the host activity after routing removes the payment screen, so going back
            // from the success page does not land on it again.
            getActivity().finish();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_pay_deposit;
    }
}
