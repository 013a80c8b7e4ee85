/*
 * Lets the user pick a recharge amount from a three-column grid, choose a payment method and pay
 * for points. onViewCreated asks IntegralRechargePresenter for the ratio first. onRateResult then
 * shows the ratio and registers the Recharge binder with it, and the amounts come through
 * onListResult, which preselects the first one. The chosen amount lives in recharge, and the
 * throttled confirm button sends its money with a method code to presenter.pay.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.IntegralRechargeViewBinder;
import com.galvafen.cheguanjia.multitype.model.Recharge;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.IntegralRechargePresenter;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/integralRecharge")
public class IntegralRechargeFragment extends ToolbarFragment implements IntegralRechargePresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.sureTv)
    Button sureBt;

    @BindView(R.id.alipayRb)
    RadioButton aliPayRb;

    @BindView(R.id.ratioTv)
    TextView ratioTv;

    MultiTypeAdapter adapter;

    IntegralRechargePresenter presenter;
    /**
     * The currently chosen amount. While it is null, the pay button does nothing.
     */
    Recharge recharge;
    /**
     * Points per yuan. It stays 10 until onRateResult succeeds; a ratio of 25 shows the label
     * 1元等于25积分.
     */
    int ratio = 10;

    @Override
    public int layoutRes() {
        return R.layout.frag_integral_recharge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setCenterTitle("积分充值");
        adapter = new MultiTypeAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerView.setAdapter(adapter);
        presenter = new IntegralRechargePresenter(this);
        presenter.loadRatio();
        // throttleFirst lets one click through and drops the others within the next 200 ms.
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        RxView.clicks(sureBt)
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe((v)->{
                 if (recharge == null){
                     return;
                 }
                 // "A" = Alipay, "W" = WeChat Pay
                 presenter.pay(aliPayRb.isChecked() ? "A" : "W",String.valueOf(recharge.money));
                });
    }

    @Override
    public void onListResult(boolean success, Items data, String msg) {
        if (!success) {
            ToastUtils.showShort(msg);
            return;
        }
        // The first entry becomes the amount to pay. Its select flag is left as delivered.
        if (data.size() > 0) {
            recharge = (Recharge) data.get(0);
        }
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRateResult(boolean success, String msg, int ratio) {
       if (success){
           this.ratio = ratio;
           ratioTv.setText("1元等于"+ratio+"积分");
           // Keeps a single selection: the old item's flag is cleared, the clicked item's flag is
           // set, and the whole grid is redrawn so both rows update. Registration happens only
           // here, after the ratio is known.
           adapter.register(Recharge.class,new IntegralRechargeViewBinder((item,position)->{
               if (recharge != null){
                   recharge.select = false;
               }
               recharge = item;
               item.select = true;
               adapter.notifyDataSetChanged();
           },ratio));
       }else {
           ToastUtils.showShort(msg);
       }
    }
}
